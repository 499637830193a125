/*
 * Groups trigger sources so that update events can reach them by kind.
 */
package com.cyleren;

/**
 * The kind of a trigger source, which decides the update events it hears (see {@link UpdateEvent}).
 */
public enum TriggerKind {
    WIFI_CONNECTED_STATE_TRIGGER
}
