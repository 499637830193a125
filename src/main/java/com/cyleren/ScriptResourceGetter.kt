/*
 * A DefaultResourceGetter subclass that changes only how the page is fetched: it posts a script to
 * the endpoint instead of reading the page.
 */
package com.cyleren

import android.content.Context
import java.util.concurrent.Executor

/**
 * Finds a YouTube video's stream of the asked quality for the test type by the config's [script],
 * run against the [endpoint]: the script, with the video's page URL in place of its %s, is posted
 * there with the config's request headers, and the answer's player_response is read as the
 * default getter reads a page's.
 */
class ScriptResourceGetter(
    context: Context,
    httpClient: HttpFetcher,
    testType: String,
    quality: String,
    requestHeaders: VideoRequestHeaders,
    val script: ResolverScript,
    val endpoint: String,
    executor: Executor,
) : DefaultResourceGetter(context, httpClient, testType, quality, requestHeaders, executor) {
    override fun fetch(pageUrl: String): String? =
        httpClient.post(endpoint, requestHeaders.headers, script.source.replace("%s", pageUrl))
}
