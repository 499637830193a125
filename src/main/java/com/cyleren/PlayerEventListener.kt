/*
 * The contract between the player and its job: the job supplies its name and receives exceptions,
 * the end of playback, and the track list for each source.
 */
package com.cyleren

/**
 * The job a video player plays for, as the player sees it: its name, and what it hears of the
 * player's exceptions, the end of the playback and the tracks the player received.
 */
interface PlayerEventListener {
    fun getJobName(): String

    fun onException(e: Exception)

    fun onPlaybackFinished()

    fun onTracksReceived(source: String, tracks: Array<TrackReport.Entry>)
}
