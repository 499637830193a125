package com.cyleren

/**
 * Stands where the code hides its own strings, ids and codes: each index gives a stable, opaque
 * value of its own, the same on every call, distinct from every other index and kind. Nothing here
 * decodes anything; the values only keep the code's comparisons and keys apart.
 */
internal fun opaque(kind: String, index: Int): String =
    kind + Integer.toHexString((index + 1) * -0x61c88647)
