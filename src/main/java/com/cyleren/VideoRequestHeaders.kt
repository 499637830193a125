/*
 * Gives no headers by default; a subclass overrides headers to add its own.
 */
package com.cyleren

/**
 * The HTTP headers a resource getter adds to its requests: none unless a subclass gives them.
 */
open class VideoRequestHeaders {
    open val headers: Map<String, String> = emptyMap()
}
