/*
 * Wraps SharedPreferences, for long values only.
 */
package com.cyleren

import android.content.SharedPreferences

/**
 * Keeps values by key in the given [SharedPreferences].
 */
class KeyValueRepository(private val preferences: SharedPreferences) {
    fun putLong(key: String, value: Long) {
        // apply changes memory at once and disk later, so an immediate getLong sees the value.
        preferences.edit().putLong(key, value).apply()
    }

    fun getLong(key: String, defaultValue: Long): Long = preferences.getLong(key, defaultValue)
}
