/*
 * An immutable result row for a throughput download job, which JobResult sees through its id, its
 * task fields and jobType.
 */
package com.cyleren

/**
 * A throughput download job's result as it is reported: the result's [id], its task, when it was
 * made ([time]), the task's [dataEndpoint], the job's key (its [jobType]), what the test measured,
 * the joined speed samples ([events]) and sample times ([throughputEvents]), and the [metadata]
 * that goes with it.
 */
data class ResultRecord(
    override val id: Long,
    override val taskId: Long,
    override val taskName: String,
    val time: Long,
    val dataEndpoint: String,
    val jobKey: String,
    val averageSpeed: Long,
    val maxSpeed: Long,
    val addresses: String?,
    val serverName: String?,
    val testLimit: Long,
    val resultCode: Int,
    val threadCount: Int,
    val sampleCount: Int,
    val errorCount: Int,
    val location: String?,
    val provider: String?,
    val events: String?,
    val throughputEvents: String?,
    val metadata: String?,
) : JobResult {
    /**
     * jobType is not stored on its own; it reads jobKey on every access, so the two are always
     * equal.
     */
    override val jobType: String get() = jobKey
}
