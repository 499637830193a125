package com.cyleren

/**
 * Reads a video's page on its platform for the remote resource getter. The getter only keeps it;
 * it calls nothing on it yet.
 */
interface VideoPageClient
