/*
 * Wraps one ScheduleType: @JvmField gives Java a plain windowType field, and type returns the same
 * value.
 */
package com.cyleren

/**
 * A task's schedule: the kind of window its runs are placed in ([windowType], also named [type]).
 */
data class WindowConfig(
    @JvmField val windowType: ScheduleType,
) {
    val type: ScheduleType get() = windowType
}
