package com.cyleren

/**
 * The video a test is about: its platform, test type and resource.
 */
data class VideoStatus(
    val platform: VideoPlatform,
    val testType: String,
    val resource: String,
)
