/*
 * Maps between the stored task row and the scheduler's task in both directions. convertBack writes
 * each field in the form that convert reads it.
 */
package com.cyleren

import org.json.JSONArray

/**
 * Turns a stored [TaskEntity] into its [ScheduledTask] and back, field by field: the state and
 * schedule type by name, the jobs and triggers as JSON arrays of names.
 */
object ScheduledTaskConverter : Converter<TaskEntity, ScheduledTask> {
    override fun convert(input: TaskEntity) = ScheduledTask(
        id = input.id,
        name = input.name,
        jobs = input.jobs.toNames().map(ScheduledTask::Job),
        schedule = WindowConfig(ScheduleType.valueOf(input.scheduleType)),
        triggers = input.triggers.toNames().map(TriggerType::valueOf),
        extraTriggers = input.extraTriggers.toNames().map(TriggerType::valueOf),
        isRepeat = input.isRepeat,
        state = TaskState.valueOf(input.state),
        executionCount = input.executionCount,
    )

    override fun convertBack(output: ScheduledTask) = TaskEntity(
        id = output.id,
        name = output.name,
        state = output.state.name,
        scheduleType = output.schedule.type.name,
        executionCount = output.executionCount,
        isRepeat = output.isRepeat,
        jobs = output.jobs.map { it.taskName }.toJson(),
        triggers = output.triggers.map { it.name }.toJson(),
        extraTriggers = output.extraTriggers.map { it.name }.toJson(),
    )

    /**
     * An empty list is written as [] and therefore reads back as an empty list.
     */
    private fun List<String>.toJson() = JSONArray(this).toString()

    /**
     * Reads a JSON array of strings; for example, ["A","B"] gives [A, B]. Text that is not a valid
     * JSON array throws JSONException.
     */
    private fun String.toNames() = JSONArray(this).let { array -> List(array.length()) { array.getString(it) } }
}
