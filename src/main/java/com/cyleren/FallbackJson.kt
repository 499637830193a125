/*
 * Each call tells the listener first, then hands back a new, empty JSONObject.
 */
package com.cyleren

import org.json.JSONObject

/**
 * The JSON written in place of an object that could not be written.
 */
object FallbackJson {
    /** Tells [listener] of the failure through onPause and returns an empty object. */
    fun create(listener: LifecycleListener): JSONObject {
        listener.onPause()
        return JSONObject()
    }
}
