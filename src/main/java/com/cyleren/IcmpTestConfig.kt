package com.cyleren

/**
 * Configuration for ICMP and traceroute tests.
 */
data class IcmpTestConfig
/**
 * Every field is required; the two period fields below are derived from testPeriodMs and
 * tracerouteTestPeriodMs.
 */
constructor(
    /** The test URL */
    val testUrl: String,

    /** List of servers to send ICMP packets to */
    val testServers: List<String>,

    /** The number of tests to execute */
    val testCount: Int,

    /** The timeout to use for each test */
    val testTimeoutMs: Long,

    /** The size of the packet to send for each test */
    val testSizeBytes: Int,

    /** The period between each consecutive test */
    val testPeriodMs: Int,

    /** Arguments used when executing ICMP tests */
    val testArguments: String?,

    /** If traceroute is enabled */
    val tracerouteEnabled: Boolean,

    val tracerouteTestPeriodMs: Int,

    val tracerouteNodeTimeoutMs: Int,

    val tracerouteMaxHopCount: Int,

    val tracerouteTestTimeoutMs: Int,

    val tracerouteTestCount: Int,

    val tracerouteIpMaskHopCount: Int,

    val tracerouteIpV4Mask: String,

    val tracerouteIpV6Mask: String,

    val tracerouteFirstHopWifi: Int,

    val tracerouteFirstHopCellular: Int,

    val tracerouteInternalAddressForWifiEnabled: Boolean,

    val tracerouteInternalAddressForCellularEnabled: Boolean,

    val tracerouteRunOnResolvedIpAddress: Boolean,

    val tracerouteContinueOnDuplicateHops: Boolean
) {

    // Float division keeps fractions that Int division would drop, e.g. 250 ms gives 0.25 rather
    // than 0.
    val testPeriodSeconds = (testPeriodMs / 1000F)
    val tracerouteTestPeriodSeconds = (tracerouteTestPeriodMs / 1000F)
}
