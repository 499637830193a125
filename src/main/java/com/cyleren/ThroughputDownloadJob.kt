/*
 * Runs one download throughput test as a job and turns its outcome into a ResultRecord for the
 * result listener. start builds a ConfigDownloader with this job as its listener, picks a server,
 * maps the server's test type to a preset, runs DownloadTester, and passes the collected
 * DownloadStats to onResult. If no server is found, onTestError is called instead. Both callbacks
 * count down resultLatch, and start blocks on that latch before it reports the result and finishes
 * the job.
 */
package com.cyleren

import android.content.Context
import java.util.concurrent.CountDownLatch

internal class ThroughputDownloadJob(
    val appContext: Context,
    val environment: UploadSettings,
    val clock: Clock,
    jobScheduler: JobScheduler,
    jobListener: JobListener,
    jobLogger: JobLogger,
    jobConfig: JobConfig,
    taskQueue: TaskQueue
) : BaseTestJob(jobScheduler, jobListener, clock, jobLogger, jobConfig, taskQueue), PingListener {

    lateinit var throughputDownloadResult: ThroughputResult

    override val jobTag = "ThroughputDownloadJob"
    override val jobKey = RandomStrings.generate(14)
    /**
     * Holds a single count, so the first call to onTestError or onResult releases the wait in
     * start; any further countDown has no effect.
     */
    val resultLatch = CountDownLatch(1)

    var downloader: ConfigDownloader? = null

    override fun start(taskId: Long, taskName: String, dataEndpoint: String, isManualExecution: Boolean) {
        super.start(taskId, taskName, dataEndpoint, isManualExecution)

        val downloadConfig = taskConfig().testConfig.throughputDownload
        // Assigned before any callback can fire, so the lateinit field is set even when only
        // onTestError runs and start later builds a record from it.
        this.throughputDownloadResult = ThroughputResult()

        val downloader = ConfigDownloader(downloadConfig, environment.downloadHelper, environment.downloadMonitor)
        this.downloader = downloader
        downloader.listener = this

        // When no server is selected, no test is run; the error callback releases the latch, and
        // an empty ThroughputResult is reported.
        val serverConfig = ServerSelector.Default.select(downloader.config.servers.toList())
        if (serverConfig == null) {
            downloader.listener?.onTestError()
        } else {
            // Each listed DownloadTestType maps to the preset of the same name; any other type
            // leaves preset null.
            val preset = when (serverConfig.testType) {
                DownloadTestType.MICRO_TEST -> DownloadTestPreset.MICRO_TEST
                DownloadTestType.SMALL_TEST -> DownloadTestPreset.SMALL_TEST
                DownloadTestType.MEDIUM_TEST -> DownloadTestPreset.MEDIUM_TEST
                DownloadTestType.MEDIUM_LARGE_TEST -> DownloadTestPreset.MEDIUM_LARGE_TEST
                DownloadTestType.THREE_ONE -> DownloadTestPreset.THREE_ONE
                DownloadTestType.LARGE_TEST -> DownloadTestPreset.LARGE_TEST
                DownloadTestType.HUGE_TEST -> DownloadTestPreset.HUGE_TEST
                DownloadTestType.CONTINUOUS_TEST -> DownloadTestPreset.CONTINUOUS_TEST
                DownloadTestType.MASSIVE_TEST2010 -> DownloadTestPreset.MASSIVE_TEST2010
                DownloadTestType.MASSIVE_TEST3015 -> DownloadTestPreset.MASSIVE_TEST3015
                DownloadTestType.MASSIVE_TEST5025 -> DownloadTestPreset.MASSIVE_TEST5025
                DownloadTestType.MASSIVE_TEST205 -> DownloadTestPreset.MASSIVE_TEST205
                DownloadTestType.MASSIVE_TEST305 -> DownloadTestPreset.MASSIVE_TEST305
                DownloadTestType.MASSIVE_TEST505 -> DownloadTestPreset.MASSIVE_TEST505
                DownloadTestType.MASSIVE_TEST3010 -> DownloadTestPreset.MASSIVE_TEST3010
                DownloadTestType.MASSIVE_TEST5010 -> DownloadTestPreset.MASSIVE_TEST5010
                DownloadTestType.NR_NSA_TEST_10_1 -> DownloadTestPreset.NR_NSA_TEST_10_1
                DownloadTestType.NR_NSA_TEST_20_1 -> DownloadTestPreset.NR_NSA_TEST_20_1
                DownloadTestType.NR_NSA_TEST_30_1 -> DownloadTestPreset.NR_NSA_TEST_30_1
                DownloadTestType.NR_NSA_TEST_50_1 -> DownloadTestPreset.NR_NSA_TEST_50_1
                DownloadTestType.CONTINUOUS_TEST_100_50 -> DownloadTestPreset.CONTINUOUS_TEST_100_50
                DownloadTestType.CONTINUOUS_TEST_1000_50 -> DownloadTestPreset.CONTINUOUS_TEST_1000_50
                DownloadTestType.TWO_TWO -> DownloadTestPreset.TWO_TWO
                DownloadTestType.FIVE_TWO -> DownloadTestPreset.FIVE_TWO
                DownloadTestType.TEN_TWO -> DownloadTestPreset.TEN_TWO
                DownloadTestType.FIVE_FIVE -> DownloadTestPreset.FIVE_FIVE
                DownloadTestType.TEN_TEN -> DownloadTestPreset.TEN_TEN
                else -> null
            }
            // unknown test types run without a path suffix and with zero values
            val path = preset?.path() ?: ""
            val count = preset?.count() ?: 0
            val limit = preset?.limit() ?: 0

            downloader.listener?.onTestStarted()

            // Stats start with the ERROR result code, and the limit is widened to Long; their
            // fields are read back after DownloadTester.run returns.
            val stats = DownloadStats(ResultCode.ERROR.code(), limit.toLong(), count)
            val networkType = ThroughputUtils.networkType(appContext)
            val mode = DownloadTester.modeFor(networkType)
            ContextHolder.context = appContext
            stats.tag = serverConfig.tag
            // The full URL is the server URL followed by the preset path, and the helper and
            // monitor come from the downloader built above.
            DownloadTester.run(
                networkType,
                mode,
                limit,
                serverConfig.url + path,
                serverConfig.parameter,
                stats,
                downloader.downloadHelper,
                downloader.downloadMonitor
            )

            // The client and server addresses are joined into one field; the other values are
            // copied from stats as they stand after the run.
            val result = ThroughputResult(
                stats.averageSpeed,
                stats.maxSpeed,
                ThroughputUtils.join(arrayOf(stats.clientAddress, stats.serverAddress)),
                limit.toLong(),
                stats.resultCode,
                stats.threadCount,
                stats.sampleCount,
                stats.errorCount,
                stats.serverName,
                stats.location,
                stats.provider,
                stats.speedSamples,
                stats.timeSamples
            )
            // The listener is this job, so onResult stores the result and releases the latch
            // before start reaches the wait below.
            downloader.listener?.onResult(result)
        }

        // wait until the test has reported a result or an error
        resultLatch.await()
        // The record is built twice, once for onResultReady before finish and again for
        // onJobFinished after it, each time with a new clock timestamp and a new metadata value.
        resultListener?.onResultReady(jobKey, buildResultRecord(throughputDownloadResult, metadataProvider.get()))

        super.finish(taskId, taskName)
        val result = buildResultRecord(throughputDownloadResult, metadataProvider.get())
        resultListener?.onJobFinished(jobKey, result)
    }

    override fun stopJob(taskId: Long, taskName: String) {
        super.stopJob(taskId, taskName)
    }

    override fun onTestStarted() {
        reportEvent("START", arrayOf())
    }

    /**
     * Only releases the latch, so the result keeps whatever was assigned earlier in start.
     */
    override fun onTestError() {
        reportEvent("ERROR", null)
        resultLatch.countDown()
    }

    override fun onResult(result: ThroughputResult) {
        this.throughputDownloadResult = result
        reportEvent("STOP", arrayOf())
        resultLatch.countDown()
    }

    /**
     * Speed and time samples are joined into strings when present and passed as null otherwise.
     * When connectionChanged is set, the CONNECTION_CHANGED code replaces the test's own result
     * code.
     */
    fun buildResultRecord(result: ThroughputResult, metadata: String?): ResultRecord {
        val events = result.speedSamples?.let { ThroughputUtils.join(it) }
        val throughputEvents = result.timeSamples?.let { ThroughputUtils.join(it) }
        return ResultRecord(
            resultId(),
            taskId,
            currentTaskName(),
            clock.currentTimeMillis(),
            dataEndpoint,
            jobKey,
            result.averageSpeed,
            result.maxSpeed,
            result.addresses,
            result.serverName,
            result.testLimit,
            if (connectionChanged) { ResultCode.CONNECTION_CHANGED.code() } else { result.resultCode },
            result.threadCount,
            result.sampleCount,
            result.errorCount,
            result.location,
            result.provider,
            events,
            throughputEvents,
            metadata)
    }
}
