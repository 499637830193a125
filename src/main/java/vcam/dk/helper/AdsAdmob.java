/*
 * Loads Google AdMob ads: an adaptive banner that is the first step of a fallback chain, and a
 * full-screen interstitial shown as soon as it loads. loadBanner configures the given AdView,
 * makes it the container's only child and requests an ad. On failure it waits two seconds and
 * passes the same container, flags and Facebook placement id to AdsAdmanager, whose own failure
 * leads on to AdsFacebook. LoadFullScreenAds stores the loaded interstitial in the static
 * BrowserActivity.mInterstitialAd field, shows it on the given activity and then clears the field.
 */
package vcam.dk.helper;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Display;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;

import vcam.dk.UKNews.BrowserActivity;

public class AdsAdmob {
    /**
     * Unlike AdsAdmanager, this method configures the caller's AdView instead of creating one, so
     * that view is what ends up in the container.
     */
    public static void loadBanner(AdView mAdView, Context mContext, Activity mActivity, String AD_UNIT_ID, FrameLayout adContainerView, Boolean Debug, String adUnitId_Facebook) {


        // Debug mode swaps in a fixed ad unit id; otherwise any exception from setting AD_UNIT_ID
        // is swallowed, and the sizing and load steps still run.
        if (Debug) {
            mAdView.setAdUnitId("ca-app-pub-3940256099942544/6300978111");
        } else {
            try {
                mAdView.setAdUnitId(AD_UNIT_ID);
            } catch (Exception e) {

            }
        }

        // Emptying the container before adding the view leaves the banner as its only child and
        // removes a banner left by an earlier attempt.
        adContainerView.removeAllViews();
        adContainerView.addView(mAdView);


        // Set the adaptive ad size on the ad view.
        mAdView.setAdSize(getAdSize(mContext, mActivity, adContainerView));
        mAdView.setAdListener(new AdListener() {
            @Override
            public void onAdClosed() {
                super.onAdClosed();
            }

            @Override
            public void onAdOpened() {
                super.onAdOpened();
            }

            @Override
            public void onAdLoaded() {
                super.onAdLoaded();
            }

            @Override
            public void onAdClicked() {
                super.onAdClicked();
            }

            @Override
            public void onAdImpression() {
                super.onAdImpression();
            }

            @Override
            public void onAdFailedToLoad(@NonNull LoadAdError loadAdError) {
                // After a 2000 ms delay on the main looper the chain moves to Ad Manager; its unit
                // id is read from LinkInfoadUnitId_AdManager at that moment, and the default
                // string is kept when the key is absent or the read throws.
                new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        String adUnitId_AdManager = "/YOUR_NETWORK_CODE/APP-Banner";

                        try {
                            adUnitId_AdManager = PreferenceManager.getDefaultSharedPreferences(mContext).getString("LinkInfoadUnitId_AdManager", "/YOUR_NETWORK_CODE/APP-Banner");
                        }catch (Exception e){

                        }

                        // The failed AdView is passed along, but AdsAdmanager replaces it with a
                        // new view and clears the container, so the failed view is not reused.
                        AdsAdmanager.loadBanner(mAdView, mContext, mActivity, adUnitId_AdManager, adContainerView, Debug,adUnitId_Facebook);
                    }
                }, 2000);


                Log.d("Ads", loadAdError.toString());
                SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(mContext);
                // Reporting happens only when LinkInfoAnalytics is exactly "true"; error code 2,
                // for example, is logged as event "Ads_failed_2" with "2" stored under
                // Ads_failed_String.
                if (preferences.getString("LinkInfoAnalytics", "false").equals("true")) {
                    Bundle bundle = new Bundle();
                    bundle.putString("Ads_failed_String", loadAdError.getCode() + "");
                    BrowserActivity.mFirebaseAnalytics.logEvent("Ads_failed_" + loadAdError.getCode(), bundle);
                }
            }
        });

        // The listener is attached before loadAd so that a failure on this request reaches the
        // fallback above.
        AdRequest adRequest = new AdRequest.Builder().build();
        // Start loading the ad in the background.
        mAdView.loadAd(adRequest);


    }


    /**
     * Uses the same width rule as AdsAdmanager.getAdSize: the container width in pixels, or the
     * screen width while the container still measures 0, is divided by density and truncated, so
     * 720 px at density 2.0 gives 360 dp.
     */
    private static AdSize getAdSize(Context mContext, Activity mActivity, FrameLayout adContainerView) {
        // Determine the screen width (less decorations) to use for the ad width.

        Display display = mActivity.getWindowManager().getDefaultDisplay();
        DisplayMetrics outMetrics = new DisplayMetrics();
        display.getMetrics(outMetrics);


        float density = outMetrics.density;

        float adWidthPixels = adContainerView.getWidth();

        // If the ad hasn't been laid out, default to the full screen width.
        if (adWidthPixels == 0) {
            adWidthPixels = outMetrics.widthPixels;
        }

        int adWidth = (int) (adWidthPixels / density);

        // Get adaptive ad size and return for setting on the ad view.
        return AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(mContext, adWidth);
    }

    /**
     * InterstitialAd.load is asynchronous, so the checks below run when the ad requested here has
     * loaded, and show that ad once.
     */
    public static void LoadFullScreenAds(Context mContext, Activity mActivity, String AD_UNIT_ID) {
        AdRequest adRequest = new AdRequest.Builder().build();

        // Each call makes its own request and keeps nothing between calls; a load failure is
        // ignored, so no interstitial appears and nothing is retried.
        InterstitialAd.load(mContext, AD_UNIT_ID, adRequest, new InterstitialAdLoadCallback() {
            @Override
            public void onAdLoaded(@NonNull InterstitialAd interstitialAd) {
                BrowserActivity.mInterstitialAd = interstitialAd;
                // PermisionDialogOpen is set to true on every successful load, before the ad is
                // shown.
                BrowserActivity.PermisionDialogOpen = true;
                if (BrowserActivity.mInterstitialAd != null) {
                    // All three content callbacks are empty, so a dismissal or a failure to show
                    // changes no state here.
                    BrowserActivity.mInterstitialAd.setFullScreenContentCallback(new FullScreenContentCallback() {

                        @Override
                        public void onAdDismissedFullScreenContent() {
                            // Called when fullscreen content is dismissed.
                        }

                        @Override
                        public void onAdFailedToShowFullScreenContent(AdError adError) {
                            // Called when fullscreen content failed to show.
                        }

                        @Override
                        public void onAdShowedFullScreenContent() {
                            // Called when fullscreen content is shown.
                        }
                    });
                }

                // The ad is shown once: the field is cleared, so no later call shows it again.
                if (BrowserActivity.mInterstitialAd != null) {
                    BrowserActivity.mInterstitialAd.show(mActivity);
                    BrowserActivity.mInterstitialAd = null;
                }
            }

            @Override
            public void onAdFailedToLoad(@NonNull LoadAdError loadAdError) {
            }
        });
    }
}
