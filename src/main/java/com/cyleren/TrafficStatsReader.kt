/*
 * Wraps the platform counters, which cover all interfaces since boot, so that the monitor can take
 * its baseline and deltas from them.
 */
package com.cyleren

import android.net.TrafficStats

/**
 * Reads the bytes the device received and sent so far from the platform's traffic stats, for the
 * video player's traffic monitor.
 */
class TrafficStatsReader {
    fun rxBytes(): Long = TrafficStats.getTotalRxBytes()

    fun txBytes(): Long = TrafficStats.getTotalTxBytes()
}
