package com.cyleren

/**
 * How the telephony listener listens: [displayInfoEnabled] asks for display info changes on
 * Android S and later.
 */
data class ListenerSettings(
    val displayInfoEnabled: Boolean,
)
