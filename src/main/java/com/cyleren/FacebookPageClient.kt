package com.cyleren

/**
 * Reads a video's page on Facebook for the remote resource getter, as the app [appId] with its
 * [appToken].
 *
 * A skeleton for now: a later issue gives it the reading the getter needs.
 */
class FacebookPageClient(val appId: String, val appToken: String) : VideoPageClient
