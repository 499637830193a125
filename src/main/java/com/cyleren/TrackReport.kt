package com.cyleren

/**
 * What a video player reports of the tracks it received, one [Entry] per track.
 */
object TrackReport {
    /**
     * One track: its type (video, audio or text), MIME type and bitrate (bit/s), and for video its
     * width and height.
     */
    data class Entry(
        val trackType: String,
        val mimeType: String?,
        val bitrate: Int,
        val width: Int,
        val height: Int,
    )
}
