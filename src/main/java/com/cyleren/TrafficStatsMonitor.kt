package com.cyleren

import java.util.concurrent.ThreadFactory

/**
 * Follows the traffic of a video test: its [thread] (made by [threadFactory], null until the job
 * starts one) polls the [reader] and tells the [listener].
 *
 * A skeleton for now, with its poller: a later issue makes the polling work.
 */
class TrafficStatsMonitor(
    val reader: TrafficStatsReader,
    val listener: TrafficStatsListener,
    val threadFactory: ThreadFactory,
) {
    var thread: Thread? = null
}
