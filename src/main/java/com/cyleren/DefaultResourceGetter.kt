/*
 * getResource fills the page format with the id, parses the fetched body, then picks a URL by test
 * type. fetch is protected and open, so a subclass can take the body from elsewhere while the
 * picking stays the same.
 */
package com.cyleren

import android.content.Context
import java.util.concurrent.Executor

/**
 * Finds a YouTube video's stream of the asked quality for the test type, the default way: it
 * fetches the video's page (the URL format with the resource) with [httpClient] and reads the
 * page's player_response through [YouTubePlayerResponseParser]. A LIVE test plays the HLS manifest
 * (else the DASH one), an ADAPTIVE test the DASH manifest (else the HLS one), any other the
 * progressive format of the asked [quality]; none found gives null.
 */
open class DefaultResourceGetter(
    val context: Context,
    val httpClient: HttpFetcher,
    val testType: String,
    val quality: String,
    val requestHeaders: VideoRequestHeaders,
    val executor: Executor,
) : VideoResourceGetter {
    override fun getResource(resource: String, format: String): VideoResource? {
        // String.format puts the resource where the format has its placeholder; a format ending in
        // "v=%s" with resource "abc" gives a page URL ending in "v=abc".
        val pageUrl = format.format(resource)
        val response = YouTubePlayerResponseParser(ParserConfig(), httpClient, pageUrl, null, null, null)
            .parse(fetch(pageUrl))
        // LIVE is tested first, so a type naming both LIVE and ADAPTIVE takes the HLS-first path.
        // For a progressive format the quality must match exactly, and the first match wins.
        val url = when {
            testType.contains("LIVE") -> response.hlsManifestUrl ?: response.dashManifestUrl
            testType.contains("ADAPTIVE") -> response.dashManifestUrl ?: response.hlsManifestUrl
            else -> response.formats.firstOrNull { it.quality == quality }?.url
        }
        return url?.let { VideoResource(it) }
    }

    /** The body that holds the player_response of the video at [pageUrl]: here its page. */
    protected open fun fetch(pageUrl: String): String? = httpClient.get(pageUrl, requestHeaders.headers)
}
