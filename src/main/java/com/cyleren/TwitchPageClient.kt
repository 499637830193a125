package com.cyleren

/**
 * Reads a video's page on Twitch for the remote resource getter.
 *
 * A skeleton for now: a later issue gives it the reading the getter needs.
 */
class TwitchPageClient : VideoPageClient
