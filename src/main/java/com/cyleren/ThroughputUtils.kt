/*
 * networkType reads the active connection and gives a mobile connection's subtype, which
 * networkClass sorts into a generation. ThroughputMeter compares networkType on every sample with
 * the type it started with, to notice a change. join drops nulls and joins the rest with commas.
 */
package com.cyleren

import android.content.Context
import android.net.ConnectivityManager
import android.telephony.TelephonyManager

/** The throughput jobs' helpers: the network they run on, and joining values into one string. */
object ThroughputUtils {
    private const val SEPARATOR = ","

    /**
     * The active connection's network type: TelephonyManager's NETWORK_TYPE_* for a mobile
     * connection, NETWORK_TYPE_UNKNOWN for any other connection or none.
     */
    @Suppress("DEPRECATION")
    fun networkType(context: Context): Int {
        val connectivity = context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        // Deprecated, hence the suppression. It is null when no connection is active, which falls
        // to the else branch.
        val active = connectivity.activeNetworkInfo
        return if (active != null && active.type == ConnectivityManager.TYPE_MOBILE) {
            // For TYPE_MOBILE the subtype is a TelephonyManager NETWORK_TYPE_* code; Wi-Fi and
            // other connections are not told apart here.
            active.subtype
        } else {
            TelephonyManager.NETWORK_TYPE_UNKNOWN
        }
    }

    /** The generation (2 to 5) of a [networkType]; 0 for an unknown type. */
    fun networkClass(networkType: Int): Int = when (networkType) {
        // e.g. EDGE gives 2, HSPAP gives 3.
        TelephonyManager.NETWORK_TYPE_GPRS,
        TelephonyManager.NETWORK_TYPE_EDGE,
        TelephonyManager.NETWORK_TYPE_CDMA,
        TelephonyManager.NETWORK_TYPE_1xRTT,
        TelephonyManager.NETWORK_TYPE_IDEN,
        TelephonyManager.NETWORK_TYPE_GSM -> 2
        TelephonyManager.NETWORK_TYPE_UMTS,
        TelephonyManager.NETWORK_TYPE_EVDO_0,
        TelephonyManager.NETWORK_TYPE_EVDO_A,
        TelephonyManager.NETWORK_TYPE_HSDPA,
        TelephonyManager.NETWORK_TYPE_HSUPA,
        TelephonyManager.NETWORK_TYPE_HSPA,
        TelephonyManager.NETWORK_TYPE_EVDO_B,
        TelephonyManager.NETWORK_TYPE_EHRPD,
        TelephonyManager.NETWORK_TYPE_HSPAP,
        TelephonyManager.NETWORK_TYPE_TD_SCDMA -> 3
        // IWLAN is counted as 4 here, alongside LTE.
        TelephonyManager.NETWORK_TYPE_LTE,
        TelephonyManager.NETWORK_TYPE_IWLAN -> 4
        // Only NR gives 5; every other code, NETWORK_TYPE_UNKNOWN included, gives 0.
        TelephonyManager.NETWORK_TYPE_NR -> 5
        else -> 0
    }

    /** Joins the non-null values, comma-separated. */
    fun join(values: Array<out Any?>): String = values.filterNotNull().joinToString(SEPARATOR)
}
