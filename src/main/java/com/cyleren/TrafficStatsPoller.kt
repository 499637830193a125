/*
 * Gives the monitor a polling loop that stops only through its thread's interrupt flag.
 */
package com.cyleren

/**
 * The body of the traffic monitor's thread: it polls the [monitor] every 500 ms until interrupted.
 */
class TrafficStatsPoller(val monitor: TrafficStatsMonitor) : Runnable {
    override fun run() {
        try {
            while (!Thread.currentThread().isInterrupted) {
                monitor.poll()
                // An interrupt during the sleep throws and leaves the loop; an interrupt between
                // sleeps is caught by the while check.
                Thread.sleep(500L)
            }
        } catch (e: InterruptedException) {
            // Stopped.
        }
    }
}
