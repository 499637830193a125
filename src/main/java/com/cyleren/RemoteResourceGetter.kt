package com.cyleren

import android.content.Context
import java.util.concurrent.Executor

/**
 * Finds the stream of an adaptive or live video through a remote resolver at [remoteResourceUrl]:
 * [createRequest] makes the video's page URL from its resource and the platform's URL format, and
 * [resolve] gives the resource to play for it, null if none was found.
 *
 * [resolve] is a skeleton for now (it finds nothing) until a later issue makes it ask the resolver.
 */
class RemoteResourceGetter(
    val context: Context,
    val httpClient: HttpFetcher,
    val sessionTracker: SessionTracker,
    val videoStatus: VideoStatus,
    val remoteResourceUrl: String,
    val pageClient: VideoPageClient?,
    val logger: Logger,
    val executor: Executor,
) {
    fun createRequest(resource: String, format: String): String = format.format(resource)

    fun resolve(pageUrl: String): VideoResource? = null
}
