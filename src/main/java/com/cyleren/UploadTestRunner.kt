/*
 * Measures upload throughput by streaming zero-filled buffers over chunked POSTs, then copies the
 * meter's figures into the caller's state. runTest parses the URL and hands the meter the thread
 * count, the duration and a block that makes one connection. Once that is done, it resolves the
 * target's addresses and fills the state. The state is both input (thread count) and output, and
 * nothing is returned. networkClass only forwards to ThroughputUtils.
 */
package com.cyleren

import java.net.MalformedURLException
import java.net.URL

/** Runs throughput upload tests. */
object UploadTestRunner {
    /** The network class of a network type. */
    fun networkClass(networkType: Int): Int = ThroughputUtils.networkClass(networkType)

    /**
     * POSTs to [url] for [duration] milliseconds on the [state]'s thread count of connections, and
     * writes what it measured into [state]: its connection count is that of the connections the
     * server answered without an error, and its code is OK once any of them was.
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
        // A malformed URL leaves every field of the state untouched, so host, speeds and samples
        // keep whatever they held before the call.
        val target = try {
            URL(url)
        } catch (e: MalformedURLException) {
            return // no connection could be made: the code stays as it was
        }
        val meter = ThroughputMeter(networkType)
        meter.run(state.threadCount, duration.toLong()) {
            val connection = meter.open(target)
            connection.requestMethod = "POST"
            connection.doOutput = true
            connection.setChunkedStreamingMode(ThroughputMeter.BUFFER_SIZE)
            val buffer = ByteArray(ThroughputMeter.BUFFER_SIZE)
            connection.outputStream.use { output ->
                while (!meter.done.get()) {
                    output.write(buffer)
                    // Counts bytes as they are handed to the stream, which is not proof that the
                    // server received them.
                    meter.bytes.addAndGet(buffer.size.toLong())
                }
            }
            // an error status throws here
            connection.inputStream.close()
        }
        val addresses = ThroughputMeter.addresses(target)
        state.host = addresses[0]
        state.secondaryHost = addresses[1]
        state.serverInfo = target.host
        state.speed = meter.averageSpeed
        state.peakSpeed = meter.peakSpeed
        state.bytesTransferred = meter.bytes.get()
        // Example: with 4 threads and 1 error, connectionCount is 3 and the code becomes OK. With
        // 4 errors it is 0, and the code keeps the value the caller passed in.
        state.connectionCount = state.threadCount - meter.errors.get()
        // Copies the meter's samples into arrays, so later changes to the meter do not reach the
        // state.
        state.speedSamples = meter.speeds.toTypedArray()
        state.timeSamples = meter.times.toTypedArray()
        if (state.connectionCount > 0) {
            state.resultCode = ResultCode.OK.code()
        }
    }
}
