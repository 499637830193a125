/*
 * Enum whose single constant CHANGED carries TriggerType.CONNECTION_CHANGED, read back through
 * getTriggerType.
 */
package com.cyleren;

public enum TriggerEvent {
    CHANGED(TriggerType.CONNECTION_CHANGED);

    private final TriggerType triggerType;

    TriggerEvent(TriggerType type) {
        this.triggerType = type;
    }

    public final TriggerType getTriggerType() {
        return this.triggerType;
    }
}
