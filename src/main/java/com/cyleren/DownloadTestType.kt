/*
 * Lists 27 test kinds that carry no data of their own. The names and their order match
 * DownloadTestPreset's, whose constants hold the sizes and connection counts; UploadTestSize
 * reuses the same list.
 */
package com.cyleren

/** The upload test's sizes: the same kinds of test. */
typealias UploadTestSize = DownloadTestType

/** The kinds of throughput test a server config names; each has its [DownloadTestPreset]. */
enum class DownloadTestType {
    MICRO_TEST,
    SMALL_TEST,
    MEDIUM_TEST,
    MEDIUM_LARGE_TEST,
    THREE_ONE,
    LARGE_TEST,
    HUGE_TEST,
    CONTINUOUS_TEST,
    MASSIVE_TEST2010,
    MASSIVE_TEST3015,
    MASSIVE_TEST5025,
    MASSIVE_TEST205,
    MASSIVE_TEST305,
    MASSIVE_TEST505,
    MASSIVE_TEST3010,
    MASSIVE_TEST5010,
    NR_NSA_TEST_10_1,
    NR_NSA_TEST_20_1,
    NR_NSA_TEST_30_1,
    NR_NSA_TEST_50_1,
    CONTINUOUS_TEST_100_50,
    CONTINUOUS_TEST_1000_50,
    TWO_TWO,
    FIVE_TWO,
    TEN_TWO,
    FIVE_FIVE,
    TEN_TEN,
}
