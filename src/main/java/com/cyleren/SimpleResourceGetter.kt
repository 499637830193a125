/*
 * Fills the format with the resource to get the page URL and fetches it with no headers. The first
 * og:video or og:video:url meta tag's content is taken and its &amp; turned back into &. Context,
 * testType and executor are only held.
 */
package com.cyleren

import android.content.Context
import java.util.concurrent.Executor

/**
 * Finds a Facebook video's stream from the video's page (the URL format with the resource),
 * fetched with [httpClient]: the content of the page's og:video meta tag, null if it has none.
 */
class SimpleResourceGetter(
    val context: Context,
    val httpClient: HttpFetcher,
    val testType: String,
    val executor: Executor,
) : VideoResourceGetter {
    override fun getResource(resource: String, format: String): VideoResource? {
        val page = httpClient.get(format.format(resource), emptyMap()) ?: return null
        val url = OG_VIDEO.find(page)?.groupValues?.get(1) ?: return null
        return VideoResource(url.replace("&amp;", "&"))
    }

    private companion object {
        /**
         * Matches only double-quoted attributes, with property before content; group 1 is the URL
         * up to the closing quote.
         */
        val OG_VIDEO = Regex("""<meta property="og:video(?::url)?" content="([^"]+)"""")
    }
}
