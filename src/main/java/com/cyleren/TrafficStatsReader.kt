package com.cyleren

/**
 * Reads the bytes the app received and sent from the platform's traffic stats, for the video
 * player's traffic monitor.
 *
 * A skeleton for now: a later issue gives it the reading the monitor needs.
 */
class TrafficStatsReader
