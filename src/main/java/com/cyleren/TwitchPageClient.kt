package com.cyleren

/**
 * Reads a video's page on Twitch for the remote resource getter, as any page is read.
 */
class TwitchPageClient : VideoPageClient
