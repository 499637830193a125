package com.cyleren

import org.json.JSONObject

/**
 * The float at [name], or null when the key is absent or holds JSON null. A value that is not a
 * number throws JSONException.
 */
fun JSONObject.optNullableFloat(name: String): Float? =
    if (isNull(name)) null else getDouble(name).toFloat()
