/*
 * Maps each Wi-Fi trigger state to the TriggerType of the same name; WifiConnectionTrigger reads
 * it through getTriggerType when it is built.
 */
package com.cyleren;

public enum WifiTriggerType {
    CONNECTED(TriggerType.WIFI_CONNECTED),
    CONNECTED_TO_SSID(TriggerType.WIFI_CONNECTED_TO_SSID),
    DISCONNECTED(TriggerType.WIFI_DISCONNECTED);

    private final TriggerType triggerType;

    WifiTriggerType(TriggerType triggerType) {
        this.triggerType = triggerType;
    }

    public TriggerType getTriggerType() {
        return triggerType;
    }
}
