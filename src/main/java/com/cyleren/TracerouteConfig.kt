package com.cyleren

/**
 * Traceroute settings: the endpoints traced, the hop limit, the requests sent per hop, and the
 * bounds on the wait for each response.
 */
data class TracerouteConfig(
    @JvmField val endpoints: List<String>,
    @JvmField val maxHops: Int,
    @JvmField val sendRequestNumberTimes: Int,
    @JvmField val minWaitResponseMs: Long,
    @JvmField val maxWaitResponseMs: Long
)
