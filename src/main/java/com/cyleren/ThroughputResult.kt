/*
 * One class serves both test kinds. The private primary constructor takes every field, and the
 * empty, download and upload constructors fill it by position, with 0 and null for the fields
 * their form lacks. A download result has bytesTransferred, testDuration and connectionCount at 0
 * and no details or serverInfo. An upload result has testLimit, sampleCount and errorCount at 0
 * and no server name, location or provider. The download constructor takes 13 arguments and the
 * upload one 12, so calls are told apart by their count. averageSpeed, maxSpeed and addresses
 * return the same values as speed, peakSpeed and hosts.
 */
package com.cyleren

/**
 * A throughput test's result: a download test's (built with its
 * test limit, sample and error counts, server name, location and provider) or an upload test's
 * (built with its bytes transferred, duration, connection count, details and server info). The
 * fields a form does not set keep their empty values. The empty result (no arguments) stands for
 * a test that gave none: no speeds, no hosts, no samples, and the ERROR code.
 */
class ThroughputResult private constructor(
    /** The average speed, in bits per second. */
    val speed: Long,
    /** The highest sampled speed, in bits per second. */
    val peakSpeed: Long,
    /** The client's and the server's addresses, joined. */
    val hosts: String?,
    val testLimit: Long,
    val bytesTransferred: Long,
    val testDuration: Long,
    /** One of [ResultCode]'s codes. */
    val resultCode: Int,
    val connectionCount: Int,
    val threadCount: Int,
    val sampleCount: Int,
    val errorCount: Int,
    val serverName: String?,
    val location: String?,
    val provider: String?,
    val details: String?,
    val serverInfo: String?,
    /** The speed of each sample, in bits per second. */
    val speedSamples: Array<Long>?,
    /** The time of each sample, in milliseconds from the test's start. */
    val timeSamples: Array<Long>?,
) {
    /**
     * Arguments follow the primary constructor's order, so the seventh, ResultCode.ERROR.code(),
     * lands in resultCode. A field added to the primary constructor has to be added here and in
     * both delegating lists at the same position.
     */
    constructor() : this(
        0, 0, null, 0, 0, 0, ResultCode.ERROR.code(), 0, 0, 0, 0, null, null, null, null, null, null, null
    )

    /** A download test's result. */
    constructor(
        averageSpeed: Long,
        maxSpeed: Long,
        addresses: String?,
        testLimit: Long,
        resultCode: Int,
        threadCount: Int,
        sampleCount: Int,
        errorCount: Int,
        serverName: String?,
        location: String?,
        provider: String?,
        speedSamples: Array<Long>?,
        timeSamples: Array<Long>?,
    ) : this(
        averageSpeed, maxSpeed, addresses, testLimit, 0, 0, resultCode, 0, threadCount, sampleCount,
        errorCount, serverName, location, provider, null, null, speedSamples, timeSamples
    )

    /** An upload test's result. */
    constructor(
        speed: Long,
        peakSpeed: Long,
        hosts: String?,
        bytesTransferred: Long,
        testDuration: Long,
        resultCode: Int,
        connectionCount: Int,
        threadCount: Int,
        details: String?,
        serverInfo: String?,
        speedSamples: Array<Long>?,
        timeSamples: Array<Long>?,
    ) : this(
        speed, peakSpeed, hosts, 0, bytesTransferred, testDuration, resultCode, connectionCount,
        threadCount, 0, 0, null, null, null, details, serverInfo, speedSamples, timeSamples
    )

    /** The download test's name for [speed]. */
    val averageSpeed: Long get() = speed

    /** The download test's name for [peakSpeed]. */
    val maxSpeed: Long get() = peakSpeed

    /** The download test's name for [hosts]. */
    val addresses: String? get() = hosts
}
