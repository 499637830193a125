package com.cyleren

import android.content.Context
import java.util.concurrent.Executor

/**
 * Finds a YouTube video's stream of the asked quality for the test type by the config's [script],
 * run against the [endpoint].
 *
 * A skeleton for now: it finds nothing ([getResource] gives null) until a later issue makes it
 * resolve streams.
 */
class ScriptResourceGetter(
    val context: Context,
    val httpClient: HttpFetcher,
    val testType: String,
    val quality: String,
    val requestHeaders: VideoRequestHeaders,
    val script: ResolverScript,
    val endpoint: String,
    val executor: Executor,
) : VideoResourceGetter {
    override fun getResource(resource: String, format: String): VideoResource? = null
}
