/*
 * A DefaultResourceGetter subclass that changes only where the page is fetched from; all reading
 * of the answer stays in the parent class.
 */
package com.cyleren

import android.content.Context
import android.net.Uri
import java.util.concurrent.Executor

/**
 * Finds a YouTube video's stream of the asked quality for the test type as the config's
 * [remoteResolverConfig] says: it is the URL of the resolver, with the video's page URL (encoded)
 * in place of its %s, whose answer's player_response is read as the default getter reads a page's.
 */
class RemoteConfigResourceGetter(
    context: Context,
    httpClient: HttpFetcher,
    testType: String,
    quality: String,
    requestHeaders: VideoRequestHeaders,
    val remoteResolverConfig: String,
    executor: Executor,
) : DefaultResourceGetter(context, httpClient, testType, quality, requestHeaders, executor) {
    override fun fetch(pageUrl: String): String? =
        httpClient.get(remoteResolverConfig.replace("%s", Uri.encode(pageUrl)), requestHeaders.headers)
}
