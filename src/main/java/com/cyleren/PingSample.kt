package com.cyleren

/**
 * One ping of a test case: its round-trip time in ms.
 */
data class PingSample(val latencyMs: Double)
