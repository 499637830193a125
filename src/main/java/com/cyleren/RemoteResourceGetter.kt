/*
 * Resolves a video's stream through a remote service in two steps. The caller first builds the
 * page URL with createRequest, then resolve posts a JSON description of the video and reads back
 * one URL.
 */
package com.cyleren

import android.content.Context
import org.json.JSONException
import org.json.JSONObject
import java.util.concurrent.Executor

/**
 * Finds the stream of an adaptive or live video through a remote resolver at [remoteResourceUrl]:
 * [createRequest] makes the video's page URL from its resource and the platform's URL format, and
 * [resolve] posts the video (platform, test type, resource, page URL and, with a [pageClient], the
 * page as it read it) to the resolver as JSON, and gives the resource at the "url" of its JSON
 * answer, null if none was found.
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
    /**
     * The format uses String.format placeholders, so a format ending in v=%s with the resource abc
     * gives a URL ending in v=abc. Extra arguments are ignored, so a format with no placeholder
     * ignores the resource.
     */
    fun createRequest(resource: String, format: String): String = format.format(resource)

    fun resolve(pageUrl: String): VideoResource? {
        val request = JSONObject()
            .put("platform", videoStatus.platform.name)
            .put("testType", videoStatus.testType)
            .put("resource", videoStatus.resource)
            .put("url", pageUrl)
            .put("page", pageClient?.readPage(httpClient, pageUrl))
        // A null reply from the post means no resource.
        val answer = httpClient.post(remoteResourceUrl, emptyMap(), request.toString()) ?: return null
        return try {
            // A missing or blank url gives null, and an answer that is not valid JSON is caught
            // below, so a bad answer also gives null.
            JSONObject(answer).optString("url").takeIf { it.isNotBlank() }?.let { VideoResource(it) }
        } catch (e: JSONException) {
            null
        }
    }
}
