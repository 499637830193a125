package com.cyleren;

/**
 * The Wi-Fi connection state a condition asks for; each constant carries the TriggerType of the
 * same name with the WIFI_ prefix.
 */
public enum ConnectionCondition {
    CONNECTED(TriggerType.WIFI_CONNECTED),
    DISCONNECTED(TriggerType.WIFI_DISCONNECTED);

    private final TriggerType triggerType;

    ConnectionCondition(TriggerType triggerType) {
        this.triggerType = triggerType;
    }

    public TriggerType getTriggerType() {
        return triggerType;
    }
}
