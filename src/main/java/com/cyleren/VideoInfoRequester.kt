package com.cyleren

/**
 * Asks a video's URL for what the player needs to know of it before playing (e.g. its host and
 * type), and answers the [VideoInfoCallback].
 *
 * A skeleton for now: it asks nothing until a later issue makes it request.
 */
class VideoInfoRequester {
    fun request(url: String, callback: VideoInfoCallback) {}
}
