package com.cyleren

/**
 * Ends the [player]'s playback once its global timeout has passed, on the player's handler thread.
 *
 * A skeleton for now: it does nothing until a later issue gives it the player's timing.
 */
class GlobalTimeoutRunnable(val player: VideoPlayer) : Runnable {
    override fun run() {}
}
