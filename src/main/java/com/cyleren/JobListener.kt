/*
 * Every method has an empty body, so an implementer overrides only the callbacks it needs; a
 * caller may omit onResult's result, which is then null.
 */
package com.cyleren

/**
 * Hears what a job or task reports, each call keyed by the job's key (or the task's name): its
 * events, its progress, its results and its errors. Every callback does nothing unless overridden.
 */
interface JobListener {
    /**
     * args may be null as well as empty.
     */
    fun onEvent(jobKey: String, event: String, args: Array<out Any?>?) {}

    fun onProgress(jobKey: String, result: Any) {}

    fun onResultReady(jobKey: String, result: Any) {}

    fun onResult(jobKey: String, result: Any? = null) {}

    fun onJobFinished(jobKey: String, result: Any) {}

    fun onFinished(jobKey: String, result: Any) {}

    fun onError(jobKey: String, error: String) {}
}
