package com.cyleren

/**
 * What the video player knows of the device it plays on. The player only keeps it; it calls nothing on it.
 */
interface DeviceInfo
