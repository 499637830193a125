/*
 * Fetches the config with plain HttpURLConnection GETs. request makes at most retries + 1 attempts
 * and stops at the first 2xx answer. That answer's body goes to the listener. Other status codes
 * and IOExceptions are logged and lead to the next attempt. setListener may run on another thread;
 * the listener is read at the moment a body arrives.
 */
package com.cyleren

import java.io.IOException
import java.net.HttpURLConnection
import java.net.URL

/**
 * Sends the config request: a GET with the given headers. A 2xx response's body goes to the
 * listener set at the time; a failed try is logged and tried again, up to the number of retries.
 */
class ConfigHttpClient {
    /**
     * Volatile so a listener set on one thread is seen by the thread running the request.
     */
    @Volatile
    private var listener: Listener? = null

    fun setListener(listener: Listener?) {
        this.listener = listener
    }

    fun request(url: String, headers: Map<String, String>, retries: Int) {
        // Retries 2 gives up to 3 attempts, and 0 gives one. A negative count under -1 makes
        // repeat run zero times, so no request is sent.
        repeat(retries + 1) {
            // The first success ends the loop, so a later attempt never sends a second body.
            if (tryRequest(url, headers)) {
                return
            }
        }
    }

    private fun tryRequest(url: String, headers: Map<String, String>): Boolean = try {
        val connection = URL(url).openConnection() as HttpURLConnection
        try {
            // Headers are set before responseCode, which is what connects; set afterwards they
            // would not be sent.
            headers.forEach(connection::setRequestProperty)
            val code = connection.responseCode
            if (code in 200..299) {
                // Reads the whole body as UTF-8 text and closes the stream.
                val body = connection.inputStream.bufferedReader().use { it.readText() }
                // A success even when no listener is set, so the body is dropped and not retried.
                listener?.onResponse(body)
                true
            } else {
                "Config request answered $code".e()
                false
            }
        } finally {
            // Runs for both outcomes, so every attempt releases its connection.
            connection.disconnect()
        }
    } catch (e: IOException) {
        "Config request failed: $e".e()
        false
    }

    /** Hears the body of a successful response. */
    fun interface Listener {
        fun onResponse(body: String)
    }
}
