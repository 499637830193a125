/*
 * The state is volatile and moves from WAITING_FOR_TRIGGERS to STARTED in run, then to COMPLETED,
 * FAILED or FINISHED in the report methods, which ignore their arguments and only set state. The
 * task id, name, endpoint and manual flag hold the latest run's values until the next run. A
 * subclass that overrides run without calling this one leaves those fields and the state
 * unchanged.
 */
package com.cyleren

/**
 * The base of the SDK's scheduled tasks (the config update, the recent-location check). [start]
 * begins a run and hands it to [run], which records the run (its task id, task name, data endpoint
 * and whether it was started by hand) and puts the task in STARTED; a subclass's [run] then does
 * the work. The run ends in [reportSuccess], [reportFailure] or [finish]. What the task reports
 * goes to [resultListener], also named [listener].
 *
 * A task is named once, by overriding either [jobKey] or [taskName]; the other gives the same.
 */
abstract class Task private constructor(
    val jobScheduler: JobScheduler?,
    private val dependencies: TaskDependencies?,
) {
    /**
     * A task built this way has no dependencies, so settings() throws IllegalStateException.
     */
    constructor(jobScheduler: JobScheduler) : this(jobScheduler, null)

    /**
     * A task built this way has a null jobScheduler.
     */
    constructor(dependencies: TaskDependencies) : this(null, dependencies)

    /** The key the task reports under: its [taskName] unless overridden. */
    open val jobKey: String get() = taskName

    /** The task's name: its [jobKey] unless overridden. */
    open val taskName: String get() = jobKey

    var resultListener: JobListener? = null

    /**
     * Only an alias: setting either listener or resultListener changes both.
     */
    var listener: JobListener?
        get() = resultListener
        set(value) {
            resultListener = value
        }

    var taskId: Long = 0
        private set
    val id: Long get() = taskId
    /**
     * Private, read through currentTaskName(), so only run can change it.
     */
    private var currentTaskName: String = ""
    var dataEndpoint: String = ""
        private set
    var isManualExecution: Boolean = false
        private set

    /**
     * Volatile, so a state set on one thread is seen by any thread that reads it afterwards.
     */
    @Volatile
    var state: TaskState = TaskState.WAITING_FOR_TRIGGERS
        private set

    /** The SDK settings the task was built with; only a task built with its dependencies has them. */
    fun settings(): TaskDependencies.Settings =
        checkNotNull(dependencies) { "${javaClass.simpleName} was built without its dependencies" }.settings

    /** The name of the scheduled task this run belongs to. */
    fun currentTaskName(): String = currentTaskName

    /**
     * By default start only forwards to run, so overriding run also changes what start does.
     */
    open fun start(taskId: Long, taskName: String, dataEndpoint: String, isManualExecution: Boolean) {
        run(taskId, taskName, dataEndpoint, isManualExecution)
    }

    open fun run(taskId: Long, taskName: String, dataEndpoint: String, isManualExecution: Boolean) {
        this.taskId = taskId
        this.currentTaskName = taskName
        this.dataEndpoint = dataEndpoint
        this.isManualExecution = isManualExecution
        // Set last, after the run's fields, so a thread that reads STARTED through the volatile
        // field also sees this run's id, name, endpoint and flag.
        state = TaskState.STARTED
    }

    /**
     * The arguments are not compared with the recorded run: any call moves the state.
     */
    open fun reportSuccess(taskId: Long, taskName: String) {
        state = TaskState.COMPLETED
    }

    open fun reportFailure(taskId: Long, taskName: String) {
        state = TaskState.FAILED
    }

    open fun finish(taskId: Long, taskName: String) {
        state = TaskState.FINISHED
    }
}
