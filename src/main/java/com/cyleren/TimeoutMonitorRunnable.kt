/*
 * Each run checks the player once, then either ends playback or posts itself again; a stopped
 * player ends the checks. A firstReadyUptimeMs of 0 means not yet ready, and a stallStartUptimeMs
 * of 0 means no stall.
 */
package com.cyleren

import android.os.SystemClock

/**
 * Watches the [player]'s initialisation and buffering timeouts on the player's handler thread,
 * every 100 ms until the playback ends: the playback ends with INITIALISATION_TIMEOUT when it is
 * not ready that long after its initialisation started, or with BUFFERING_TIMEOUT when a stall
 * lasts that long.
 */
class TimeoutMonitorRunnable(val player: VideoPlayer) : Runnable {
    override fun run() {
        if (player.stopped.get()) return
        val now = SystemClock.uptimeMillis()
        when {
            // e.g. started at 1,000 with a 5,000 ms timeout and never ready, it ends on the first
            // check at or after 6,000.
            player.firstReadyUptimeMs == 0L && now - player.initialisationStartUptimeMs >= player.initialisationTimeoutMs ->
                player.endWith("INITIALISATION_TIMEOUT")
            player.stallStartUptimeMs > 0L && now - player.stallStartUptimeMs >= player.bufferingTimeoutMs ->
                player.endWith("BUFFERING_TIMEOUT")
            else -> player.handler.postDelayed(this, 100L)
        }
    }
}
