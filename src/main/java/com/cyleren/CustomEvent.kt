package com.cyleren

/**
 * An event the video player logs by [name], with its [value] if it has one (e.g. a timeout in
 * milliseconds).
 */
data class CustomEvent(
    val name: String,
    val value: Any?,
)
