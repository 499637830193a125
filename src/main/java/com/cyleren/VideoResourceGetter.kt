/*
 * Declares the one lookup from a platform resource and URL format to a playable VideoResource, or
 * null.
 */
package com.cyleren

/**
 * Finds the stream of a video on its platform: [getResource] takes the platform's resource (an id)
 * and the platform's URL format for it, and gives the resource to play, null if none was found.
 */
interface VideoResourceGetter {
    fun getResource(resource: String, format: String): VideoResource?
}
