/*
 * Each check compares the one stored level with a platform constant, so an instance's answers
 * never change.
 */
package com.cyleren;

import android.os.Build;

/**
 * Tells which platform settings and cell fields an API level offers: each check compares the level
 * with the Android release that brought the feature.
 */
public final class FeatureSupport {
    private final int sdkInt;

    /** Uses the API level of the device the code runs on. */
    public FeatureSupport() {
        this(Build.VERSION.SDK_INT);
    }

    /**
     * Taking the level as an argument lets the checks be answered for any level, not only the
     * device's.
     */
    public FeatureSupport(int sdkInt) {
        this.sdkInt = sdkInt;
    }

    /** The secure adaptive_connectivity_enabled setting came with Android 11 (API 30). */
    public boolean supportsAdaptiveConnectivity() {
        // Two checks share API 30: at level 29, adaptive connectivity and additional PLMNs both
        // give false, while UARFCN (24) and string codes (28) give true.
        return sdkInt >= Build.VERSION_CODES.R;
    }

    /** The global mobile_data setting came with Settings.Global (API 17). */
    public boolean supportsMobileData() {
        // Reaching the threshold counts: level 17 itself passes and 16 fails.
        return sdkInt >= Build.VERSION_CODES.JELLY_BEAN_MR1;
    }

    /** CellIdentityWcdma.getUarfcn() came with API 24. */
    public boolean supportsUarfcn() {
        return sdkInt >= Build.VERSION_CODES.N;
    }

    /** CellIdentityWcdma.getAdditionalPlmns() came with API 30. */
    public boolean supportsAdditionalPlmns() {
        return sdkInt >= Build.VERSION_CODES.R;
    }

    /** CellIdentityWcdma.getLac() came with the class itself (API 18). */
    public boolean supportsLac() {
        return sdkInt >= Build.VERSION_CODES.JELLY_BEAN_MR2;
    }

    /** The string forms getMccString() and getMncString() came with API 28. */
    public boolean supportsStringCodes() {
        return sdkInt >= Build.VERSION_CODES.P;
    }
}
