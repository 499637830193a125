/*
 * Gives tasks access to gathered device data; so far only the location repository.
 */
package com.cyleren

/**
 * Where the SDK's tasks read the data gathered on the device.
 */
interface DataSources {
    /**
     * The repository tasks ask whether a recent enough location exists.
     */
    fun locationRepository(): LocationRepository

    /** The device locations the SDK has gathered. */
    interface LocationRepository {
        /** Whether the last location is at most [maxAgeMs] old by [clock]. */
        fun hasRecentLocation(clock: Clock, maxAgeMs: Long): Boolean
    }
}
