// Stand-in for Google Mobile Ads: an ad request carries nothing, as no network serves it. The
// no-fill error code lives here, as in the library.
package com.google.android.gms.ads;

public class AdRequest {
    public static final int ERROR_CODE_NO_FILL = 3;

    private AdRequest() {
    }

    /**
     * Only build() here; the library's Builder also has setters such as addKeyword.
     */
    public static class Builder {
        public AdRequest build() {
            return new AdRequest();
        }
    }
}
