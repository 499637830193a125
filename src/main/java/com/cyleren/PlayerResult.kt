package com.cyleren

/**
 * What the video player measured of one playback. Times are in milliseconds, data in bytes; each
 * event series (buffering, bitrate, resolution, seeking, frame times) is a JSON array as the
 * player logged it. [frameStats] is null when the player had no frame statistics.
 */
data class PlayerResult(
    val videoDuration: Long = 0L,
    val initialBufferingTime: Long = 0L,
    val stallingTime: Long = 0L,
    val stallingCount: Int = 0,
    val seekingTime: Long = 0L,
    val seekingCount: Int = 0,
    val playingTime: Long = 0L,
    val bufferingEvents: String = "[]",
    val bitrateEvents: String = "[]",
    val resolutionEvents: String = "[]",
    val seekingEvents: String = "[]",
    val frameTimes: String = "[]",
    val isLive: Boolean = false,
    val isAdaptive: Boolean = false,
    val manifestUrl: String? = null,
    val networkDataUsage: Long = 0L,
    val httpDataUsage: Long = 0L,
    val bytesReceived: Long = 0L,
    val bytesSent: Long = 0L,
    val mediaHost: String? = null,
    val bitrateSwitchCount: Int = 0,
    val resolutionSwitchCount: Int = 0,
    val mimeType: String? = null,
    val videoWidth: Int = 0,
    val videoHeight: Int = 0,
    val decoderName: String? = null,
    val usedDeviceResolution: Boolean = false,
    val renditionCount: Int = 0,
    val estimatedBandwidth: Long = 0L,
    val frameStats: FrameStats? = null,
) {
    /**
     * The rendered frames: the average time between frames and its deviation (in seconds), the
     * frame rate, and the counts of frames rendered, dropped and skipped.
     */
    data class FrameStats(
        val averageFrameTime: Double = 0.0,
        val frameRate: Double = 0.0,
        val frameTimeDeviation: Double = 0.0,
        val totalFrames: Int = 0,
        val droppedFrames: Int = 0,
        val skippedFrames: Int = 0,
    )
}
