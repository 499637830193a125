/*
 * Each constant holds a size and a connection count, which the methods read two ways: as MiB and
 * connections for a download, or as seconds and threads for an upload through the UploadTestParams
 * alias.
 */
package com.cyleren

/** The upload test's parameters: the same presets, read as seconds and threads. */
typealias UploadTestParams = DownloadTestPreset

/**
 * What each test type runs. A download fetches a file of [size] MiB at [path], over [connections]
 * connections, up to [limit] bytes in all; an upload sends for [size] seconds ([durationMs]) on
 * [connections] threads ([threadCount]). A name with two numbers gives the size and then the
 * connections: MASSIVE_TEST3015 is 30 over 15, TEN_TWO 10 over 2. The named sizes use one
 * connection, from MICRO_TEST's 1 up.
 */
enum class DownloadTestPreset(private val size: Int, private val connections: Int) {
    /**
     * Works out to path "/1MB.bin", a limit of 1 × 1024 × 1024 = 1,048,576 bytes, and an upload of
     * 1,000 ms on one thread.
     */
    MICRO_TEST(1, 1),
    SMALL_TEST(2, 1),
    MEDIUM_TEST(5, 1),
    MEDIUM_LARGE_TEST(10, 1),
    THREE_ONE(3, 1),
    LARGE_TEST(20, 1),
    HUGE_TEST(50, 1),
    CONTINUOUS_TEST(100, 1),
    /**
     * Downloads 20 MiB over 10 connections, or uploads for 20,000 ms on 10 threads.
     */
    MASSIVE_TEST2010(20, 10),
    MASSIVE_TEST3015(30, 15),
    MASSIVE_TEST5025(50, 25),
    MASSIVE_TEST205(20, 5),
    MASSIVE_TEST305(30, 5),
    MASSIVE_TEST505(50, 5),
    MASSIVE_TEST3010(30, 10),
    MASSIVE_TEST5010(50, 10),
    NR_NSA_TEST_10_1(10, 1),
    NR_NSA_TEST_20_1(20, 1),
    NR_NSA_TEST_30_1(30, 1),
    NR_NSA_TEST_50_1(50, 1),
    CONTINUOUS_TEST_100_50(100, 50),
    /**
     * Gives a limit of 1000 × 1,048,576 = 1,048,576,000 bytes, under Int's 2,147,483,647, and an
     * upload of 1,000,000 ms.
     */
    CONTINUOUS_TEST_1000_50(1000, 50),
    TWO_TWO(2, 2),
    FIVE_TWO(5, 2),
    TEN_TWO(10, 2),
    FIVE_FIVE(5, 5),
    TEN_TEN(10, 10);

    /** The path of the file to fetch, added to the server's url. */
    fun path(): String = "/${size}MB.bin"

    /** The number of connections the test downloads over. */
    fun count(): Int = connections

    /** The number of bytes after which the test stops: the file's size. */
    fun limit(): Int = size * 1024 * 1024

    /** How long the upload test sends, in milliseconds. */
    fun durationMs(): Int = size * 1000

    /** The number of threads the upload test sends on. */
    fun threadCount(): Int = connections
}
