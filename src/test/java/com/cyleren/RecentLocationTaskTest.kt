/*
 * Checks that RecentLocationTask completes when either the last location or the public IP lookup
 * is recent, and fails otherwise with a message tagged by task name and id. Each run() builds its
 * own task on a fixed clock of 100000 ms. Every run's listener appends to the one shared results
 * list, so a test's check on results covers all of its runs.
 */
package com.cyleren

import org.junit.Assert.assertEquals
import org.junit.Test

/** Now is 100000 ms; a location may be 5000 ms old and a public IP lookup 60000 ms. */
class RecentLocationTaskTest {
    private val results = mutableListOf<Pair<String, Any?>>()

    /** Runs the task with the last location taken at [locationTime] and the given public IP JSON. */
    private fun run(locationTime: Long, publicIpJson: String): RecentLocationTask {
        val locations = object : DataSources {
            override fun locationRepository() = object : DataSources.LocationRepository {
                // Age is now minus locationTime, compared inclusively: 95000 gives 5000, within
                // the 5000 limit, while 94999 gives 5001 and is not recent.
                override fun hasRecentLocation(clock: Clock, maxAgeMs: Long) =
                    clock.currentTimeMillis() - locationTime <= maxAgeMs
            }
        }
        val freshness = TaskDependencies.Freshness(5000, TaskDependencies.PublicIpFreshness(60000))
        val task = RecentLocationTask(
            Clock { 100000 }, locations, PublicIpRepository { publicIpJson },
            TaskDependencies(TaskDependencies.Settings(freshness))
        )
        task.listener = object : JobListener {
            override fun onResult(jobKey: String, result: Any?) {
                results += jobKey to result
            }
        }
        task.start(7, "daily", "endpoint", false)
        return task
    }

    @Test
    fun succeedsWithARecentLocationOrARecentPublicIp() {
        assertEquals(TaskState.COMPLETED, run(95000, "").state)
        // The location is 100000 ms old, but the IP entry under "1" is 100000 − 40000 = 60000 ms
        // old, exactly the limit.
        assertEquals(TaskState.COMPLETED, run(0, """{"1":{"time":40000}}""").state)
        val name = RandomStrings.get(22)
        // Both runs report to the same key, RandomStrings.get(22), with a null result.
        assertEquals(listOf(name to null, name to null), results)
    }

    @Test
    fun failsWithItsMessageWhenNeitherIsRecent() {
        // Each of these fails: no IP data, an entry one ms past 60000, a fresh entry under a key
        // other than "1", and a very old one.
        for (json in listOf("", """{"1":{"time":39999}}""", """{"2":{"time":99000}}""", """{"1":{"time":0}}""")) {
            val task = run(94999, json)
            assertEquals(json, TaskState.FAILED, task.state)
            assertEquals(7L, task.id)
            assertEquals("daily", task.currentTaskName())
        }
        val failure = RandomStrings.get(22) to "[daily:7] Does not have a recent location or recent public ip"
        assertEquals(List(4) { failure }, results)
    }
}
