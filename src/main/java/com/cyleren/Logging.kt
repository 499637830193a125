/*
 * Extension functions send a string to Logcat at error, verbose or info level, all under one
 * shared tag.
 */
package com.cyleren

import android.util.Log

private const val TAG = "Sdk"

/** Logs this message as an error. */
fun String.e() {
    Log.e(TAG, this)
}

/** Logs this message in verbose detail. */
fun String.v() {
    Log.v(TAG, this)
}

/** Logs this message about the task schedule. */
fun String.taskInfo() {
    Log.i("$TAG-Task", this)
}
