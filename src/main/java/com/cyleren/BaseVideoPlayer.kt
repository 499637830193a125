package com.cyleren

import com.google.android.exoplayer2.ExoPlayer

/**
 * The base of the video players: the [listener] that hears how the playback goes, the job's
 * [eventListener], and [stopPlayback]. A player that creates its ExoPlayer tells its
 * [PlayerCreatedListener].
 */
abstract class BaseVideoPlayer {
    var listener: VideoPlayerListener? = null
    var eventListener: PlayerEventListener? = null

    abstract fun stopPlayback()

    /** Hears of the ExoPlayer a video player creates. */
    interface PlayerCreatedListener {
        fun onPlayerCreated(player: ExoPlayer)
    }

    companion object {
        /**
         * Whether a platform's resources are resolved by the remote resource getter under the
         * config's resolver type. A skeleton for now: none is (false) until a later issue says which.
         */
        @JvmStatic
        fun isResolvedRemotely(platform: VideoPlatform, resolverType: Int): Boolean = false
    }
}
