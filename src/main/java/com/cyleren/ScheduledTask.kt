package com.cyleren

/**
 * A task as the scheduler keeps it: its [id] and [name], the [jobs] it runs, the [triggers] and
 * [extraTriggers] it waits for, its [schedule], whether this is a repeat run ([isRepeat]), where it
 * stands ([state]) and how many times it has run ([executionCount]).
 */
data class ScheduledTask(
    val id: Long,
    val name: String,
    val jobs: List<Job>,
    val schedule: WindowConfig,
    val triggers: List<TriggerType> = emptyList(),
    val extraTriggers: List<TriggerType> = emptyList(),
    val isRepeat: Boolean = false,
    val state: TaskState = TaskState.WAITING_FOR_TRIGGERS,
    val executionCount: Int = 0,
) {
    /** Tags the task in logs, e.g. "[name:12]". */
    fun logTag(): String = "[$name:$id]"

    /** One job of the task, named by its type ([taskName]). */
    data class Job(
        val taskName: String,
    )
}
