// Stand-in for Google Mobile Ads: the error every load ends in here, as no network fills it.
package com.google.android.gms.ads;

public class LoadAdError extends AdError {
    /**
     * No getResponseInfo() here, unlike the library's LoadAdError.
     */
    public LoadAdError(int code, String message) {
        super(code, message);
    }
}
