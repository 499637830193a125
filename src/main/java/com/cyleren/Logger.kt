package com.cyleren

/**
 * The remote resource getter's logger. The getter only keeps it; it calls nothing on it.
 */
interface Logger
