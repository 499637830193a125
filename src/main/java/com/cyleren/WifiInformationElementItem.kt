package com.cyleren

/**
 * Represents a single Wi-Fi Information Element specifying the ID as a [Int].
 */
data class WifiInformationElementItem(
    val id: Int,
    val ext: Int,
    val encodedBytes: String,
)
