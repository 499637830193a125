/*
 * Reports Wi-Fi connection changes as trigger updates. Setting a listener subscribes this object
 * to the monitor's network callbacks, and clearing it unsubscribes. Each network change posts
 * WIFI_CONNECTED_STATE_UPDATED to the update notifier, and onActivated passes on to
 * notifyListener.
 */
package com.cyleren;

import android.net.Network;

import java.util.List;

import kotlin.collections.CollectionsKt;

public final class WifiStateTrigger extends BaseTriggerSource implements UpdateListener, NetworkMonitor.NetworkCallback {
    public final UpdateNotifier triggerManager;
    public final List<TriggerType> triggerTypes;
    public final NetworkMonitor networkMonitor;
    public TriggerSource.Listener listener;
    public TriggerKind state;

    public WifiStateTrigger(NetworkMonitor networkMonitor, UpdateNotifier triggerManager) {
        this.networkMonitor = networkMonitor;
        this.triggerManager = triggerManager;
        this.state = TriggerKind.WIFI_CONNECTED_STATE_TRIGGER;
        // A fixed list of the three Wi-Fi trigger types that this source serves.
        this.triggerTypes = CollectionsKt.listOf(TriggerType.WIFI_CONNECTED, TriggerType.WIFI_CONNECTED_TO_SSID, TriggerType.WIFI_DISCONNECTED);
        this.triggerManager.addListener(this);
    }

    @Override
    public void setListener(TriggerSource.Listener listener) {
        this.listener = listener;
        // A null listener unsubscribes from network changes; any other listener subscribes this
        // object again.
        if (listener == null) {
            this.networkMonitor.removeNetworkCallback(this);
        } else {
            this.networkMonitor.addNetworkCallback(this);
        }
    }

    @Override
    public void onActivated() {
        notifyListener();
    }

    @Override
    public TriggerSource.Listener getListener() {
        return listener;
    }

    @Override
    public TriggerKind getState() {
        return state;
    }

    @Override
    public List<TriggerType> getTriggerTypes() {
        return triggerTypes;
    }

    @Override
    public void onNetworkChanged(Network network) {
        this.triggerManager.notifyUpdate(UpdateEvent.WIFI_CONNECTED_STATE_UPDATED);
    }
}
