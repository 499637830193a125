package com.cyleren

/** Runs throughput upload tests. */
object UploadTestRunner {
    /** The network class of a network type. */
    fun networkClass(networkType: Int): Int = ThroughputUtils.networkClass(networkType)

    /**
     * Uploads to [url] for [duration] milliseconds on the [state]'s thread count, and writes what
     * it measured into [state].
     *
     * Still a skeleton: it measures nothing yet, so [state] keeps its ERROR code and empty values.
     */
    fun runTest(
        duration: Int,
        url: String,
        networkType: Int,
        networkClass: Int,
        server: UploadTestConfig.Server,
        state: UploadTestState,
        uploadHelper: UploadHelper,
        uploadEnvironment: UploadEnvironment,
    ) {
    }
}
