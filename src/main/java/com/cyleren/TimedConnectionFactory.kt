/*
 * The base factory opens the connection, then both timeouts are set from timeout. toInt keeps only
 * the low 32 bits, so a timeout above Int.MAX_VALUE turns into another value, and a negative one
 * makes the setters throw.
 */
package com.cyleren

import java.net.HttpURLConnection

/**
 * A [ConnectionFactory] whose connections use [timeout] (ms) as both connect and read timeout.
 */
open class TimedConnectionFactory(
    connectionConfig: ConnectionConfig,
    val timeout: Long
) : ConnectionFactory(connectionConfig) {
    override fun openConnection(): HttpURLConnection = super.openConnection().apply {
        connectTimeout = timeout.toInt()
        readTimeout = timeout.toInt()
    }
}
