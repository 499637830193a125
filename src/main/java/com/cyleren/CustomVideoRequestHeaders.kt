package com.cyleren

/**
 * The request headers the config sets, for the script resolver.
 */
class CustomVideoRequestHeaders(override val headers: Map<String, String>) : VideoRequestHeaders()
