/*
 * Declares only the scheduler's storage contract. What the returned Long and Int values mean, and
 * whether the copy methods return tasks detached from the stored ones, is left to the
 * implementation, so callers can rely on no more than the signatures.
 */
package com.cyleren

/**
 * Where the scheduler keeps its tasks: the stored ones, the ones running now, and the time the
 * last intensive task ran.
 */
interface TaskRepository {
    fun addScheduledTask(task: ScheduledTask): Long

    fun updateTask(task: ScheduledTask): Long

    fun removeScheduledTask(task: ScheduledTask): Int

    fun containsTask(task: ScheduledTask): Boolean

    fun getExecutionCount(task: ScheduledTask): Int

    fun getAllTasks(): List<ScheduledTask>

    fun getAllTaskCopies(): List<ScheduledTask>

    fun getEventBasedTasks(): List<ScheduledTask>

    fun getTaskCopy(task: ScheduledTask): ScheduledTask

    fun getRepeatTaskCopy(task: ScheduledTask): ScheduledTask

    fun addCurrentlyRunningTask(task: ScheduledTask): Int

    fun removeCurrentlyRunningTask(task: ScheduledTask): Boolean

    fun isRunning(task: ScheduledTask): Boolean

    fun getCurrentlyRunningTasks(): List<ScheduledTask>

    fun setLastIntensiveTaskRunTime(time: Long)

    fun getLastIntensiveTaskRunTime(): Long
}
