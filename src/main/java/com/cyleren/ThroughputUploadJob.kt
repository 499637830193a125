/*
 * Runs one upload throughput test as a job: start picks a random configured server, maps its test
 * size to duration and thread parameters, runs the upload on the calling thread and turns the
 * runner's state into a result. The job registers itself as the request's listener, so onStart,
 * onResult and onError report events and release doneLatch. start then waits on that latch,
 * reports a progress summary, finishes the base job and reports the final summary.
 */
package com.cyleren

import android.content.Context
import java.util.concurrent.CountDownLatch

class ThroughputUploadJob(
        val context: Context,
        val uploadSettings: UploadSettings,
        val clock: Clock,
        jobScheduler: JobScheduler,
        jobListener: JobListener,
        jobConfig: JobConfig,
        networkState: NetworkState,
        taskQueue: TaskQueue) : BaseTestJob(jobScheduler, jobListener, clock, jobConfig, networkState, taskQueue), UploadListener {
    /**
     * Null until start runs; start sets it and it keeps that request afterwards.
     */
    var uploadRequest: UploadRequest? = null

    /**
     * Fixed for each instance; used as the job id, the summary's id field and the key passed to
     * the result listener.
     */
    val randomId = RandomStrings.generate(15)
    override fun jobId(): String = randomId
    val jobName = "ThroughputUploadJob"
    override fun name(): String = jobName
    /**
     * Released by either onResult or onError, and start blocks on it before building summaries.
     * Its count is one and it is never replaced, so only the first release on an instance has any
     * effect.
     */
    val doneLatch = CountDownLatch(1)

    /**
     * start assigns a blank result before any listener callback, so toSummary after the await
     * always has a value, even on the error path.
     */
    lateinit var throughputUploadTestResult: ThroughputResult


    override fun onStart() {
        reportEvent("START", emptyArray())
    }

    /**
     * Stores the result before releasing the latch, so the waiting start summarizes this result
     * rather than the blank one.
     */
    override fun onResult(result: ThroughputResult) {
        throughputUploadTestResult = result
        reportEvent("STOP", emptyArray())
        doneLatch.countDown()
    }

    /**
     * Leaves the stored result untouched; when no server was picked, that is the blank one from
     * start.
     */
    override fun onError() {
        reportEvent("ERROR", null)
        doneLatch.countDown()
    }

    /**
     * Sample arrays are joined into strings and stay null when absent. createdAt is read fresh on
     * each call, so the progress and final summaries from start can carry different times. A
     * detected connection change replaces the test's own result code with CONNECTION_CHANGED.
     */
    fun toSummary(result: ThroughputResult, endDate: String): ThroughputSummary {
        val speedSamples = result.speedSamples?.let { ThroughputUtils.join(it) }
        val timeSamples = result.timeSamples?.let { ThroughputUtils.join(it) }
        val createdAt = System.currentTimeMillis()
        val resultCode = if (connectionChanged) {
            ResultCode.CONNECTION_CHANGED.code()
        } else {
            result.resultCode
        }
        return ThroughputSummary(
            resultId(),
            taskId,
            currentTaskName(),
            createdAt,
            jobType,
            randomId,
            result.speed,
            result.peakSpeed,
            result.hosts,
            result.bytesTransferred,
            result.testDuration,
            resultCode,
            result.connectionCount,
            result.threadCount,
            result.details,
            result.serverInfo,
            speedSamples,
            timeSamples,
            endDate
        )
    }

    /**
     * Returns only after the latch is released and both summaries are reported.
     */
    override fun start(taskId: Long, taskName: String, dataEndpoint: String, isManualExecution: Boolean) {
        super.start(taskId, taskName, dataEndpoint, isManualExecution)
        val uploadConfig = taskConfig().throughputTestConfig.uploadConfig
        throughputUploadTestResult = ThroughputResult()

        val request = UploadRequest(uploadConfig, uploadSettings.uploadHelper, uploadSettings.uploadEnvironment)
        uploadRequest = request
        request.listener = this

        // Pick one of the configured servers at random; without one the test fails right away
        val servers = request.config.servers.toList()
        val server = ListUtils.RandomPicker.pick(servers)
        if (server == null) {
            request.listener?.onError()
        } else {
            // Size values without a branch give null params, which the next lines turn into a zero
            // duration and zero threads.
            val testParams = when (server.testSize) {
                UploadTestSize.MICRO_TEST -> UploadTestParams.MICRO_TEST
                UploadTestSize.SMALL_TEST -> UploadTestParams.SMALL_TEST
                UploadTestSize.MEDIUM_TEST -> UploadTestParams.MEDIUM_TEST
                UploadTestSize.MEDIUM_LARGE_TEST -> UploadTestParams.MEDIUM_LARGE_TEST
                UploadTestSize.THREE_ONE -> UploadTestParams.THREE_ONE
                UploadTestSize.LARGE_TEST -> UploadTestParams.LARGE_TEST
                UploadTestSize.HUGE_TEST -> UploadTestParams.HUGE_TEST
                UploadTestSize.CONTINUOUS_TEST -> UploadTestParams.CONTINUOUS_TEST
                UploadTestSize.MASSIVE_TEST2010 -> UploadTestParams.MASSIVE_TEST2010
                UploadTestSize.MASSIVE_TEST3015 -> UploadTestParams.MASSIVE_TEST3015
                UploadTestSize.MASSIVE_TEST5025 -> UploadTestParams.MASSIVE_TEST5025
                UploadTestSize.MASSIVE_TEST205 -> UploadTestParams.MASSIVE_TEST205
                UploadTestSize.MASSIVE_TEST305 -> UploadTestParams.MASSIVE_TEST305
                UploadTestSize.MASSIVE_TEST505 -> UploadTestParams.MASSIVE_TEST505
                UploadTestSize.MASSIVE_TEST3010 -> UploadTestParams.MASSIVE_TEST3010
                UploadTestSize.MASSIVE_TEST5010 -> UploadTestParams.MASSIVE_TEST5010
                UploadTestSize.NR_NSA_TEST_10_1 -> UploadTestParams.NR_NSA_TEST_10_1
                UploadTestSize.NR_NSA_TEST_20_1 -> UploadTestParams.NR_NSA_TEST_20_1
                UploadTestSize.NR_NSA_TEST_30_1 -> UploadTestParams.NR_NSA_TEST_30_1
                UploadTestSize.NR_NSA_TEST_50_1 -> UploadTestParams.NR_NSA_TEST_50_1
                UploadTestSize.CONTINUOUS_TEST_100_50 -> UploadTestParams.CONTINUOUS_TEST_100_50
                UploadTestSize.CONTINUOUS_TEST_1000_50 -> UploadTestParams.CONTINUOUS_TEST_1000_50
                UploadTestSize.TWO_TWO -> UploadTestParams.TWO_TWO
                UploadTestSize.FIVE_TWO -> UploadTestParams.FIVE_TWO
                UploadTestSize.TEN_TWO -> UploadTestParams.TEN_TWO
                UploadTestSize.FIVE_FIVE -> UploadTestParams.FIVE_FIVE
                UploadTestSize.TEN_TEN -> UploadTestParams.TEN_TEN
                else -> null
            }
            val duration = testParams?.durationMs() ?: 0
            val threadCount = testParams?.threadCount() ?: 0

            // Reached only when a server exists, so a failed pick reports ERROR without any START
            // event.
            request.listener?.onStart()

            ContextHolder.context = context
            val networkType = ThroughputUtils.networkType(context)
            val networkClass = UploadTestRunner.networkClass(networkType)
            // The state starts with the ERROR code. runTest is handed this state, and its fields
            // become the result below.
            val state = UploadTestState(ResultCode.ERROR.code(), threadCount, duration.toLong())
            state.settings = server.settings
            UploadTestRunner.runTest(
                duration,
                server.url,
                networkType,
                networkClass,
                server,
                state,
                request.uploadHelper,
                request.uploadEnvironment
            )

            // Primary and secondary host are joined into one hosts field.
            val hosts = ThroughputUtils.join(arrayOf(state.host, state.secondaryHost))
            val result = ThroughputResult(
                state.speed,
                state.peakSpeed,
                hosts,
                state.bytesTransferred,
                duration.toLong(),
                state.resultCode,
                state.connectionCount,
                state.threadCount,
                state.details,
                state.serverInfo,
                state.speedSamples,
                state.timeSamples
            )
            // Delivered on this thread, so the latch is already released when the await below
            // runs.
            request.listener?.onResult(result)
        }

        doneLatch.await()
        // Progress is sent before super.finish and the final result after it. Each builds its own
        // summary with its own end date.
        resultListener?.onProgress(randomId, toSummary(throughputUploadTestResult, DateTimeUtils.currentDateTime()))
        super.finish(taskId, taskName)
        val rawResult = toSummary(throughputUploadTestResult, DateTimeUtils.currentDateTime())
        resultListener?.onFinished(randomId, rawResult)
    }

    override fun stop(taskId: Long, taskName: String) {
        super.stop(taskId, taskName)
    }
}
