/*
 * get and generate pass different kinds to opaque, so the same index gives two different values.
 */
package com.cyleren

/**
 * The SDK's hidden strings, by index: each [get] and [generate] index gives its own stable, opaque
 * value (see [opaque]).
 */
object RandomStrings {
    @JvmStatic
    fun get(index: Int): String = opaque("s", index)

    @JvmStatic
    fun generate(index: Int): String = opaque("g", index)
}
