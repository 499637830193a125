/*
 * Adds the token to the page URL as a query parameter and fetches the page with no extra headers.
 */
package com.cyleren

import android.net.Uri

/**
 * Reads a video's page on Facebook for the remote resource getter, as the app [appId] with its
 * [appToken]: the page is asked with the access token "appId|appToken".
 */
class FacebookPageClient(val appId: String, val appToken: String) : VideoPageClient {
    override fun readPage(httpClient: HttpFetcher, pageUrl: String): String? =
        httpClient.get(
            Uri.parse(pageUrl).buildUpon().appendQueryParameter("access_token", "$appId|$appToken").build().toString(),
            emptyMap(),
        )
}
