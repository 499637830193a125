package com.cyleren

/**
 * Takes what a [VideoInfoRequester] learned of a video to the [player].
 *
 * A skeleton for now: a later issue gives it the answers the requester makes.
 */
class VideoInfoCallback(val player: VideoPlayer)
