/*
 * Every method locks the store itself, and getAll returns a copy, so callers iterate without the
 * lock.
 */
package com.cyleren

/**
 * A thread-safe set of items kept in memory, in the order they were added.
 */
class ItemStore<T> {
    private val items = LinkedHashSet<T>()

    @Synchronized
    fun add(item: T) {
        // A duplicate keeps its first place: adding a, b, a gives [a, b].
        items.add(item)
    }

    /** Returns whether the item was there. */
    @Synchronized
    fun remove(item: T): Boolean = items.remove(item)

    @Synchronized
    fun contains(item: T): Boolean = items.contains(item)

    /** A copy of the items. */
    @Synchronized
    fun getAll(): List<T> = items.toList()
}
