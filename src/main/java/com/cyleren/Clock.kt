/*
 * Gives the SDK a replaceable source of wall time in milliseconds, so callers can take a fixed
 * clock instead of the device's.
 */
package com.cyleren

/**
 * The time source of the SDK, in wall-clock milliseconds.
 */
fun interface Clock {
    fun currentTimeMillis(): Long

    /** The device's clock. */
    object Device : Clock {
        /**
         * Reads System.currentTimeMillis on every call, so the value follows any change to the
         * device clock.
         */
        override fun currentTimeMillis(): Long = System.currentTimeMillis()
    }
}
