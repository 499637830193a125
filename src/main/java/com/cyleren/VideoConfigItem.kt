package com.cyleren

/**
 * One video the test may play: its [weight] (percent) in the draw, the platform it is on, the
 * resource there (an id or a URL), the test type (e.g. containing ADAPTIVE or LIVE), the quality
 * asked for, and the probability (0 to 100) that the test ignores the device's screen resolution
 * (any other value, as by default, leaves the player's settings as they are).
 */
data class VideoConfigItem(
    val weight: Int = 0,
    val platformName: String = "",
    val resource: String = "",
    val testType: String = "",
    val quality: String = "",
    val ignoreScreenResolutionProbability: Int = -1,
)
