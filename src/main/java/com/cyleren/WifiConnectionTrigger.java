/*
 * Decides whether a scheduled task may run, from the Wi-Fi connection state the trigger was built
 * with. The matching TriggerType is taken from that state once, at construction.
 */
package com.cyleren;

public final class WifiConnectionTrigger extends TriggerCondition {
    public final WifiTriggerType connectionState;
    public final ConnectionStatusSource wifiInfo;
    public final TriggerType triggerType;

    public WifiConnectionTrigger(WifiTriggerType connectionState, ConnectionStatusSource wifiInfo) {
        super(wifiInfo);
        this.connectionState = connectionState;
        this.wifiInfo = wifiInfo;
        this.triggerType = this.connectionState.getTriggerType();
    }

    @Override
    public TriggerType getTriggerType() {
        return this.triggerType;
    }

    @Override
    public boolean isSatisfied(ScheduledTask task) {
        // CONNECTED requires an active connection; any other state requires there to be none.
        if (connectionState == WifiTriggerType.CONNECTED) {
            return wifiInfo.isConnected();
        }

        return !wifiInfo.isConnected();
    }
}
