/*
 * Subclasses start and stop listening and call notifyListeners; observers are kept in a
 * copy-on-write list.
 */
package com.cyleren

import java.util.concurrent.CopyOnWriteArrayList

/**
 * Base of the SDK's telephony listeners: a subclass starts and stops listening to the platform,
 * and hands each event it hears to the [TelephonyEventListener]s added here.
 */
abstract class ListenerBase(val scheduler: ListenerScheduler) {
    private val listeners = CopyOnWriteArrayList<TelephonyEventListener>()

    /** Names this listener in what its observers log. */
    val tag: String = javaClass.simpleName

    abstract fun startListening()

    abstract fun stopListening()

    fun addListener(listener: TelephonyEventListener) {
        // addIfAbsent keeps each listener once, however often it is added.
        listeners.addIfAbsent(listener)
    }

    /** Hands an event to each added listener, in the order they were added. */
    fun notifyListeners(event: (TelephonyEventListener) -> Unit) {
        // Iterates a snapshot, so a listener added during a notify is first called on the next
        // event.
        listeners.forEach(event)
    }
}
