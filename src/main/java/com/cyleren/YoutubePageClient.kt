package com.cyleren

/**
 * Reads a video's page on YouTube for the remote resource getter, as any page is read.
 */
class YoutubePageClient : VideoPageClient
