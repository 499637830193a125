/*
 * Keeps the check apart from the work, so a refresh can wait until it is due.
 */
package com.cyleren

/**
 * Keeps what the telephony listener knows up to date: [shouldRefresh] tells whether a refresh is
 * due, [refresh] does it.
 */
interface ListenerController {
    fun shouldRefresh(): Boolean

    fun refresh()
}
