/*
 * Hands eventSink to the TelephonyStateListener superclass and keeps source in a public final
 * field; it adds no methods of its own.
 */
package com.cyleren;

/**
 * Logs the service state and display info events of the listener it is added to, its source,
 * under the source's tag.
 */
public final class TelephonyStateObserver extends TelephonyStateListener {
    public final ListenerBase source;

    public TelephonyStateObserver(EventLogger eventSink, ListenerBase source) {
        super(eventSink);
        this.source = source;
    }
}
