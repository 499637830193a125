/*
 * Describes a source of network status that callers can both poll and subscribe to. Boxed returns
 * such as the signal strength, the Wi-Fi flag and the validation flag allow null where a reading
 * is absent. The nested callbacks report a changed Network and, in the capabilities form, its new
 * NetworkCapabilities.
 */
package com.cyleren;

import android.net.Network;
import android.net.NetworkCapabilities;

import java.util.List;

public interface NetworkMonitor {
    boolean hasInternet();

    boolean isRoaming();

    int getLinkSpeed();

    Integer getSignalStrength();

    NetworkState getDetailedState();

    NetworkState getConnectionState();

    String getSsid();

    int getTransportType();

    Boolean isWifiEnabled();

    Boolean isValidated();

    List<String> getDnsServers();

    /**
     * Each add method has a matching remove, which takes the same callback instance to undo the
     * registration.
     */
    void addCapabilitiesCallback(NetworkCapabilitiesCallback callback);

    void removeCapabilitiesCallback(NetworkCapabilitiesCallback callback);

    void addNetworkCallback(NetworkCallback callback);

    void removeNetworkCallback(NetworkCallback callback);

    interface BooleanCallback {
        void onResult(boolean result);
    }

    interface NetworkCallback {
        void onNetworkChanged(Network network);
    }

    interface NetworkCapabilitiesCallback {
        void onCapabilitiesChanged(Network network, NetworkCapabilities capabilities);
    }
}
