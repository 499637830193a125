/*
 * Callbacks for one throughput upload test.
 */
package com.cyleren

/** Hears a throughput upload test start, end with its result, or fail. */
interface UploadListener {
    fun onStart()

    fun onResult(result: ThroughputResult)

    fun onError()
}
