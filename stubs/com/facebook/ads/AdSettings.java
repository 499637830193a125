// Stand-in for Meta Audience Network: with no network there is nothing to debug or to test
// against, so these settings do nothing.
package com.facebook.ads;

import android.content.Context;

public class AdSettings {
    public static void turnOnSDKDebugger(Context context) {
    }

    /**
     * Ignored here; in the SDK it makes that device receive test ads.
     */
    public static void addTestDevice(String deviceIdHash) {
    }
}
