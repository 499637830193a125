/*
 * Declares the callbacks a player reports one playback through: state changes and position as they
 * happen, custom events and error reasons along the way, and the final PlayerResult once.
 */
package com.cyleren

/**
 * Hears how a playback goes: its start, playing, pauses, buffering, seeking and stop, its position,
 * its logged events, an error by its reason and, at the end, its [PlayerResult].
 */
interface VideoPlayerListener {
    fun onCustomEvent(event: CustomEvent)

    fun onVideoStarting()

    fun onVideoPlaying()

    fun onVideoPaused()

    fun onVideoBufferingStart()

    fun onVideoBufferingEnd()

    fun onVideoSeeking()

    fun onVideoStopped()

    fun onVideoCurrentPositionUpdate(currentPositionMillis: Long)

    fun onVideoError(reason: String)

    fun onVideoResult(result: PlayerResult)
}
