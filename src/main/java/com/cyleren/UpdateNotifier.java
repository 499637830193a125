/*
 * Fans each update event out to the listeners whose kind matches it, and does this on the caller's
 * thread.
 */
package com.cyleren;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Sends each update event to the listeners of the event's kind.
 */
public final class UpdateNotifier {
    /**
     * A copy-on-write list lets listeners be added while a notification is running; that running
     * loop still sees the old list.
     */
    private final List<UpdateListener> listeners = new CopyOnWriteArrayList<>();

    public void addListener(UpdateListener listener) {
        listeners.add(listener);
    }

    public void notifyUpdate(UpdateEvent event) {
        for (UpdateListener listener : listeners) {
            // Listeners of other kinds are skipped. A listener that was added twice is called
            // twice.
            if (listener.getState() == event.getKind()) {
                listener.onActivated();
            }
        }
    }
}
