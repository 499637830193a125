package com.cyleren

/**
 * The app's credentials on the video platforms that need them (Facebook's app id and token).
 */
data class PlatformSettings(
    val appId: String,
    val appToken: String,
)
