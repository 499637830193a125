/*
 * As a fun interface, a lambda such as a fixed clock can stand in for Device.
 */
package com.cyleren

import java.util.concurrent.TimeUnit

/**
 * A monotonic clock for measuring elapsed time, unaffected by changes to the wall clock.
 */
fun interface ElapsedClock {
    fun elapsedMicros(): Long

    /** The JVM's monotonic clock, [System.nanoTime], in microseconds. */
    object Device : ElapsedClock {
        /**
         * nanoTime's origin is arbitrary, so only the difference of two readings means anything.
         */
        override fun elapsedMicros(): Long = TimeUnit.NANOSECONDS.toMicros(System.nanoTime())
    }
}
