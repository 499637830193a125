package com.cyleren

/**
 * The video player's settings for measuring the data a test uses. The player only keeps them; it
 * reads nothing from them.
 */
class DataUsageSettings
