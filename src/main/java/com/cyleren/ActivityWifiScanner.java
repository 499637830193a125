/*
 * Wraps the shared device-info collector and passes the context, activity manager, telephony
 * source and repository unchanged to the superclass constructor.
 */
package com.cyleren;

import android.app.ActivityManager;
import android.content.Context;

public final class ActivityWifiScanner extends DeviceInfoCollector {
    public ActivityWifiScanner(
        Context context,
        ActivityManager activityManager,
        TelephonyInfoSource telephonyInfoSource,
        DataRepository repository
    ) {
        super(context, activityManager, telephonyInfoSource, repository);
    }
}
