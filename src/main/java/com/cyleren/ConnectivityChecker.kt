/*
 * Tells the video player whether a connection exists by asking the network monitor on each call.
 */
package com.cyleren

/**
 * Tells the video player whether the device has a connection to the internet.
 */
class ConnectivityChecker(private val networkMonitor: NetworkMonitor) {
    fun hasConnection(): Boolean = networkMonitor.hasInternet()
}
