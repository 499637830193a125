/*
 * The stored integers are fixed in the constructor, so reordering the constants does not change
 * code().
 */
package com.cyleren

/**
 * How a throughput test ended, stored as its [code]: [OK] when the test measured, [ERROR] when it
 * did not, [CONNECTION_CHANGED] when the connection changed while the job ran.
 */
enum class ResultCode(private val value: Int) {
    OK(0),
    ERROR(1),
    CONNECTION_CHANGED(2);

    fun code(): Int = value
}
