package com.cyleren

/**
 * The outcome of one [TestEndpoint] test: the response code and Location header received, the
 * connect time in ms, and the error, beside the endpoint's expected code and timeouts.
 */
data class EndpointResult(
    val url: String,
    val header: String?,
    val expectedResponseCode: Int,
    val responseCode: Int,
    val connectionTimeMs: Long,
    val errorReason: String?,
    val timeoutMs: Long,
    val executionTimeoutMs: Long
)
