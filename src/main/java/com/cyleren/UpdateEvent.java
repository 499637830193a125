/*
 * Maps each update event to the single trigger kind whose listeners it wakes.
 */
package com.cyleren;

/**
 * A change that trigger sources hear through the {@link UpdateNotifier}; each event reaches the
 * sources of one {@link TriggerKind}.
 */
public enum UpdateEvent {
    /**
     * Only Wi-Fi connection state changes are sent this way.
     */
    WIFI_CONNECTED_STATE_UPDATED(TriggerKind.WIFI_CONNECTED_STATE_TRIGGER);

    private final TriggerKind kind;

    UpdateEvent(TriggerKind kind) {
        this.kind = kind;
    }

    public TriggerKind getKind() {
        return kind;
    }
}
