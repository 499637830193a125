package com.cyleren

/**
 * The player libraries a video test can use, each known by a class that is on the class path only
 * when the library is: ExoPlayer and its DASH and HLS modules.
 */
enum class VideoPlayerSdk(val className: String) {
    EXOPLAYER("com.google.android.exoplayer2.ExoPlayer"),
    EXOPLAYER_DASH("com.google.android.exoplayer2.source.dash.DashMediaSource"),
    EXOPLAYER_HLS("com.google.android.exoplayer2.source.hls.HlsMediaSource"),
}
