/*
 * Receives the update events for one trigger kind.
 */
package com.cyleren;

/**
 * Hears the {@link UpdateNotifier}'s events meant for its kind ({@link #getState()}).
 */
public interface UpdateListener {
    TriggerKind getState();

    /** Called when an event for this listener's kind is sent. */
    void onActivated();
}
