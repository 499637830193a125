package com.cyleren

/**
 * Something that happened during a test case, named, at a wall-clock time in ms.
 */
data class TestEvent(val name: String, val timeMillis: Long)
