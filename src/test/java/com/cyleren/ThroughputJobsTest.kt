/*
 * Tests the throughput download and upload jobs and their lower-level runners against a
 * LocalServer on loopback. The listener writes event names and callback kinds to calls, and writes
 * callback payloads, but not events, to results. With a ready or progress callback followed by
 * finished, results[1] is therefore the finished payload. Both lists are copy-on-write because the
 * jobs may call back from worker threads, and one test runs start on its own thread. body() paces
 * downloads, sink() counts uploads, and sampledBytes() rebuilds the byte total from speed and time
 * samples.
 */
package com.cyleren

import android.content.Context
import android.net.ConnectivityManager
import android.net.NetworkInfo
import android.telephony.TelephonyManager
import com.sun.net.httpserver.HttpHandler
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowNetworkInfo
import support.LocalServer
import java.io.IOException
import java.lang.reflect.Proxy
import java.util.concurrent.CopyOnWriteArrayList
import java.util.concurrent.atomic.AtomicLong

@RunWith(RobolectricTestRunner::class)
class ThroughputJobsTest {
    private val context: Context = RuntimeEnvironment.getApplication()
    private val server = LocalServer.http()
    private val calls = CopyOnWriteArrayList<String>()
    private val results = CopyOnWriteArrayList<Any>()
    private val listener = object : JobListener {
        override fun onEvent(jobKey: String, event: String, args: Array<out Any?>?) { calls += event }
        override fun onResultReady(jobKey: String, result: Any) { calls += "ready"; results += result }
        // onJobFinished and onFinished both log "finished", so the assertions cannot tell which
        // one a job used.
        override fun onJobFinished(jobKey: String, result: Any) { calls += "finished"; results += result }
        override fun onProgress(jobKey: String, result: Any) { calls += "progress"; results += result }
        override fun onFinished(jobKey: String, result: Any) { calls += "finished"; results += result }
    }
    /**
     * Every TaskQueue call on this proxy does nothing and returns null.
     */
    private val queue = Proxy.newProxyInstance(javaClass.classLoader, arrayOf(TaskQueue::class.java)) { _, _, _ -> null } as TaskQueue

    @After
    fun close() = server.close()

    private fun downloadJob(vararg servers: DownloadTestConfig.Server) = ThroughputDownloadJob(
        context, UploadSettings(context), Clock.Device, object : JobScheduler {}, listener, object : JobLogger {},
        JobConfig(TestConfig(DownloadTestConfig(servers.toList()))), queue)

    private fun uploadJob(vararg servers: UploadTestConfig.Server) = ThroughputUploadJob(
        context, UploadSettings(context), Clock.Device, object : JobScheduler {}, listener,
        JobConfig(throughputTestConfig = ThroughputTestConfig(UploadTestConfig(servers.toList()))),
        NetworkState.CONNECTED, queue)

    /** Serves [total] bytes, 64 KiB every [delayMs] after the first [burst] at once. */
    private fun body(total: Int, delayMs: Long, burst: Int = 1) = HttpHandler { exchange ->
        exchange.sendResponseHeaders(200, total.toLong())
        // The download side may stop reading once it has enough, so a failed write ends the
        // handler quietly.
        try {
            // Only total / 65536 full chunks are written, so total should be a multiple of 64 KiB
            // to match the declared length. Sleeping begins after chunk burst − 1: 8 chunks with
            // burst 4 send chunks 0–3 at once, then wait 100 ms after each of chunks 3 to 7, about
            // 500 ms in all.
            exchange.responseBody.use { out ->
                repeat(total / 65536) { out.write(ByteArray(65536)); out.flush(); if (it >= burst - 1) Thread.sleep(delayMs) }
            }
        } catch (e: IOException) {
            // the client stopped reading
        }
    }

    /** Reads upload bodies into [received], then answers [status]. */
    private fun sink(received: AtomicLong, status: () -> Int) = HttpHandler { exchange ->
        val buffer = ByteArray(65536)
        // Reads to the end of the stream before answering, so the status goes out only after the
        // whole upload body has arrived and been counted.
        exchange.requestBody.use { input ->
            while (true) {
                val read = input.read(buffer)
                if (read < 0) break
                received.addAndGet(read.toLong())
            }
        }
        // status() is evaluated once per request, which lets a test give successive requests
        // different answers.
        LocalServer.reply(exchange, status(), "")
    }

    /** The bytes the samples add up to: each speed (bits per second) over its time. */
    private fun sampledBytes(speeds: List<Long>, times: List<Long>) =
        speeds.indices.sumOf { speeds[it] * (times[it] - if (it == 0) 0 else times[it - 1]) } / 8000

    @Test
    fun downloadJobMeasuresTheMicroTestAndReportsItsRecord() {
        // Eight chunks make 524288 bytes; with burst 4 the first 256 KiB arrive at once, giving a
        // clear peak sample.
        server.on("/1MB.bin", body(8 * 65536, 100, burst = 4))
        val job = downloadJob(DownloadTestConfig.Server(DownloadTestType.MICRO_TEST, server.url(), tag = "t"))

        job.start(7, "task", "endpoint", false)

        assertEquals(listOf("START", "STOP", "ready", "finished"), calls)
        assertEquals(listOf("GET /1MB.bin"), server.requests)
        val record = results[1] as ResultRecord
        assertEquals(ResultCode.OK.code(), record.resultCode)
        assertEquals("127.0.0.1,127.0.0.1", record.addresses)
        assertEquals("127.0.0.1", record.serverName)
        // The 1 MiB limit is twice the 512 KiB served, so the download ends at the body's end and
        // still counts as OK with no errors.
        assertEquals(listOf(1L shl 20, 1L, 0L), listOf(record.testLimit, record.threadCount.toLong(), record.errorCount.toLong()))
        assertEquals(record.sampleCount, record.events!!.split(",").size)
        assertEquals(record.sampleCount, record.throughputEvents!!.split(",").size)
        // The peak is the burst's sample: at most five 64 KiB chunks in 100 ms, not the last chunk over the ms left.
        assertTrue("${record.maxSpeed}", record.maxSpeed >= record.averageSpeed && record.averageSpeed > 0 && record.maxSpeed <= 5 * 65536 * 80)
        assertEquals(7L, record.taskId)
        assertEquals(TaskState.FINISHED, job.state)
    }

    @Test
    fun downloadStopsAtTheLimitAcrossItsConnectionsAndItsSpeedsAddUpToTheBytes() {
        server.on("/f", body(1 shl 20, 10))
        val limit = 768 * 1024
        // Starts as ERROR, so the OK asserted later must be set by the run; the 2 matches the two
        // GET requests checked below.
        val stats = DownloadStats(ResultCode.ERROR.code(), limit.toLong(), 2)

        DownloadTester.run(0, 0, limit, server.url() + "/f", "p=1", stats, DownloadHelper(), DownloadMonitor())

        assertEquals(listOf("GET /f?p=1", "GET /f?p=1"), server.requests)
        // Speeds are bits per second and times are milliseconds, so bytes = speed × ms / 8000; for
        // example, 6,291,456 bit/s over 1000 ms is 786432 bytes, the limit.
        val bytes = stats.averageSpeed * stats.timeSamples!!.last() / 8000
        // The upper bound allows one 64 KiB chunk in flight on each of the two connections when
        // the limit is crossed.
        assertTrue("$bytes", bytes in limit - 1024..limit + 2 * 65536)
        assertTrue(sampledBytes(stats.speedSamples!!.toList(), stats.timeSamples!!.toList()) in limit - 1024..limit + 2 * 65536)
        assertEquals(ResultCode.OK.code(), stats.resultCode)

        val missing = DownloadStats(ResultCode.ERROR.code(), limit.toLong(), 2)
        // /none has no handler and no query is passed, so both connections fail, giving two
        // errors, ERROR and zero speed.
        DownloadTester.run(0, 0, limit, server.url() + "/none", null, missing, DownloadHelper(), DownloadMonitor())
        assertEquals(listOf(2, ResultCode.ERROR.code(), 0), listOf(missing.errorCount, missing.resultCode, missing.averageSpeed.toInt()))
    }

    @Test
    fun stopJobEndsARunningDownloadAndAConnectionChangeMarksIt() {
        // 16 chunks 500 ms apart would take about 8 s, so the body is still streaming when the
        // test stops the job.
        server.on("/1MB.bin", body(1 shl 20, 500))
        val job = downloadJob(DownloadTestConfig.Server(DownloadTestType.MICRO_TEST, server.url()))
        // start blocks until the job ends, so it runs on its own thread while the test changes the
        // network and stops the job.
        val run = Thread { job.start(1, "task", "endpoint", false) }
        run.start()
        Thread.sleep(300)
        // About 300 ms in, the active network becomes mobile LTE, which the record is expected to
        // show as CONNECTION_CHANGED.
        shadowOf(context.getSystemService(ConnectivityManager::class.java)).setActiveNetworkInfo(
            ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_MOBILE,
                TelephonyManager.NETWORK_TYPE_LTE, true, NetworkInfo.State.CONNECTED))
        Thread.sleep(300)
        job.stopJob(1, "task")
        // Waits at most 3 s; the isAlive check then shows that stopJob really ended the download.
        run.join(3000)

        assertFalse(run.isAlive)
        assertEquals(listOf("START", "STOP", "ready", "finished"), calls)
        val record = results[1] as ResultRecord
        assertEquals(ResultCode.CONNECTION_CHANGED.code(), record.resultCode)
        assertTrue(record.averageSpeed > 0)
    }

    @Test
    fun uploadJobSendsForTheMicroTestDurationAndReportsItsSummary() {
        val received = AtomicLong()
        server.on("/up", sink(received) { 200 })
        val job = uploadJob(UploadTestConfig.Server(UploadTestSize.MICRO_TEST, server.url() + "/up"))

        job.start(3, "task", "endpoint", false)

        assertEquals(listOf("START", "STOP", "progress", "finished"), calls)
        val summary = results[1] as ThroughputSummary
        assertEquals(ResultCode.OK.code(), summary.resultCode)
        assertEquals(received.get(), summary.bytesTransferred)
        assertEquals(listOf(1000L, 1L, 1L), listOf(summary.testDuration, summary.threadCount.toLong(), summary.connectionCount.toLong()))
        assertEquals("127.0.0.1,127.0.0.1", summary.hosts)
        val speeds = summary.speedSamples!!.split(",").map { it.toLong() }
        val times = summary.timeSamples!!.split(",").map { it.toLong() }
        // The last sample time may run up to 500 ms past the 1000 ms duration, and at least nine
        // samples are expected.
        assertTrue("$times", times.last() in 1000..1500 && speeds.size >= 9)
        val bytes = summary.speed * times.last() / 8000
        // Derived from speed and time, the total may fall up to 1024 bytes short of what the
        // server read, but never above it.
        assertTrue(bytes in received.get() - 1024..received.get())
        assertTrue(sampledBytes(speeds, times) in received.get() - 1024..received.get())
        assertTrue(summary.peakSpeed >= summary.speed)
    }

    @Test
    fun uploadRunsItsThreadCountOfConnectionsAndCountsOnlyTheAnsweredOnes() {
        // The first answered request gets 200 and the second gets 500; the lock is needed because
        // ArrayDeque is not thread-safe and handler calls may overlap.
        val statuses = ArrayDeque(listOf(200, 500))
        server.on("/up", sink(AtomicLong()) { synchronized(statuses) { statuses.removeFirst() } })
        val state = UploadTestState(ResultCode.ERROR.code(), 2, 300)

        UploadTestRunner.runTest(300, server.url() + "/up", 0, 0,
            UploadTestConfig.Server(UploadTestSize.MICRO_TEST, ""), state, UploadHelper(), UploadEnvironment())

        assertEquals(2, server.requests.size)
        // Two requests are made, but only the one answered with 200 counts as a connection, and
        // one success is enough for OK.
        assertEquals(listOf(1, ResultCode.OK.code()), listOf(state.connectionCount, state.resultCode))
    }

    @Test
    fun unusableServerUrlsEndInErrorAndTheJobsReport() {
        // A URL with no scheme and an ftp URL both end in ERROR: the download counts one error and
        // the upload no connection.
        downloadJob(DownloadTestConfig.Server(DownloadTestType.MICRO_TEST, "127.0.0.1:9")).start(1, "task", "endpoint", false)
        uploadJob(UploadTestConfig.Server(UploadTestSize.MICRO_TEST, "ftp://127.0.0.1:9/up")).start(2, "task", "endpoint", false)

        assertEquals(listOf("START", "STOP", "ready", "finished", "START", "STOP", "progress", "finished"), calls)
        val record = results[1] as ResultRecord
        val summary = results[3] as ThroughputSummary
        assertEquals(listOf(ResultCode.ERROR.code(), 1, ResultCode.ERROR.code(), 0), listOf(record.resultCode, record.errorCount, summary.resultCode, summary.connectionCount))
    }

    @Test
    fun withoutAServerBothJobsReportErrorAndTheEmptyResult() {
        downloadJob().start(1, "task", "endpoint", false)
        uploadJob().start(2, "task", "endpoint", false)

        // With no servers there is no START or STOP, only ERROR, yet both jobs still deliver their
        // results.
        assertEquals(listOf("ERROR", "ready", "finished", "ERROR", "progress", "finished"), calls)
        val record = results[1] as ResultRecord
        val summary = results[3] as ThroughputSummary
        assertEquals(listOf(ResultCode.ERROR.code(), ResultCode.ERROR.code()), listOf(record.resultCode, summary.resultCode))
        assertEquals(listOf(0L, null, 0L, null), listOf(record.averageSpeed, record.events, summary.speed, summary.speedSamples))
    }
}
