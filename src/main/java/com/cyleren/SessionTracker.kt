package com.cyleren

/**
 * Tracks the video test's session for the remote resource getter, which only keeps it; it calls nothing on it.
 */
interface SessionTracker
