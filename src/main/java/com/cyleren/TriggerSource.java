/*
 * Contract between a trigger source and whoever re-checks task conditions. The source only signals
 * that a check may be needed; the listener re-reads the state itself.
 */
package com.cyleren;

import java.util.List;

/**
 * Tells its listener when the state behind its trigger types may have changed.
 */
public interface TriggerSource {
    Listener getListener();

    /** Sets the listener; null stops the telling. */
    void setListener(Listener listener);

    List<TriggerType> getTriggerTypes();

    /** Hears a source whose trigger types may now hold or no longer hold. */
    interface Listener {
        /**
         * Says nothing about which state changed.
         */
        void onTriggered(TriggerSource source);
    }
}
