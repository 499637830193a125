/*
 * Ids are made by opaque with the kind "i", so they never equal any value from RandomStrings.
 */
package com.cyleren

/**
 * The SDK's hidden ids, by index: each index gives its own stable, opaque value (see [opaque]).
 */
object RandomIds {
    @JvmStatic
    fun generate(index: Int): String = opaque("i", index)
}
