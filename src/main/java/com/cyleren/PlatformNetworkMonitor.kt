/*
 * Answers the NetworkMonitor queries by reading ConnectivityManager and WifiManager again on every
 * call, and caches nothing except the callback table. Queries about the active network go through
 * capabilities(), which gives null when no network is active, and each caller turns that null into
 * its own default. Each added listener is wrapped in a platform callback, and the wrapper is kept
 * in a map keyed by the listener. Removing a listener therefore finds and unregisters the exact
 * wrapper that was registered for it.
 */
package com.cyleren

import android.content.Context
import android.net.ConnectivityManager
import android.net.Network
import android.net.NetworkCapabilities
import android.net.NetworkInfo
import android.net.wifi.WifiManager

/**
 * The SDK's [NetworkMonitor] on the platform's ConnectivityManager (the active network) and
 * WifiManager (the Wi-Fi link). Each added callback is registered as a default-network callback.
 */
@Suppress("DEPRECATION")
class PlatformNetworkMonitor(context: Context) : NetworkMonitor {
    private val connectivity = context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
    /**
     * Taken from the application context, so the WifiManager does not hold on to a shorter-lived
     * context.
     */
    private val wifi = context.applicationContext.getSystemService(Context.WIFI_SERVICE) as WifiManager
    /**
     * Maps each listener to its platform wrapper; register and unregister lock on this map.
     */
    private val registered = HashMap<Any, ConnectivityManager.NetworkCallback>()

    private fun capabilities(): NetworkCapabilities? =
        connectivity.activeNetwork?.let { connectivity.getNetworkCapabilities(it) }

    private fun NetworkInfo?.toState(): NetworkState =
        this?.state?.let { NetworkState.valueOf(it.name) } ?: NetworkState.DISCONNECTED

    override fun hasInternet(): Boolean =
        capabilities()?.hasCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET) ?: false

    override fun isRoaming(): Boolean = connectivity.activeNetworkInfo?.isRoaming ?: false

    /**
     * Gives -1 when Wi-Fi reports no connection info.
     */
    override fun getLinkSpeed(): Int = wifi.connectionInfo?.linkSpeed ?: -1

    /** The Wi-Fi link's RSSI while Wi-Fi is the active network. */
    override fun getSignalStrength(): Int? =
        if (getTransportType() == NetworkCapabilities.TRANSPORT_WIFI) wifi.connectionInfo?.rssi else null

    /** The state of the Wi-Fi network. */
    override fun getDetailedState(): NetworkState =
        connectivity.getNetworkInfo(ConnectivityManager.TYPE_WIFI).toState()

    /** The state of the active network. */
    override fun getConnectionState(): NetworkState = connectivity.activeNetworkInfo.toState()

    override fun getSsid(): String? = wifi.connectionInfo?.ssid

    /** The active network's first transport (NetworkCapabilities.TRANSPORT_*), -1 with none. */
    override fun getTransportType(): Int {
        val caps = capabilities() ?: return -1
        // Transport ids 0 to 8 are checked in order and the lowest one present wins. For example,
        // a VPN over Wi-Fi reports Wi-Fi (1) ahead of VPN (4).
        return (0..8).firstOrNull { caps.hasTransport(it) } ?: -1
    }

    override fun isWifiEnabled(): Boolean = wifi.isWifiEnabled

    override fun isValidated(): Boolean? =
        capabilities()?.hasCapability(NetworkCapabilities.NET_CAPABILITY_VALIDATED)

    override fun getDnsServers(): List<String> =
        connectivity.activeNetwork?.let { connectivity.getLinkProperties(it) }
            ?.dnsServers?.mapNotNull { it.hostAddress } ?: emptyList()

    override fun addCapabilitiesCallback(callback: NetworkMonitor.NetworkCapabilitiesCallback) =
        register(callback, object : ConnectivityManager.NetworkCallback() {
            override fun onCapabilitiesChanged(network: Network, capabilities: NetworkCapabilities) =
                callback.onCapabilitiesChanged(network, capabilities)
        })

    override fun removeCapabilitiesCallback(callback: NetworkMonitor.NetworkCapabilitiesCallback) =
        unregister(callback)

    override fun addNetworkCallback(callback: NetworkMonitor.NetworkCallback) =
        register(callback, object : ConnectivityManager.NetworkCallback() {
            // Gaining and losing the default network both produce the same single call, so the
            // call alone does not tell the listener which of the two happened.
            override fun onAvailable(network: Network) = callback.onNetworkChanged(network)

            override fun onLost(network: Network) = callback.onNetworkChanged(network)
        })

    override fun removeNetworkCallback(callback: NetworkMonitor.NetworkCallback) = unregister(callback)

    private fun register(key: Any, platformCallback: ConnectivityManager.NetworkCallback) {
        synchronized(registered) {
            // Adding the same listener twice does nothing, so the platform never holds two
            // wrappers for it and one removal is enough.
            if (!registered.containsKey(key)) {
                registered[key] = platformCallback
                connectivity.registerDefaultNetworkCallback(platformCallback)
            }
        }
    }

    private fun unregister(key: Any) {
        synchronized(registered) {
            // Removing a listener that was never added does nothing; a wrapper is unregistered
            // only if the map held one.
            registered.remove(key)?.let { connectivity.unregisterNetworkCallback(it) }
        }
    }
}
