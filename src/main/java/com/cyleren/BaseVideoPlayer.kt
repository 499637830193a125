/*
 * Holds the two listeners a video player reports to, both null until set, and requires subclasses
 * to implement stopPlayback. The companion decides from the platform and the config's resolver
 * type whether a player's resources go through the remote resource getter.
 */
package com.cyleren

import com.google.android.exoplayer2.ExoPlayer

/**
 * The base of the video players: the [listener] that hears how the playback goes, the job's
 * [eventListener], and [stopPlayback]. A player that creates its ExoPlayer tells its
 * [PlayerCreatedListener].
 */
abstract class BaseVideoPlayer {
    /**
     * Null until set; a player has no one to report playback to until then.
     */
    var listener: VideoPlayerListener? = null
    var eventListener: PlayerEventListener? = null

    abstract fun stopPlayback()

    /** Hears of the ExoPlayer a video player creates. */
    interface PlayerCreatedListener {
        fun onPlayerCreated(player: ExoPlayer)
    }

    /**
     * Both conditions must hold, e.g. (TWITCH, 5) gives true, while (YOUTUBE, 4) and a platform
     * outside the three with 5 give false.
     */
    companion object {
        /**
         * Whether a platform's resources are resolved by the remote resource getter under the
         * config's resolver type: those of the platforms it serves (YouTube, Facebook and Twitch)
         * under the remote resolver's type, 5.
         */
        @JvmStatic
        fun isResolvedRemotely(platform: VideoPlatform, resolverType: Int): Boolean =
            resolverType == 5 &&
                (platform == VideoPlatform.YOUTUBE || platform == VideoPlatform.FACEBOOK || platform == VideoPlatform.TWITCH)
    }
}
