/*
 * Holds the four inputs every device info collector shares, set once in the constructor and kept
 * as public final fields for subclasses to read.
 */
package com.cyleren;

import android.app.ActivityManager;
import android.content.Context;

/**
 * Base of the collectors of device information: holds the context, the activity manager, the
 * telephony source and the repository they read from and write to.
 */
public abstract class DeviceInfoCollector {
    public final Context context;
    public final ActivityManager activityManager;
    public final TelephonyInfoSource telephonyInfoSource;
    public final DataRepository repository;

    /**
     * Protected, so only a subclass can build one; each field keeps whatever is passed, null
     * included.
     */
    protected DeviceInfoCollector(
        Context context,
        ActivityManager activityManager,
        TelephonyInfoSource telephonyInfoSource,
        DataRepository repository
    ) {
        this.context = context;
        this.activityManager = activityManager;
        this.telephonyInfoSource = telephonyInfoSource;
        this.repository = repository;
    }
}
