/*
 * Filters the video info answer by its age, so that a late answer leaves the player's values
 * untouched.
 */
package com.cyleren

/**
 * Takes what a [VideoInfoRequester] learned of a video to the [player]: its host and MIME type,
 * unless the answer took longer than the player's video info request timeout.
 */
class VideoInfoCallback(val player: VideoPlayer) {
    fun onVideoInfo(host: String?, mimeType: String?, elapsedMs: Long) {
        // Example: with a 3000 ms timeout, an answer after 3200 ms is dropped, while one after
        // exactly 3000 ms is kept.
        if (elapsedMs > player.videoInfoRequestTimeoutMs) return
        player.mediaHost = host
        player.mimeType = mimeType
    }
}
