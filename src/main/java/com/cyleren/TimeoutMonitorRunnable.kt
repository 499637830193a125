package com.cyleren

/**
 * Watches the [player]'s initialisation, buffering, seeking and video-info-request timeouts on the
 * player's handler thread, and ends the playback with an error when one passes.
 *
 * A skeleton for now: it does nothing until a later issue gives it the player's timing.
 */
class TimeoutMonitorRunnable(val player: VideoPlayer) : Runnable {
    override fun run() {}
}
