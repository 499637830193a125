package com.cyleren

/**
 * One video test's [player] with what it plays: the platform and its resource, the platform's URL
 * format (null where it has none), the getters that resolve the resource (each null where the
 * platform has none) and the test's length in ms.
 */
class PlayerHolder(
    val player: BaseVideoPlayer,
    val platform: VideoPlatform,
    val resource: String,
    val urlFormat: String?,
    val resourceGetter: VideoResourceGetter?,
    val testLengthMs: Long,
    val remoteResourceGetter: RemoteResourceGetter?,
)
