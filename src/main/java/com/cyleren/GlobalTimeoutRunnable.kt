/*
 * Posts itself again rather than looping, so the handler thread stays free between checks.
 */
package com.cyleren

import android.os.SystemClock

/**
 * Ends the [player]'s playback with GLOBAL_TIMEOUT once its global timeout has passed since the
 * playback started, on the player's handler thread: until then it posts itself again for the time
 * left.
 */
class GlobalTimeoutRunnable(val player: VideoPlayer) : Runnable {
    override fun run() {
        // Playback started at 10,000 ms with a 30,000 ms timeout, read at 25,000 ms, leaves
        // 15,000, so it runs again then. At zero or below, playback ends.
        val left = player.playbackStartUptimeMs + player.globalTimeoutMs - SystemClock.uptimeMillis()
        if (left > 0L) player.handler.postDelayed(this, left) else player.endWith("GLOBAL_TIMEOUT")
    }
}
