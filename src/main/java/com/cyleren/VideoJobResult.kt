package com.cyleren

/**
 * What the video job reports to its listener, keyed by its session id: its [Progress] while the
 * video plays and its [Summary] at the end.
 */
sealed interface VideoJobResult {
    /** The playback position, at [timestamp], of a test that plays for [testLengthMs]. */
    data class Progress(
        val resultId: Long,
        val taskId: Long,
        val taskName: String,
        val sessionId: String,
        val dataEndpoint: String,
        val timestamp: Long,
        val positionMs: Long,
        val testLengthMs: Long,
    ) : VideoJobResult

    /**
     * The test's result: the [VideoResult]'s measures (the frame times' average and deviation here
     * in milliseconds), the job's final [state], and the ExoPlayer version and DASH and HLS modules
     * found on the device.
     */
    data class Summary(
        val resultId: Long,
        val taskId: Long,
        val taskName: String,
        val sessionId: String,
        val dataEndpoint: String,
        val timestamp: Long,
        val initialBufferingTime: Long,
        val stallingTime: Long,
        val stallingCount: Int,
        val seekingTime: Long,
        val seekingCount: Int,
        val playingTime: Long,
        val state: String,
        val bufferingEvents: String,
        val bitrateEvents: String,
        val resolutionEvents: String,
        val seekingEvents: String,
        val videoDuration: Long,
        val isLive: Boolean,
        val manifestUrl: String?,
        val isAdaptive: Boolean,
        val httpDataUsage: Long,
        val networkDataUsage: Long,
        val bytesReceived: Long,
        val bytesSent: Long,
        val mediaHost: String?,
        val resolutionSwitchCount: Int,
        val bitrateSwitchCount: Int,
        val mimeType: String?,
        val videoWidth: Int,
        val videoHeight: Int,
        val averageFrameTimeMs: Double,
        val frameRate: Double,
        val frameTimeDeviationMs: Double,
        val totalFrames: Int,
        val droppedFrames: Int,
        val skippedFrames: Int,
        val frameTimes: String,
        val renditionCount: Int,
        val estimatedBandwidth: Long,
        val decoderName: String?,
        val exoPlayerVersion: String?,
        val isDashAvailable: Boolean,
        val dashVersion: String?,
        val isHlsAvailable: Boolean,
        val hlsVersion: String?,
        val usedDeviceResolution: Boolean,
    ) : VideoJobResult
}
