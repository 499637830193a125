/*
 * Read-only properties only; JobTypes.fromName turns jobType back into its number.
 */
package com.cyleren

/**
 * A job's result as it is stored and sent: its id, the task that ran it and the job's type name
 * (one of [JobTypes]' names).
 */
interface JobResult {
    val id: Long
    val taskId: Long
    val taskName: String
    val jobType: String
}
