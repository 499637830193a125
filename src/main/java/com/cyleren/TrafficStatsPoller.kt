package com.cyleren

/**
 * The body of the traffic monitor's thread: it polls the [monitor]'s reader until interrupted.
 *
 * A skeleton for now: it returns at once until a later issue makes it poll.
 */
class TrafficStatsPoller(val monitor: TrafficStatsMonitor) : Runnable {
    override fun run() {}
}
