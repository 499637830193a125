package com.cyleren

/**
 * The video player's source of time. The player only keeps it; it calls nothing on it.
 */
interface TimeSource
