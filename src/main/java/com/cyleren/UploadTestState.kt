/*
 * Mutable record shared between the caller and UploadTestRunner.runTest. The caller sets
 * resultCode and threadCount first, and the runner reads the thread count and overwrites
 * resultCode only on success. Fields the runner never writes, such as settings and details, keep
 * whatever the caller put in them.
 */
package com.cyleren

/**
 * What a throughput upload test measured, filled by [UploadTestRunner.runTest]: it starts with a
 * [resultCode], the test's [threadCount] and its [durationMs], and the runner writes the rest.
 */
class UploadTestState(var resultCode: Int, var threadCount: Int, val durationMs: Long) {
    /** The server config's settings the test runs with. */
    var settings: String? = null
    /**
     * The first and second addresses resolved for the target's host.
     */
    var host: String? = null
    var secondaryHost: String? = null

    /** The average speed, in bits per second. */
    var speed: Long = 0

    /** The highest sampled speed, in bits per second. */
    var peakSpeed: Long = 0
    var bytesTransferred: Long = 0
    /**
     * Threads whose connection did not fail, which is threadCount minus the meter's errors.
     */
    var connectionCount: Int = 0
    var details: String? = null
    /**
     * The URL's host name as written, as opposed to the resolved host.
     */
    var serverInfo: String? = null

    /** The speed of each sample, in bits per second. */
    var speedSamples: Array<Long>? = null

    /** The time of each sample, in milliseconds from the test's start. */
    var timeSamples: Array<Long>? = null
}
