/*
 * The API level defaults to the running device's but can be passed in. isAtLeastR and isAtLeastS
 * compare it with the platform's version codes.
 */
package com.cyleren

import android.os.Build

/**
 * What the telephony listener knows of the device: its API level, and the [ServiceStateMapper]
 * that reads the NR status and bearer from a service state (none by default).
 */
class TelephonyConfig(
    val sdkInt: Int = Build.VERSION.SDK_INT,
    val serviceStateMapper: ServiceStateMapper = NullServiceStateReader(),
) {
    fun isAtLeastR(): Boolean = sdkInt >= Build.VERSION_CODES.R

    fun isAtLeastS(): Boolean = sdkInt >= Build.VERSION_CODES.S
}
