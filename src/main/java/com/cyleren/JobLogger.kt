package com.cyleren

/**
 * A job's logger. The jobs only keep it; they call nothing on it.
 */
interface JobLogger
