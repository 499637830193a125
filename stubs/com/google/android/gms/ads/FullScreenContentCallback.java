// Stand-in for Google Mobile Ads: the interstitial's callbacks, empty unless overridden.
package com.google.android.gms.ads;

/**
 * No onAdClicked or onAdImpression here, unlike the library.
 */
public abstract class FullScreenContentCallback {
    public void onAdDismissedFullScreenContent() {
    }

    public void onAdFailedToShowFullScreenContent(AdError adError) {
    }

    public void onAdShowedFullScreenContent() {
    }
}
