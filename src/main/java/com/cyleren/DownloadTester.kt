package com.cyleren

/** Runs throughput download tests. */
object DownloadTester {
    /** The mode the tester runs in on a network type: its network class. */
    fun modeFor(networkType: Int): Int = ThroughputUtils.networkClass(networkType)

    /**
     * Downloads [url] over the [stats]' thread count of connections, up to [limit] bytes in all,
     * and writes what it measured into [stats].
     *
     * Still a skeleton: it measures nothing yet, so [stats] keep their ERROR code and empty values.
     */
    fun run(
        networkType: Int,
        mode: Int,
        limit: Int,
        url: String,
        parameter: String?,
        stats: DownloadStats,
        downloadHelper: DownloadHelper,
        downloadMonitor: DownloadMonitor,
    ) {
    }
}
