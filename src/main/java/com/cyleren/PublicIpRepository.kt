package com.cyleren

/**
 * Keeps the last public IP lookup as JSON, e.g. {"1": {"time": ...}}.
 */
fun interface PublicIpRepository {
    /** The last lookup's JSON; blank when there is none. */
    fun lastPublicIpJson(): String
}
