package com.cyleren

import android.content.Context
import java.util.concurrent.Executor

/**
 * Finds a YouTube video's stream of the asked quality for the test type as the config's
 * [remoteResolverConfig] says.
 *
 * A skeleton for now: it finds nothing ([getResource] gives null) until a later issue makes it
 * resolve streams.
 */
class RemoteConfigResourceGetter(
    val context: Context,
    val httpClient: HttpFetcher,
    val testType: String,
    val quality: String,
    val requestHeaders: VideoRequestHeaders,
    val remoteResolverConfig: String,
    val executor: Executor,
) : VideoResourceGetter {
    override fun getResource(resource: String, format: String): VideoResource? = null
}
