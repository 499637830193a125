/*
 * Maps one-based type numbers to zero-based positions. For example, ordinal(3) is 2 and values(3)
 * is [1, 2, 3].
 */
package com.cyleren

/**
 * The position of each job type (1 to n) among the n types.
 */
object Ordinals {
    @JvmStatic
    fun ordinal(type: Int): Int = type - 1

    @JvmStatic
    fun values(count: Int): IntArray = IntArray(count) { it + 1 }
}
