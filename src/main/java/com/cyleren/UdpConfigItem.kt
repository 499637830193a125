package com.cyleren

/**
 * Represents a single UDP Test Config Item specifying the url as a [String], the number of UDP
 * packets to send as an [Int], the size of the UDP packet payload as an [Int], the size of a
 * packet header as an [Int] and target send rate of UDP packets as an [Int]
 */
data class UdpConfigItem(
    val echoFactor: Int,
    val localPort: Int,
    val numberPacketsToSend: Int,
    val packetHeaderSizeBytes: Int,
    val payloadLengthBytes: Int,
    val remotePort: Int,
    val targetSendRateKbps: Int,
    val testName: String,
    val url: String,
)
