/*
 * Tests DatabaseTaskScheduler on storage that outlives a scheduler: every scheduler built here
 * shares one database, running store and preferences file, so a second one shows what survives a
 * restart. Cases cover one row per name, event-based tasks, repeat-flag copies, and running tasks
 * with their flag and trigger counts.
 */
package com.cyleren

import android.content.Context
import com.cyleren.ScheduleType.EVENT_BASED
import com.cyleren.ScheduleType.FIXED_WINDOW
import com.cyleren.ScheduleType.ROLLING_WINDOW
import com.cyleren.TriggerType.CONNECTION_CHANGED
import com.cyleren.TriggerType.WIFI_CONNECTED
import java.util.concurrent.atomic.AtomicBoolean
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.After
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/** The scheduler on an in-memory SQLite database and the app's SharedPreferences. */
@RunWith(RobolectricTestRunner::class)
class DatabaseTaskSchedulerTest {
    private val context = RuntimeEnvironment.getApplication()
    private val database = Database(context, null, listOf(TaskTable))
    private val running = ItemStore<ScheduledTask>()

    private fun scheduler() = DatabaseTaskScheduler(
        database, ScheduledTaskConverter, running, TaskTable,
        KeyValueRepository(context.getSharedPreferences("scheduler", Context.MODE_PRIVATE))
    )

    /**
     * jobs follows a defaulted type, so passing jobs means naming the type too.
     */
    private fun task(id: Long, name: String, type: ScheduleType = ROLLING_WINDOW, vararg jobs: String) =
        ScheduledTask(id, name, jobs.map(ScheduledTask::Job), WindowConfig(type))

    @After
    fun close() = database.close()

    @Test
    fun storeKeepsOneRowPerNameAndReadsItBack() {
        val scheduler = scheduler()
        val first = task(1, "a", FIXED_WINDOW, "j1", "j2").copy(
            triggers = listOf(WIFI_CONNECTED), extraTriggers = listOf(CONNECTION_CHANGED),
            isRepeat = true, state = TaskState.FAILED, executionCount = 3
        )
        assertEquals(1L, scheduler.addScheduledTask(first))
        assertEquals(listOf(first), scheduler.getAllTaskCopies())

        val second = task(2, "a").copy(executionCount = 5)
        // Same name, different id: the row for "a" is replaced, not added.
        scheduler.addScheduledTask(second)
        assertEquals(listOf(second), scheduler.getAllTaskCopies())
        // containsTask matches on the name alone, as id 9 shows.
        assertTrue(scheduler.containsTask(task(9, "a")))
        assertFalse(scheduler.containsTask(task(2, "b")))
        assertEquals(5, scheduler.getExecutionCount(second))
        // first shares the name but is not the stored task, so its count is -1.
        assertEquals(-1, scheduler.getExecutionCount(first))

        scheduler.updateTask(second.copy(executionCount = 6))
        assertEquals(listOf(6), scheduler.getAllTaskCopies().map { it.executionCount })
        // Removal also matches on name alone; id 7 still removes the row.
        assertEquals(1, scheduler.removeScheduledTask(task(7, "a")))
        assertEquals(emptyList<ScheduledTask>(), scheduler.getAllTaskCopies())
    }

    @Test
    fun eventBasedTasksApartAndANewSchedulerResetsStartedRowsAndKeepsTheIntensiveRunTime() {
        val scheduler = scheduler()
        scheduler.addScheduledTask(task(1, "a").copy(state = TaskState.STARTED))
        scheduler.addScheduledTask(task(2, "b", EVENT_BASED))
        scheduler.addScheduledTask(task(3, "c", FIXED_WINDOW).copy(state = TaskState.COMPLETED))
        // getAllTasks leaves out the event-based task, which getEventBasedTasks returns alone.
        assertEquals(listOf("a", "c"), scheduler.getAllTasks().map { it.name })
        assertEquals(listOf("b"), scheduler.getEventBasedTasks().map { it.name })
        assertEquals(0L, scheduler.getLastIntensiveTaskRunTime())
        scheduler.setLastIntensiveTaskRunTime(42)

        val rebuilt = scheduler()
        // The rebuild turns the STARTED row into WAITING_FOR_TRIGGERS and keeps COMPLETED; copies
        // list all three rows, event-based included, in the order stored.
        assertEquals(
            listOf(TaskState.WAITING_FOR_TRIGGERS, TaskState.WAITING_FOR_TRIGGERS, TaskState.COMPLETED),
            rebuilt.getAllTaskCopies().map { it.state }
        )
        assertEquals(42L, rebuilt.getLastIntensiveTaskRunTime())
    }

    @Test
    fun taskCopiesSetTheRepeatFlagOfStoredRowsOnly() {
        val scheduler = scheduler()
        val stored = task(1, "a")
        scheduler.addScheduledTask(stored)
        // getRepeatTaskCopy returns the stored task with isRepeat set and also writes that flag to
        // the row.
        assertEquals(stored.copy(isRepeat = true), scheduler.getRepeatTaskCopy(stored))
        assertEquals(listOf(true), scheduler.getAllTaskCopies().map { it.isRepeat })
        // getTaskCopy does the reverse, clearing the flag in both the copy and the row.
        assertEquals(stored, scheduler.getTaskCopy(stored.copy(isRepeat = true)))
        assertEquals(listOf(false), scheduler.getAllTaskCopies().map { it.isRepeat })

        val unstored = task(2, "u").copy(isRepeat = true)
        // A task that is not stored comes back as the same instance, and nothing is added.
        assertSame(unstored, scheduler.getTaskCopy(unstored))
        assertSame(unstored, scheduler.getRepeatTaskCopy(unstored))
        assertEquals(1, scheduler.getAllTaskCopies().size)
    }

    @Test
    fun runningTasksTheTrackedJobFlagAndConditionCounts() {
        val scheduler = scheduler()
        val flag = DatabaseTaskScheduler::class.java.getDeclaredField("hasRunningTasks")
            .apply { isAccessible = true }.get(scheduler) as AtomicBoolean
        // Only the tracked task's job, named by RandomStrings.get(30), sets the flag.
        val tracked = task(1, "t", ROLLING_WINDOW, RandomStrings.get(30))
            .copy(triggers = listOf(WIFI_CONNECTED), extraTriggers = listOf(WIFI_CONNECTED))
        val other = task(2, "o", ROLLING_WINDOW, "x").copy(triggers = listOf(WIFI_CONNECTED))

        // Adding other returns 1 and leaves the flag false.
        assertEquals(1, scheduler.addCurrentlyRunningTask(other))
        assertFalse(flag.get())
        scheduler.addCurrentlyRunningTask(tracked)
        assertTrue(flag.get())
        assertEquals(listOf(other, tracked), scheduler.getCurrentlyRunningTasks())
        assertTrue(scheduler.isRunning(tracked))

        // Running and stored count apart, each list once; event-based rows are not counted.
        scheduler.addScheduledTask(tracked)
        scheduler.addScheduledTask(task(3, "e", EVENT_BASED).copy(triggers = listOf(WIFI_CONNECTED)))
        // Running: other 1 + tracked 2 (triggers and extraTriggers each count once); stored:
        // tracked 2; e is event-based and adds none; 1 + 2 + 2 = 5.
        assertEquals(5, scheduler.countTasksWithCondition(WIFI_CONNECTED))
        assertEquals(0, scheduler.countTasksWithCondition(CONNECTION_CHANGED))

        // Removing the tracked task clears the flag; a second removal finds nothing and returns
        // false.
        assertTrue(scheduler.removeCurrentlyRunningTask(tracked))
        assertFalse(flag.get())
        assertFalse(scheduler.isRunning(tracked))
        assertFalse(scheduler.removeCurrentlyRunningTask(tracked))
        assertEquals(listOf(other), scheduler.getCurrentlyRunningTasks())
    }
}
