/*
 * Groups one download test's config and helpers with the listener it reports to.
 */
package com.cyleren

/**
 * One throughput download test: its [config], the tester's helpers and the [listener] that hears
 * it start, end with a result, or fail.
 */
class ConfigDownloader(
    val config: DownloadTestConfig,
    val downloadHelper: DownloadHelper,
    val downloadMonitor: DownloadMonitor,
) {
    /**
     * Null until set, so the test has no one to report to until then.
     */
    var listener: PingListener? = null
}
