/*
 * Holds one shared, mutable context that jobs set before their testers read it.
 */
package com.cyleren

import android.content.Context

/** Holds the app's context for the throughput testers; the jobs set it before each test. */
object ContextHolder {
    var context: Context? = null
}
