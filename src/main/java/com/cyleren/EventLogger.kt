/*
 * Any lambda can implement it. Logcat writes at info level and prints each Entry through its own
 * toString.
 */
package com.cyleren

import android.util.Log

/**
 * Logs an event under its key, with its fields, and a tag naming where it came from.
 */
fun interface EventLogger {
    fun log(key: String, data: Array<LogData.Entry>, tag: String)

    /** Logs each event to the device log under the tag, as "KEY FIELD=value ...". */
    object Logcat : EventLogger {
        override fun log(key: String, data: Array<LogData.Entry>, tag: String) {
            // Key START with entries a=1 and b=null logs "START a=1 b=null".
            Log.i(tag, "$key ${data.joinToString(" ")}")
        }
    }
}
