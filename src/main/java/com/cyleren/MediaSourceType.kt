/*
 * A closed set of three stream kinds, so code that switches on it must handle all three.
 */
package com.cyleren

/**
 * The kinds of stream a video player loads: DASH and HLS need their own ExoPlayer modules, any
 * other stream is OTHER.
 */
enum class MediaSourceType {
    DASH,
    HLS,
    OTHER,
}
