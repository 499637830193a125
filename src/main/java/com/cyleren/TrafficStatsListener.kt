package com.cyleren

/**
 * Hears the traffic the monitor reads, and counts it into the [player]'s data usage.
 *
 * A skeleton for now: a later issue gives it the callbacks the monitor needs.
 */
class TrafficStatsListener(val player: VideoPlayer)
