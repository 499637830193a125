package com.cyleren

import android.content.Context
import java.util.concurrent.Executor

/**
 * Finds a Facebook video's stream for the test type from the video's page, fetched with
 * [httpClient].
 *
 * A skeleton for now: it finds nothing ([getResource] gives null) until a later issue makes it
 * resolve streams.
 */
class SimpleResourceGetter(
    val context: Context,
    val httpClient: HttpFetcher,
    val testType: String,
    val executor: Executor,
) : VideoResourceGetter {
    override fun getResource(resource: String, format: String): VideoResource? = null
}
