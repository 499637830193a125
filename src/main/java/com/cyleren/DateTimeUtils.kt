package com.cyleren

import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/** Date-time strings for results. */
object DateTimeUtils {
    /** The current local date-time, ISO 8601-like with its offset, e.g. 2024-05-01T13:45:10.123+0200. */
    fun currentDateTime(): String = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSSZ", Locale.US).format(Date())
}
