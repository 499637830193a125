/*
 * Holds one video test's measures as a JobResult whose fields are all mutable. Every field has a
 * default, so a fresh result is zeros, false, null strings and empty JSON arrays, with the job
 * type already set from JobTypes. Being a data class, it compares and copies on all fields, the
 * ids included.
 */
package com.cyleren

/**
 * A video test's result as it is stored and sent: the [PlayerResult]'s measures under the job's
 * ids (its type is video's, [JobTypes] 13). Times are in milliseconds, data in bytes, the average
 * frame time and its deviation in seconds; the event series are JSON arrays.
 */
data class VideoResult(
    override var id: Long = 0L,
    override var taskId: Long = 0L,
    override var taskName: String = "",
    override var jobType: String = JobTypes.name(13),
    var videoDuration: Long = 0L,
    var initialBufferingTime: Long = 0L,
    var stallingTime: Long = 0L,
    var stallingCount: Int = 0,
    var seekingTime: Long = 0L,
    var seekingCount: Int = 0,
    var playingTime: Long = 0L,
    var bufferingEvents: String = "[]",
    var bitrateEvents: String = "[]",
    var resolutionEvents: String = "[]",
    var seekingEvents: String = "[]",
    var frameTimes: String = "[]",
    var isLive: Boolean = false,
    var isAdaptive: Boolean = false,
    var manifestUrl: String? = null,
    var networkDataUsage: Long = 0L,
    var httpDataUsage: Long = 0L,
    var bytesReceived: Long = 0L,
    var bytesSent: Long = 0L,
    var mediaHost: String? = null,
    var bitrateSwitchCount: Int = 0,
    var resolutionSwitchCount: Int = 0,
    var mimeType: String? = null,
    var videoWidth: Int = 0,
    var videoHeight: Int = 0,
    var decoderName: String? = null,
    var usedDeviceResolution: Boolean = false,
    var renditionCount: Int = 0,
    var estimatedBandwidth: Long = 0L,
    var averageFrameTime: Double = 0.0,
    var frameRate: Double = 0.0,
    var frameTimeDeviation: Double = 0.0,
    var totalFrames: Int = 0,
    var droppedFrames: Int = 0,
    var skippedFrames: Int = 0,
) : JobResult {
    companion object {
        /** The same result under another id. */
        @JvmStatic
        fun withId(source: VideoResult, id: Long) = source.copy(id = id)
    }
}
