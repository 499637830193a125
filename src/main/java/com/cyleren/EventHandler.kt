package com.cyleren

/**
 * The video player's handler of playback events. The player only keeps it; it calls nothing on it.
 */
interface EventHandler
