/*
 * Holds a JSON object under the name reflection.
 */
package com.cyleren

import org.json.JSONObject

data class ReflectionConfig(
    val reflection: JSONObject,
)
