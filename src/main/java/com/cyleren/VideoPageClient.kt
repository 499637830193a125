/*
 * Lets each platform change how its page is fetched for the remote resource getter.
 */
package com.cyleren

/**
 * Reads a video's page on its platform for the remote resource getter: by default a plain GET of
 * the page, null when it fails.
 */
interface VideoPageClient {
    fun readPage(httpClient: HttpFetcher, pageUrl: String): String? = httpClient.get(pageUrl, emptyMap())
}
