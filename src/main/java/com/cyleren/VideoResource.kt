/*
 * Wraps a stream URL; an empty or all-space URL is invalid.
 */
package com.cyleren

/**
 * A video to play, by its stream [url]. It is valid when it has a URL.
 */
open class VideoResource(val url: String) {
    fun isValid(): Boolean = url.isNotBlank()
}
