/*
 * Sent ids are added in batches, read back as one list, and cleared all together.
 */
package com.cyleren

/**
 * Remembers the ids of results already sent.
 */
interface ResultTracker {
    fun addSentResults(resultIds: List<Long>)

    fun getSentResultIds(): List<Long>

    fun clearSentResults()
}
