package com.cyleren

/**
 * A throughput upload job's result as it is reported: the result's [id], its task, when it was
 * made ([createdAt]), the job's type and [jobId], what the test measured, the joined speed and
 * time samples, and the [endDate] it was built at.
 */
data class ThroughputSummary(
    override val id: Long,
    override val taskId: Long,
    override val taskName: String,
    val createdAt: Long,
    override val jobType: String,
    val jobId: String,
    val speed: Long,
    val peakSpeed: Long,
    val hosts: String?,
    val bytesTransferred: Long,
    val testDuration: Long,
    val resultCode: Int,
    val connectionCount: Int,
    val threadCount: Int,
    val details: String?,
    val serverInfo: String?,
    val speedSamples: String?,
    val timeSamples: String?,
    val endDate: String,
) : JobResult
