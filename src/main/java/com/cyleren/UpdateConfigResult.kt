package com.cyleren

/**
 * What one config update run reports: the task's id and name, and when the run started.
 */
data class UpdateConfigResult(
    val taskId: Long,
    val taskName: String,
    val startTime: Long,
)
