package com.cyleren

/**
 * The video player's settings for the result it makes of a stream. The player only keeps them; it
 * reads nothing from them.
 */
class StreamResultSettings
