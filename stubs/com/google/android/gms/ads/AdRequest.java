// Stand-in for Google Mobile Ads: an ad request carries nothing, as no network serves it.
package com.google.android.gms.ads;

public class AdRequest {
    private AdRequest() {
    }

    public static class Builder {
        public AdRequest build() {
            return new AdRequest();
        }
    }
}
