package com.cyleren

/** The throughput download test's config: the servers it may run against. */
data class DownloadTestConfig(
    val servers: List<Server> = emptyList(),
) {
    /**
     * A download server: the [url] to fetch from (the test type's file path is added to it), the
     * [parameter] passed with the request and the [tag] the result carries. A null [testType] is
     * one the SDK does not know.
     */
    data class Server(
        val testType: DownloadTestType?,
        val url: String,
        val parameter: String? = null,
        val tag: String? = null,
    )
}
