package com.cyleren

/**
 * Where a [ConnectionFactory] connects to.
 */
data class ConnectionConfig(val url: String)
