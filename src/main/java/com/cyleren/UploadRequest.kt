/*
 * Bundles everything that one upload test needs in one place.
 */
package com.cyleren

/**
 * One throughput upload test: its [config], the runner's helpers and the [listener] that hears it
 * start, end with a result, or fail.
 */
class UploadRequest(
    val config: UploadTestConfig,
    val uploadHelper: UploadHelper,
    val uploadEnvironment: UploadEnvironment,
) {
    /**
     * Null until a caller sets it, and the request works without it.
     */
    var listener: UploadListener? = null
}
