package com.cyleren

import java.util.concurrent.atomic.AtomicBoolean

class DatabaseTaskScheduler(
    private val database: Database,
    private val taskConverter: Converter<TaskEntity, ScheduledTask>,
    private val runningTasks: ItemStore<ScheduledTask>,
    private val taskTable: DatabaseTable<TaskEntity>,
    private val preferences: KeyValueRepository
) : TaskRepository {
    /**
     * A flag, not a count: removing any task with a tracked job clears it, even while another
     * tracked task is still in runningTasks.
     */
    private var hasRunningTasks = AtomicBoolean(false)

    /**
     * Rows still in STARTED state are set back to WAITING_FOR_TRIGGERS as soon as the scheduler is
     * built.
     */
    init {
        resetTasksOnStart()
    }

    override fun setLastIntensiveTaskRunTime(time: Long) {
        preferences.putLong(LAST_INTENSIVE_TASK_RUN_TIME, time)
    }

    override fun addScheduledTask(task: ScheduledTask): Long {
        "addScheduledTask() called with: task = ${task.name}".v()

        // The delete by name and the insert share one lock, so at most one row per name is kept.
        // The nested lock in removeScheduledTask is reentrant.
        synchronized(database) {
            removeScheduledTask(task)
            taskConverter.convertBack(task).run {
                database.insert(
                    taskTable,
                    this.run(taskTable::toContentValues)
                )
            }
        }

        // Always 1, whatever the insert did.
        return 1
    }

    override fun containsTask(task: ScheduledTask) = containsTaskInTable(task, taskTable)

    override fun getExecutionCount(task: ScheduledTask): Int {
        "getExecutionCount() called with: task = ${task.name}".v()

        synchronized(database) {
            val entity = database.findById(taskTable, task.id)

            "getExecutionCount() found item:  $entity".v()

            // -1 means no row has this id.
            return (entity?.executionCount ?: -1).also {
                "getExecutionCount() return:  $it".v()
            }
        }
    }

    override fun getLastIntensiveTaskRunTime(): Long {
        return preferences.getLong(LAST_INTENSIVE_TASK_RUN_TIME, 0L)
    }

    override fun updateTask(task: ScheduledTask): Long {
        "updateTask() called with: task = ${task.name}".v()

        synchronized(database) {
            removeScheduledTask(task)

            database.insert(taskTable, taskConverter.convertBack(task).run(taskTable::toContentValues))
        }

        return 1
    }

    override fun addCurrentlyRunningTask(task: ScheduledTask): Int {
        "addCurrentlyRunningTask() called with: task = ${task.name}".v()
        "${task.logTag()} Adding to currently running tasks".v()

        if (task.hasTrackedJob()) {
            hasRunningTasks.set(true)
        }

        runningTasks.add(task)

        "addCurrentlyRunningTask() task added with result: = 1".v()

        return 1
    }

    /**
     * Passes isRepeat = false, so a stored task's repeat flag is cleared.
     */
    override fun getTaskCopy(task: ScheduledTask): ScheduledTask = task.updateTaskWithRepeat()

    override fun isRunning(task: ScheduledTask) = runningTasks.contains(task)

    override fun removeCurrentlyRunningTask(task: ScheduledTask): Boolean {
        "removeCurrentlyRunningTask() called with: task = ${task.name}".v()

        if (task.hasTrackedJob()) {
            hasRunningTasks.set(false)
        }

        val result = runningTasks.remove(task)

        "removeCurrentlyRunningTask() task added with result: = $result".v()

        return result
    }

    fun getScheduledTask(task: ScheduledTask): ScheduledTask? {
        "getScheduledTask() called with: task = ${task.name}".v()

        synchronized(database) {
            return database
                .query(taskTable, listOf("name"), listOf(task.name))
                .let {
                    when {
                        it.isNotEmpty() -> it.first().run(taskConverter::convert)
                        else -> null
                    }
                }
        }
    }

    fun getTaskByName(name: String): ScheduledTask? {
        synchronized(database) {
            return database.query(taskTable)
                .firstOrNull { model -> model.name == name }
                ?.run(taskConverter::convert)
        }
    }

    /**
     * EVENT_BASED tasks are excluded here. getEventBasedTasks and getAllTaskCopies still return
     * them.
     */
    override fun getAllTasks(): List<ScheduledTask> {
        synchronized(database) {
            return database
                .query(taskTable)
                .map(taskConverter::convert)
                .filter { it.schedule.type != ScheduleType.EVENT_BASED }
        }
    }

    override fun removeScheduledTask(task: ScheduledTask): Int {
        "removeScheduledTask() called with: task = ${task.name}".v()

        return synchronized(database) {
            database.delete(
                taskTable,
                "name",
                listOf(task.name)
            )
        }
    }

    override fun getCurrentlyRunningTasks(): List<ScheduledTask> = runningTasks.getAll()

    override fun getAllTaskCopies() = synchronized(database) {
        database.query(taskTable).map(taskConverter::convert)
    }

    /**
     * A task that is both running and stored is counted twice, and triggers and extraTriggers each
     * add 1. For example, such a task with the condition in both lists adds 4.
     */
    fun countTasksWithCondition(condition: TriggerType) = synchronized(database) {
        this.runningTasks.getAll().countMatchingTasks(condition) +
                getAllTasks().countMatchingTasks(condition)
    }

    /**
     * The caller must hold the database lock.
     */
    private fun resetStartedTasks() {
        database
            .query(
                taskTable,
                listOf("state"),
                listOf(TaskState.STARTED.name)
            )
            .also { list ->
                "Task was found left in a inconsistent state pathScheduleList:${list.size}".taskInfo()
            }
            .forEach {
                "Resetting task ${it.name}".taskInfo()

                val values = it.copy(state = TaskState.WAITING_FOR_TRIGGERS.name)
                    .run(taskTable::toContentValues)
                database.update(taskTable, values, it.id)
            }
    }

    private fun resetTasksOnStart() {
        synchronized(database) {
            resetStartedTasks()
        }
    }

    override fun getEventBasedTasks(): List<ScheduledTask> {
        synchronized(database) {
            return database.query(
                taskTable,
                listOf("schedule_type"),
                listOf(ScheduleType.EVENT_BASED.name)
            )
                .map(taskConverter::convert)
        }
    }

    override fun getRepeatTaskCopy(task: ScheduledTask): ScheduledTask = task.updateTaskWithRepeat(true)

    private fun containsTaskInTable(
        task: ScheduledTask,
        table: DatabaseTable<TaskEntity>
    ) = synchronized(database) {
        database
            .query(table)
            .any { taskEntity -> taskEntity.name == task.name }
            .also {
                "containsTaskInTable taskName:${task.logTag()} table:`${table.tableName}` returns:$it".v()
            }
    }

    private fun List<ScheduledTask>.countMatchingTasks(condition: TriggerType) = synchronized(database) {
        this.sumBy {
            listOf(it.triggers, it.extraTriggers)
                .sumBy {
                    when {
                        condition in it -> 1
                        else -> 0
                    }
                }
        }
    }

    /**
     * The nested synchronized on database is reentrant, so calling getScheduledTask here does not
     * deadlock. When no row has this name, the task is returned as is and isRepeat is left
     * unchanged.
     */
    private fun ScheduledTask.updateTaskWithRepeat(isRepeat: Boolean = false) = synchronized(database) {
        val scheduledTask = getScheduledTask(this)
        var newTask = this
        if (scheduledTask != null) {
            newTask = newTask.copy(isRepeat = isRepeat)

            taskConverter.convertBack(newTask).run {
                // id here is the converted TaskEntity's id, since run makes that entity the
                // receiver.
                database.update(
                    taskTable,
                    run(taskTable::toContentValues),
                    id
                )
            }
        }
        newTask
    }

    companion object {
        private const val LAST_INTENSIVE_TASK_RUN_TIME = "last_intensive_task_run_time"
    }
}

private fun ScheduledTask.hasTrackedJob(): Boolean {
    return jobs.any { it.taskName == RandomStrings.get(30) }
}
