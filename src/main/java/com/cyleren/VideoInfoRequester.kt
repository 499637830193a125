/*
 * Fetches the video's headers without its body, then reports the URL's host after redirects and
 * the content type. The request runs on a daemon thread, so it never keeps the process alive, and
 * the time it took lets the callback drop late answers.
 */
package com.cyleren

import android.os.SystemClock
import java.net.HttpURLConnection
import java.net.URL
import kotlin.concurrent.thread

/**
 * Asks a video's URL, with a HEAD request on its own thread, for what the player needs to know of
 * it (the host it is finally served from and its type), and answers the [VideoInfoCallback]. A
 * request that fails answers nothing.
 */
class VideoInfoRequester {
    fun request(url: String, callback: VideoInfoCallback) {
        // The start time is taken on the caller's thread, so the elapsed time also covers thread
        // start-up.
        val startUptimeMs = SystemClock.uptimeMillis()
        thread(isDaemon = true, name = "VIDEO-INFO-REQUEST-THREAD") {
            try {
                val connection = URL(url).openConnection() as HttpURLConnection
                connection.requestMethod = "HEAD"
                // Only a 2xx answer is reported. Other statuses and exceptions both leave the
                // callback uncalled.
                if (connection.responseCode in 200..299) {
                    // connection.url is the URL after any redirects were followed, so its host may
                    // differ from the host of the requested URL.
                    callback.onVideoInfo(connection.url.host, connection.contentType, SystemClock.uptimeMillis() - startUptimeMs)
                }
                connection.disconnect()
            } catch (e: Exception) {
                // No info.
            }
        }
    }
}
