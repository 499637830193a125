package com.cyleren

/**
 * What one video test plays and how: the config item drawn (its weight, platform, resource, test
 * type, quality and screen-resolution probability) with the test's length, timeouts (ms), the
 * most buffering events it allows and the resolver type.
 */
data class VideoPlayerConfig(
    val weight: Int,
    val platformName: String,
    val resource: String,
    val testType: String,
    val testLengthMs: Long,
    val globalTimeoutMs: Long,
    val initialisationTimeoutMs: Long,
    val bufferingTimeoutMs: Long,
    val seekingTimeoutMs: Long,
    val videoInfoRequestTimeoutMs: Long,
    val maxBufferingCount: Int,
    val resourceResolverType: Int,
    val quality: String,
    val ignoreScreenResolutionProbability: Int,
)
