package com.cyleren

/**
 * A [ScheduledTask] as a row of the tasks table ([TaskTable]): the [state] and [scheduleType] by
 * name, the [jobs] and triggers as JSON arrays of names.
 */
data class TaskEntity(
    val id: Long,
    val name: String,
    val state: String,
    val scheduleType: String,
    val executionCount: Int,
    val isRepeat: Boolean,
    val jobs: String,
    val triggers: String,
    val extraTriggers: String,
)
