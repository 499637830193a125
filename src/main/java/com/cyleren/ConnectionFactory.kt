/*
 * Makes a new HttpURLConnection to the configured URL on each call.
 */
package com.cyleren

import java.net.HttpURLConnection
import java.net.URL

/**
 * Opens a new, not yet connected [HttpURLConnection] to the configured URL on each call.
 */
open class ConnectionFactory(val connectionConfig: ConnectionConfig) {
    /**
     * Each call opens a new connection that has not connected yet; the caller sets it up, connects
     * and disconnects it. A malformed URL throws MalformedURLException.
     */
    open fun openConnection(): HttpURLConnection =
        URL(connectionConfig.url).openConnection() as HttpURLConnection
}
