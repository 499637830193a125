/*
 * Gives every test job one lifecycle and one way to report. start records the task, takes a fresh
 * result id from a shared counter, marks the job running and makes it the calling thread's current
 * job. Every ending path goes through end, which sets the end state, clears the running flag and
 * drops the thread-local entry only if it still points at this job. The state, running and
 * connection flags are volatile so other threads can watch them. Reports go to whatever
 * resultListener holds at that moment.
 */
package com.cyleren

import java.util.concurrent.atomic.AtomicLong
import java.util.function.Supplier

/** The video job's session callback. It only keeps it; it calls nothing on it. */
interface SessionCallback

/** The video job's event tracker. It only keeps it; it calls nothing on it. */
interface EventTracker

/**
 * The base of the test jobs (throughput download and upload, video). A run goes from [start] to
 * one of [finish], [complete], [fail], [stop] or [stopJob]; meanwhile the job knows its task (id,
 * name, data endpoint), a fresh result id, its [state], whether it [isRunning] and whether the
 * connection changed ([onConnectionChanged]). What it reports goes to [resultListener].
 */
abstract class BaseTestJob private constructor(
    val jobClock: Clock,
    private val config: JobConfig,
    initialListener: JobListener?,
    val scheduler: JobScheduler?,
    val jobLogger: JobLogger?,
    val networkState: NetworkState?,
    val taskQueue: TaskQueue?,
    val sessionCallback: SessionCallback?,
    val dependencyChecker: DependencyChecker?,
    val eventTracker: EventTracker?,
) {
    /**
     * Each secondary constructor fills one set of collaborators and leaves the others null. This
     * one omits the network state and the video helpers.
     */
    constructor(
        jobScheduler: JobScheduler,
        jobListener: JobListener,
        clock: Clock,
        jobLogger: JobLogger,
        jobConfig: JobConfig,
        taskQueue: TaskQueue,
    ) : this(clock, jobConfig, jobListener, jobScheduler, jobLogger, null, taskQueue, null, null, null)

    /**
     * Like the first but with a network state instead of a logger; the video helpers stay null.
     */
    constructor(
        jobScheduler: JobScheduler,
        jobListener: JobListener,
        clock: Clock,
        jobConfig: JobConfig,
        networkState: NetworkState,
        taskQueue: TaskQueue,
    ) : this(clock, jobConfig, jobListener, jobScheduler, null, networkState, taskQueue, null, null, null)

    /**
     * For the video job: no scheduler, logger, network state or task queue, only its session
     * callback, dependency checker and event tracker.
     */
    constructor(
        jobConfig: JobConfig,
        jobListener: JobListener,
        clock: Clock,
        sessionCallback: SessionCallback,
        dependencyChecker: DependencyChecker,
        eventTracker: EventTracker,
    ) : this(clock, jobConfig, jobListener, null, null, null, null, sessionCallback, dependencyChecker, eventTracker)

    /**
     * Starts as the constructor's listener and can be replaced at any time; every report method
     * reads it at call time and drops the report when it is null.
     */
    var resultListener: JobListener? = initialListener

    /** The job's key, under which it reports. */
    open val jobKey: String = ""
    /**
     * The runtime class's simple name, so subclasses get their own tag; an anonymous subclass has
     * an empty simple name.
     */
    open val jobTag: String = javaClass.simpleName
    /**
     * Defaults to jobKey, as does jobId, so reportEvent and reportError use the same key unless a
     * subclass overrides one of them.
     */
    open val sessionId: String get() = jobKey

    open fun jobId(): String = jobKey

    open fun name(): String = jobTag

    /**
     * Follows name(), so overriding name() also changes jobType.
     */
    val jobType: String get() = name()

    /**
     * Set only by start and kept after the job ends, so after a run it still names the last task.
     */
    var taskId: Long = 0
        private set
    private var currentTaskName: String = ""
    var dataEndpoint: String = ""
        private set
    var isManualExecution: Boolean = false
        private set
    /**
     * Zero until the first start; each start replaces it with a new id.
     */
    private var currentResultId: Long = 0

    /**
     * Volatile because other threads, such as the throughput testers reached through current(),
     * read it while the job runs.
     */
    @Volatile
    var isRunning: Boolean = false
        private set

    @Volatile
    var state: TaskState = TaskState.WAITING_FOR_TRIGGERS
        private set

    @Volatile
    var connectionChanged: Boolean = false
        private set

    /** Gives the metadata that goes with each result; none unless set. */
    var metadataProvider: Supplier<String?> = Supplier { null }

    fun taskConfig(): JobConfig = config

    fun resultId(): Long = currentResultId

    fun currentTaskName(): String = currentTaskName

    /**
     * The task fields and the new result id are set before STARTED and isRunning, so a thread that
     * sees the job running also sees its task. connectionChanged is cleared here, so a change from
     * an earlier run never carries over.
     */
    open fun start(taskId: Long, taskName: String, dataEndpoint: String, isManualExecution: Boolean) {
        this.taskId = taskId
        this.currentTaskName = taskName
        this.dataEndpoint = dataEndpoint
        this.isManualExecution = isManualExecution
        currentResultId = nextResultId.incrementAndGet()
        connectionChanged = false
        state = TaskState.STARTED
        isRunning = true
        running.set(this)
    }

    /** A connection change while the job runs marks its result CONNECTION_CHANGED. */
    fun onConnectionChanged() {
        // A change is noted only during a run; changes before start or after an end are ignored.
        if (isRunning) {
            connectionChanged = true
        }
    }

    /**
     * The task arguments are not used; every ending method only picks the end state.
     */
    open fun finish(taskId: Long, taskName: String) {
        end(TaskState.FINISHED)
    }

    open fun complete(taskId: Long, taskName: String) {
        end(TaskState.COMPLETED)
    }

    open fun fail(taskId: Long, taskName: String) {
        end(TaskState.FAILED)
    }

    open fun stop(taskId: Long, taskName: String) {
        end(TaskState.STOPPED)
    }

    /**
     * Goes through stop, so a subclass that overrides stop also changes stopJob.
     */
    open fun stopJob(taskId: Long, taskName: String) {
        stop(taskId, taskName)
    }

    /** Ends the run as the job itself does when it is done. */
    fun finishJob() {
        // Uses the task recorded by start, for callers that no longer hold it.
        finish(taskId, currentTaskName)
    }

    /**
     * The identity check keeps an older job, ended after a newer one started on this thread, from
     * clearing the newer entry. An end on another thread leaves the entry on the thread that ran
     * start.
     */
    private fun end(endState: TaskState) {
        isRunning = false
        state = endState
        if (running.get() === this) {
            running.remove()
        }
    }

    fun reportEvent(event: String, args: Array<out Any?>?) {
        resultListener?.onEvent(jobId(), event, args)
    }

    fun reportError(e: Exception) {
        resultListener?.onError(sessionId, e.toString())
    }

    fun reportTracks(source: String, tracks: Array<out Any?>) {
        // The source goes first and the tracks follow, e.g. source "a" with tracks [x, y] sends
        // ["a", x, y].
        resultListener?.onEvent(sessionId, "TRACKS", arrayOf(source, *tracks))
    }

    companion object {
        /**
         * Seeded with the wall time when the class loads; each start takes the next value, so ids
         * within a process are unique and rising, e.g. a seed of 1000 gives 1001, then 1002.
         */
        private val nextResultId = AtomicLong(System.currentTimeMillis())
        /**
         * Per thread, so each thread sees only the job it started itself.
         */
        private val running = ThreadLocal<BaseTestJob>()

        /**
         * The job whose [start] ran on the calling thread and has not ended there: the throughput
         * testers watch it for a stop and tell it of a connection change.
         */
        fun current(): BaseTestJob? = running.get()
    }
}
