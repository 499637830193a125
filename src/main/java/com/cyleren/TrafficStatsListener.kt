/*
 * Passes each reading straight to the player's volatile fields, where the player's final result
 * reads them.
 */
package com.cyleren

/**
 * Hears the traffic the monitor reads, and keeps it as the [player]'s bytes received and sent.
 */
class TrafficStatsListener(val player: VideoPlayer) {
    fun onTraffic(rxBytes: Long, txBytes: Long) {
        player.bytesReceived = rxBytes
        player.bytesSent = txBytes
    }
}
