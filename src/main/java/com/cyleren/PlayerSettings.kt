package com.cyleren

/**
 * How the video player plays: whether it ignores the device's screen resolution when it picks a
 * track.
 */
data class PlayerSettings(
    val ignoreDeviceScreenResolution: Boolean = false,
)
