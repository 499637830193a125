package com.cyleren

/**
 * Gives the video player the app's resources. The player only keeps it; it calls nothing on it.
 */
interface ResourceProvider
