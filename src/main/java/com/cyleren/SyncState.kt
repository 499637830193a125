/*
 * Each sync time is written to SharedPreferences and to an in-memory ConcurrentHashMap.
 * Construction and refresh load every Long preference into that map, and markSynced writes one
 * time to both. Reads go through timestamps.
 */
package com.cyleren

import android.content.SharedPreferences
import java.util.concurrent.ConcurrentHashMap

/**
 * The times of the last syncs, by name, kept in the given [SharedPreferences]. [timestamps] holds
 * them as last read: [refresh] reads them again.
 */
class SyncState(
    val clock: Clock,
    private val preferences: SharedPreferences,
) {
    val timestamps = Timestamps()

    init {
        refresh()
    }

    fun refresh() {
        // Preferences holding anything but a Long are skipped, so they never appear as sync times.
        timestamps.replaceWith(preferences.all.filterValues { it is Long }.mapValues { it.value as Long })
    }

    /** Records now, by [clock], as the last sync named [key]. */
    fun markSynced(key: String) {
        val now = clock.currentTimeMillis()
        preferences.edit().putLong(key, now).apply()
        timestamps.set(key, now)
    }

    /** Sync times in ms, by name. */
    class Timestamps {
        private val times = ConcurrentHashMap<String, Long>()

        /** The time stored under [key], or 0 when there is none. */
        fun getLong(key: String): Long = times[key] ?: 0L

        /** Whether any sync time is stored. */
        fun isPopulated(): Boolean = times.isNotEmpty()

        internal fun set(key: String, time: Long) {
            times[key] = time
        }

        internal fun replaceWith(values: Map<String, Long>) {
            // Drops only the names missing from values before copying, so names present in both
            // keep an entry the whole time instead of vanishing as a clear would make them.
            times.keys.retainAll(values.keys)
            times.putAll(values)
        }
    }
}
