/*
 * Records a video test's data usage per task, kept apart by HTTP bytes and network bytes.
 */
package com.cyleren

/**
 * Where the video job saves the data its test used, in bytes, under the task's id: what went over
 * HTTP and what went over the network.
 */
interface DataSaver {
    /**
     * Bytes the test moved over HTTP, recorded under the task's id.
     */
    fun saveHttpDataUsage(taskId: Long, bytes: Long)

    fun saveNetworkDataUsage(taskId: Long, bytes: Long)
}
