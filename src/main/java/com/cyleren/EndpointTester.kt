package com.cyleren

import java.net.HttpURLConnection
import java.net.URL
import java.util.concurrent.TimeUnit

/**
 * Tests each [TestEndpoint] with a HEAD request on its own thread, bounded by the endpoint's
 * execution timeout, and reports every [EndpointResult] to the [TestListener].
 *
 * The underlying implementation uses [HttpURLConnection] to perform endpoint tests via
 * [HttpURLConnection.connect]
 */

class EndpointTester(
    val tagger: SocketTagger,
    val clock: ElapsedClock
) {

    // Interface definition for callbacks to be invoked when a test completes.
    interface TestListener {
        /**
         * Called once at the start of every runTests call, before any endpoint is tested.
         */
        fun onReset()
        fun onResult(result: EndpointResult)
        fun onResults(results: ArrayList<EndpointResult>)
    }

    var listener: TestListener? = null
    /**
     * Cleared at the start of each runTests call, so onResults receives that call's results only.
     */
    val results = ArrayList<EndpointResult>()

    fun runTests(endpointList: List<TestEndpoint>) {
        var status: Boolean
        "start() called with: endpointList = " + endpointList.map { it.url }
        listener?.onReset()
        results.clear()

        endpointList.forEach { endpoint ->
            // Default used if the worker never assigns a result: response code 501 and connection
            // time -1.
            var res = EndpointResult(
                endpoint.url,
                header = null,
                expectedResponseCode = endpoint.expectedResponseCode,
                responseCode = HttpURLConnection.HTTP_NOT_IMPLEMENTED,
                connectionTimeMs = -1,
                errorReason = null,
                timeoutMs = endpoint.timeoutMs.toLong(),
                executionTimeoutMs = endpoint.executionTimeoutMs.toLong()
            )
            // Thread.join treats 0 as "wait forever", so an execution timeout of 0 puts no bound
            // on the test.
            val executionTimeoutMs = endpoint.executionTimeoutMs.toLong()
            val thread = Thread {
                res = executeTest(res, this, endpoint)
            }
            thread.start()
            try {
                thread.join(executionTimeoutMs)
                // A worker still running after the wait is interrupted, and the endpoint counts as
                // timed out.
                if (thread.isAlive) {
                    thread.interrupt()
                    status = false
                } else {
                    status = true
                }
            } catch (ex: InterruptedException) {
                status = false
            }

            // On timeout or interruption, the response code becomes -1 and a fixed error reason
            // replaces whatever the worker produced.
            if (!status) {
                // Test terminated due to timeout exceeded
                res = res.copy(
                    responseCode = -1,
                    connectionTimeMs = -1,
                    errorReason = "Test terminated due to timeout exceeded."
                )
            }
            results.add(res)
            listener?.onResult(res)
        }
        listener?.onResults(results)

    }

    fun openConnection(endpoint: TestEndpoint): HttpURLConnection =
        (URL(endpoint.url).openConnection() as HttpURLConnection).apply {
            // HEAD fetches only the status line and headers, not a body.
            requestMethod = "HEAD"
            instanceFollowRedirects = endpoint.followRedirects
            connectTimeout = endpoint.timeoutMs
            // An interrupt does not end a blocked socket read, so the read has the same bound and a
            // worker left waiting for a response ends.
            readTimeout = endpoint.timeoutMs
            useCaches = false
            // Asks for the socket to be closed after the exchange, so later tests are not served
            // by a reused connection.
            setRequestProperty("connection", "close")
        }

    companion object {
        /**
         * Runs on the per-endpoint worker thread. Socket tagging is bound to that thread and
         * undone in finally.
         */
        fun executeTest(
            result: EndpointResult,
            tester: EndpointTester,
            endpoint: TestEndpoint
        )
                : EndpointResult {
            var parameters = result
            var connection: HttpURLConnection? = null
            val currentThread = Thread.currentThread()
            try {
                tester.tagger.tag(currentThread)
                connection = tester.openConnection(endpoint)
                // Only connect() is timed, in microseconds, then truncated to ms, e.g. 12750 µs
                // gives 12 ms.
                val startTime = tester.clock.elapsedMicros()
                connection.connect()
                val endTime = tester.clock.elapsedMicros()
                val elapsedMicros = endTime - startTime
                val elapsedMs = TimeUnit.MICROSECONDS.toMillis(elapsedMicros)
                // Reading the response code happens after timing, so waiting for the response is
                // not part of connectionTimeMs.
                val responseCode = connection.responseCode
                parameters =
                    parameters.copy(
                        header = connection.getHeaderField("Location"),
                        responseCode = responseCode,
                        connectionTimeMs = elapsedMs
                    )
            } catch (e: Exception) {
                // The failed result keeps the incoming response code and connection time and adds
                // only the message.
                parameters =
                    parameters.copy(errorReason = e.localizedMessage)
            } finally {
                tester.tagger.untag(currentThread)
                connection?.disconnect()
            }
            return parameters
        }
    }
}
