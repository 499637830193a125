/*
 * Tasks are stored by constant name, so renaming a constant breaks the reading of stored tasks.
 */
package com.cyleren

/**
 * How a task's runs are placed in time: in a rolling window, in a fixed window, or on events only.
 * Stored by name.
 */
enum class ScheduleType {
    ROLLING_WINDOW,
    FIXED_WINDOW,
    EVENT_BASED,
}
