package com.cyleren

/**
 * An ICMP test result.
 *
 * @param testCount The number of tests configured.
 * @param testSize The test size of each ICMP Request sent.
 * @param testInterval The wait between each ICMP Request sent.
 * @param testArguments The actual test arguments used.
 * @param testStatus Result of the ICMP test.
 * @param testServer Server to send ICMP packets to.
 * @param latencyMax The maximum round-trip time.
 * @param latencyMin The minimum round-trip time.
 * @param latencyAverage The average round-trip time.
 * @param packetSent Number of packets sent.
 * @param packetLost Number of packets lost.
 * @param packetLostPercentage Percentage packets lost.
 * @param bytesSent The total bytes sent.
 * @param tracerouteStatus Result of the Traceroute test.
 * @param tracerouteNodeInfo Last node information.
 * @param tracerouteTtl Last TraceRoute TTL.
 * @param tracerouteConfigPacketDelay Delay between each consecutive packet sent in a Traceroute test.
 * @param tracerouteConfigPacketCount Number of ICMP Request sent at each TTL by the Traceroute.
 * @param tracerouteConfigMaxHopCount Maximum hop reached before stopping Traceroute.
 * @param tracerouteConfigMaxNodeTimeout Maximum duration to wait for a given node.
 * @param tracerouteConfigIpMaskCount The number of hops whose IP is masked.
 */
data class IcmpTestResult
/**
 * Only testStatus is non-null, defaulting to 2. Every other field stays null unless supplied, so a
 * result can describe a test that produced no latency, packet or traceroute data. latencyMax and
 * latencyMin are mutable and can change after construction.
 */
constructor(
    val testCount: Int? = null,
    val testSize: Int? = null,
    val testInterval: Int? = null,
    val testArguments: String? = null,
    val testStatus: Int = 2,
    val testServer: String? = null,
    var latencyMax: Double? = null,
    var latencyMin: Double? = null,
    val latencyAverage: Double? = null,
    val packetSent: Int? = null,
    val packetLost: Int? = null,
    val packetLostPercentage: Double? = null,
    val bytesSent: Int? = null,
    val tracerouteStatus: Int? = null,
    val tracerouteNodeInfo: String? = null,
    val tracerouteTtl: Int? = null,
    val tracerouteConfigPacketDelay: Int? = null,
    val tracerouteConfigPacketCount: Int? = null,
    val tracerouteConfigMaxHopCount: Int? = null,
    val tracerouteConfigMaxNodeTimeout: Int? = null,
    val tracerouteConfigIpMaskCount: Int? = null
)
