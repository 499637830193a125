package com.cyleren

import android.content.Context
import java.util.concurrent.Executor
import java.util.concurrent.Executors

/**
 * What the video test's resource getters are made with: the app's context, the HTTP client they
 * fetch pages with and the executor they run on.
 */
class ResourceGetterFactory(
    val context: Context,
    val httpClient: HttpFetcher = HttpFetcher(SocketTagger.ThreadStats),
    val executor: Executor = Executors.newCachedThreadPool(),
)
