package com.cyleren

import android.content.Context
import java.util.concurrent.Executor

/**
 * Finds a YouTube video's stream of the asked quality for the test type, the default way: it
 * fetches the video's page with [httpClient] and reads the player response there.
 *
 * A skeleton for now: it finds nothing ([getResource] gives null) until a later issue makes it
 * resolve streams.
 */
class DefaultResourceGetter(
    val context: Context,
    val httpClient: HttpFetcher,
    val testType: String,
    val quality: String,
    val requestHeaders: VideoRequestHeaders,
    val executor: Executor,
) : VideoResourceGetter {
    override fun getResource(resource: String, format: String): VideoResource? = null
}
