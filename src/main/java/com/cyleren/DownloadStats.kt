/*
 * A mutable record that DownloadTester.run fills in place. Only limit is fixed once built; the
 * code and thread count may be rewritten.
 */
package com.cyleren

/**
 * What a throughput download test measured, filled by [DownloadTester.run]: it starts with a
 * [resultCode], the test's byte [limit] and its [threadCount] (one per connection), and the tester
 * writes the rest.
 */
class DownloadStats(var resultCode: Int, val limit: Long, var threadCount: Int) {
    /** The server config's tag. */
    var tag: String? = null

    /** The average speed, in bits per second. */
    var averageSpeed: Long = 0

    /** The highest sampled speed, in bits per second. */
    var maxSpeed: Long = 0
    /**
     * DownloadTester fills these from the test URL, using its host as the server name.
     */
    var clientAddress: String? = null
    var serverAddress: String? = null
    var serverName: String? = null

    /** The server's location. */
    var location: String? = null

    /** The server's provider. */
    var provider: String? = null
    /**
     * sampleCount is the length of the stored speed samples. errorCount becomes the thread count
     * when the URL cannot be built.
     */
    var sampleCount: Int = 0
    var errorCount: Int = 0

    /** The speed of each sample, in bits per second. */
    var speedSamples: Array<Long>? = null

    /** The time of each sample, in milliseconds from the test's start. */
    var timeSamples: Array<Long>? = null
}
