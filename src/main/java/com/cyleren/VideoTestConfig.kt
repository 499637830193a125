package com.cyleren

import com.google.android.exoplayer2.DefaultLoadControl

/**
 * What the SDK's config sets for the video test: the videos to draw from ([items], by weight), how
 * long a test plays, its timeouts, the player's buffer sizes and settings, and how a platform's
 * resource is resolved to a stream URL ([resourceResolverType]: 4 by [resolverScript] at
 * [resolverEndpoint], 5 by [remoteResolverConfig], any other by the default getter).
 */
data class VideoTestConfig(
    val items: List<VideoConfigItem> = emptyList(),
    val testLengthMs: Long = 30_000L,
    val globalTimeoutMs: Long = 60_000L,
    val initialisationTimeoutMs: Long = 10_000L,
    val bufferingTimeoutMs: Long = 10_000L,
    val seekingTimeoutMs: Long = 10_000L,
    val videoInfoRequestTimeoutMs: Long = 5_000L,
    val maxBufferingCount: Int = 10,
    val minBufferMs: Int = DefaultLoadControl.DEFAULT_MIN_BUFFER_MS,
    val maxBufferMs: Int = DefaultLoadControl.DEFAULT_MAX_BUFFER_MS,
    val bufferForPlaybackMs: Int = DefaultLoadControl.DEFAULT_BUFFER_FOR_PLAYBACK_MS,
    val bufferForPlaybackAfterRebufferMs: Int = DefaultLoadControl.DEFAULT_BUFFER_FOR_PLAYBACK_AFTER_REBUFFER_MS,
    val playerSettings: PlayerSettings = PlayerSettings(),
    val youtubeUrlFormat: String = "https://www.youtube.com/watch?v=%s",
    val resourceResolverType: Int = 0,
    val requestHeaders: Map<String, String> = emptyMap(),
    val resolverScript: String = "",
    val resolverEndpoint: String = "",
    val remoteResolverConfig: String = "",
    val remoteResourceUrl: String = "",
)
