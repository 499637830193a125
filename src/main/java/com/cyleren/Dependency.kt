/*
 * Each constant carries the fully qualified class that LibraryChecker tries to load, so the core,
 * DASH and HLS modules are checked apart.
 */
package com.cyleren

/**
 * An optional library the SDK can use, known by the class whose loading proves it present.
 */
enum class Dependency(val className: String) {
    EXOPLAYER("com.google.android.exoplayer2.ExoPlayer"),
    EXOPLAYER_DASH("com.google.android.exoplayer2.source.dash.DashMediaSource"),
    EXOPLAYER_HLS("com.google.android.exoplayer2.source.hls.HlsMediaSource"),
}
