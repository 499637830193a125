/*
 * Notifies a trigger source's listener from subclasses, and does nothing when no listener is set.
 */
package com.cyleren;

/**
 * The base of the trigger sources: {@link #notifyListener()} tells the listener, if one is set.
 */
public abstract class BaseTriggerSource implements TriggerSource {
    protected final void notifyListener() {
        // Reads the listener once, so the null check and the call use the same instance.
        Listener listener = getListener();

        if (listener != null) {
            listener.onTriggered(this);
        }
    }
}
