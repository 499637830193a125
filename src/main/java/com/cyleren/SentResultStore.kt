/*
 * Keeps a small, thread-safe record of sent result ids, each stamped with the clock time when it
 * was added. addSentResults appends and trims to the ten newest under one lock on sentResults,
 * getSentResultIds returns the ids in insertion order, and clearSentResults empties the record.
 */
package com.cyleren

internal class SentResultStore(
    val clock: Clock
) : ResultTracker {

    /**
     * Reads and writes are guarded by synchronizing on this list itself.
     */
    val sentResults = ArrayList<ResultData>()

    override fun addSentResults(resultIds: List<Long>) {
        synchronized(sentResults) {
            val sentResultsToAdd = resultIds.map {
                ResultData(it, clock.currentTimeMillis())
            }

            sentResults.addAll(sentResultsToAdd)
            // Runs while the lock is still held; JVM monitors are reentrant, so the nested
            // synchronized inside does not block. Example: 8 stored plus 5 new makes 13, so the 3
            // oldest are dropped.
            trimSentResults()
        }
    }

    /**
     * map builds a new list, so callers get a copy they can read after the lock is released.
     */
    override fun getSentResultIds() = synchronized(sentResults) { sentResults.map { it.resultId } }

    // keeps only the 10 most recently added results
    fun trimSentResults() {
        synchronized(sentResults) {
            if (sentResults.size > 10) {
                val trimAmount = sentResults.size - 10
                sentResults.drop(trimAmount).let {
                    sentResults.clear()
                    sentResults.addAll(it)
                }
            }
        }
    }

    override fun clearSentResults() {
        synchronized(sentResults) {
            sentResults.clear()
        }
    }

    internal class ResultData(val resultId: Long, val insertedAtMillis: Long) {
        override fun toString(): String {
            return "ResultData(id=$resultId, insertedAt=$insertedAtMillis)"
        }

        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is ResultData) return false
            if (resultId != other.resultId) return false
            return insertedAtMillis == other.insertedAtMillis
        }

        override fun hashCode(): Int {
            var result = resultId.hashCode()
            result = 31 * result + insertedAtMillis.hashCode()
            return result
        }
    }
}
