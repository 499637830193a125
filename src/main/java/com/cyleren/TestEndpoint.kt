package com.cyleren

/**
 * An endpoint for [EndpointTester]: the URL it sends a HEAD request to, the response code
 * expected, the connect and read timeout, the bound on the whole test, and whether redirects are followed.
 */
data class TestEndpoint(
    val url: String,
    val expectedResponseCode: Int,
    val timeoutMs: Int,
    val executionTimeoutMs: Int,
    val followRedirects: Boolean
)
