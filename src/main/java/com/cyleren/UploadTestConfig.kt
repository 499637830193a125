package com.cyleren

/** The throughput upload test's config: the servers it may run against. */
data class UploadTestConfig(
    val servers: List<Server> = emptyList(),
) {
    /**
     * An upload server: the [url] to upload to and the [settings] the test runs with. A null
     * [testSize] is one the SDK does not know.
     */
    data class Server(
        val testSize: UploadTestSize?,
        val url: String,
        val settings: String? = null,
    )
}
