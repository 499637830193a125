/*
 * Turns the device-wide byte totals into counts for one test by subtracting a baseline taken once,
 * at construction.
 */
package com.cyleren

import java.util.concurrent.ThreadFactory

/**
 * Follows the traffic of a video test: each [poll] tells the [listener] the bytes received and
 * sent since the monitor was made. Its [thread] (null until the job starts one) polls until
 * interrupted.
 */
class TrafficStatsMonitor(
    val reader: TrafficStatsReader,
    val listener: TrafficStatsListener,
    val threadFactory: ThreadFactory,
) {
    var thread: Thread? = null
    private val rxStart = reader.rxBytes()
    private val txStart = reader.txBytes()

    fun poll() {
        // Example: with rxStart 5000000 and a current total of 7500000, the listener hears 2500000
        // bytes received.
        listener.onTraffic(reader.rxBytes() - rxStart, reader.txBytes() - txStart)
    }
}
