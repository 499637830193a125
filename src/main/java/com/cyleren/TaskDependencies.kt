package com.cyleren

/**
 * What a task is built with: the SDK [settings] it reads.
 */
data class TaskDependencies(
    val settings: Settings,
) {
    /** The SDK settings a task reads. */
    data class Settings(
        val freshness: Freshness,
    )

    /**
     * How old data may be and still count as recent: the last location, up to [locationMaxAge]
     * ms, and the last public IP lookup ([publicIp]).
     */
    data class Freshness(
        val locationMaxAge: Long,
        val publicIp: PublicIpFreshness,
    )

    /** How old the last public IP lookup may be, in ms, and still count as recent. */
    data class PublicIpFreshness(
        val maxAgeMs: Long,
    )
}
