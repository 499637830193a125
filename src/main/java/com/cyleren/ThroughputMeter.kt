/*
 * Connection threads add to bytes and watch done. run's loop on the calling thread joins them
 * until the next 100 ms boundary, then appends one sample: the bytes moved since the last sample
 * over the time since it. speeds and times therefore stay aligned index by index. averageSpeed and
 * peakSpeed read those lists; they are plain ArrayLists, written only by run's thread.
 */
package com.cyleren

import android.content.Context
import android.net.ConnectivityManager
import java.net.DatagramSocket
import java.net.HttpURLConnection
import java.net.InetAddress
import java.net.URL
import java.util.concurrent.atomic.AtomicBoolean
import java.util.concurrent.atomic.AtomicInteger
import java.util.concurrent.atomic.AtomicLong

/**
 * One throughput test's measurement, for [DownloadTester] and [UploadTestRunner]: [run] moves bytes
 * over its connections, one thread each, and samples them every [SAMPLE_INTERVAL_MS] from the
 * test's start until every connection is done. It sets [done] when the test's duration has passed
 * or the job running the test ([BaseTestJob.current]) is stopped, and tells that job
 * [BaseTestJob.onConnectionChanged] when the network (its type or the active network) changes.
 */
internal class ThroughputMeter(private val networkType: Int) {
    /** The bytes moved by all connections. */
    val bytes = AtomicLong()

    /** Set when the connections should stop moving bytes. */
    val done = AtomicBoolean()

    /** The connections that failed. */
    val errors = AtomicInteger()

    /** The speed of each sample, in bits per second. */
    val speeds = ArrayList<Long>()

    /** The end of each sample, in milliseconds from the test's start. */
    val times = ArrayList<Long>()

    /** The average speed over the whole test, in bits per second. */
    val averageSpeed: Long get() = bitsPerSecond(bytes.get(), times.lastOrNull() ?: 0)

    /**
     * The highest speed of a full sample, in bits per second: the last one, over what was left of
     * an interval at the end, is not one. The average where the test was shorter than one interval.
     */
    val peakSpeed: Long
        get() = speeds.filterIndexed { i, _ -> times[i] - (times.getOrNull(i - 1) ?: 0) >= SAMPLE_INTERVAL_MS }.maxOrNull() ?: averageSpeed

    /**
     * Runs [connection] on [connections] threads and samples until all have returned; an
     * exception (an unreachable server, a URL that is not HTTP) counts as an error. With a
     * [durationMs] over 0, [done] is set once it has passed.
     */
    fun run(connections: Int, durationMs: Long, connection: () -> Unit) {
        val job = BaseTestJob.current()
        val context = ContextHolder.context
        // The active network at the start, compared every round to notice a switch; with no
        // context that check is skipped.
        val network = context?.let { activeNetwork(it) }
        val threads = List(connections) {
            Thread {
                try {
                    connection()
                } catch (e: Exception) {
                    errors.incrementAndGet()
                }
            }
        }
        // Taken just before the threads start, so sample times count from the first connection.
        val start = System.nanoTime()
        threads.forEach { it.start() }
        // Bytes already counted in earlier samples; each sample uses only the growth past this.
        var sampledBytes = 0L
        while (true) {
            // The next boundary is 100 ms after the last sample, e.g. 300 after a sample at 200.
            val due = (times.lastOrNull() ?: 0) + SAMPLE_INTERVAL_MS
            // Each join waits at most until the boundary, and at least 1 ms, because join(0) would
            // wait forever. Once the boundary has passed, the remaining joins wait 1 ms each.
            threads.forEach { it.join(maxOf(1, due - (System.nanoTime() - start) / 1_000_000)) }
            val ended = threads.none { it.isAlive }
            val now = (System.nanoTime() - start) / 1_000_000
            val moved = bytes.get()
            // Skips a sample when no whole ms has passed since the last, so times stay strictly
            // increasing and no span is zero.
            if (now > (times.lastOrNull() ?: 0)) {
                // e.g. 125,000 new bytes over 100 ms gives 125,000 × 8,000 / 100 = 10,000,000 bps.
                speeds += bitsPerSecond(moved - sampledBytes, now - (times.lastOrNull() ?: 0))
                times += now
                sampledBytes = moved
            }
            // Returns only after taking a sample, so the last sample covers the partial interval
            // up to when the last thread ended.
            if (ended) {
                return
            }
            // A stopped job, or a duration over 0 that has passed, sets done. The loop still waits
            // for the threads, which have to watch done themselves.
            if (job?.isRunning == false || durationMs in 1..now) {
                done.set(true)
            }
            // network keeps its starting value, so the job is told on every round while the
            // network differs from the one at the start.
            if (context != null && (activeNetwork(context) != network || ThroughputUtils.networkType(context) != networkType)) {
                job?.onConnectionChanged()
            }
        }
    }

    /** Opens a connection to [url] with the testers' timeouts. */
    fun open(url: URL): HttpURLConnection = (url.openConnection() as HttpURLConnection).apply {
        connectTimeout = TIMEOUT_MS
        readTimeout = TIMEOUT_MS
    }

    companion object {
        /**
         * The sample period; peakSpeed also uses it as the shortest span that counts as a full
         * sample.
         */
        const val SAMPLE_INTERVAL_MS = 100L
        /**
         * 64 × 1024 = 65,536 bytes.
         */
        const val BUFFER_SIZE = 64 * 1024
        /**
         * open applies this to both the connect and the read timeout.
         */
        private const val TIMEOUT_MS = 10_000

        /**
         * Bytes × 8 bits × 1,000 ms/s over millis; e.g. 1,000 bytes in 8 ms gives 1,000,000 bps.
         * Returns 0 when no time has passed.
         */
        fun bitsPerSecond(bytes: Long, millis: Long): Long = if (millis > 0) bytes * 8_000 / millis else 0

        /**
         * The client's and the server's addresses for [url]'s host: the server's resolved address
         * and the local address the route to it leaves from (a connected UDP socket sends nothing).
         * Null where the host does not resolve.
         */
        fun addresses(url: URL): Array<String?> = try {
            val server = InetAddress.getByName(url.host)
            DatagramSocket().use {
                // URL.port is -1 when the URL names none, so the scheme's default port is used.
                // Connecting a UDP socket only picks its route.
                it.connect(server, if (url.port > 0) url.port else url.defaultPort)
                arrayOf(it.localAddress.hostAddress, server.hostAddress)
            }
        } catch (e: Exception) {
            // Any failure, an unknown host included, gives two nulls instead of an exception.
            arrayOf(null, null)
        }

        /**
         * Null when no network is active.
         */
        private fun activeNetwork(context: Context) =
            (context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager).activeNetwork
    }
}
