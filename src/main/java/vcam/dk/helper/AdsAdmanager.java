/*
 * Loads a Google Ad Manager adaptive banner into a container as the second step of the banner
 * fallback chain that AdsAdmob starts. loadBanner creates a fresh AdView, makes it the container's
 * only child, sizes it with getAdSize and starts the request. If loading fails, it logs the error,
 * optionally reports it to Firebase Analytics and, ten seconds later, hands the container to
 * AdsFacebook, which does not fall back any further.
 */
package vcam.dk.helper;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Display;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.preference.PreferenceManager;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.LoadAdError;

import vcam.dk.UKNews.BrowserActivity;

public class AdsAdmanager {
    public static void loadBanner(AdView mAdView, Context mContext, Activity mActivity, String AD_UNIT_ID, FrameLayout adContainerView, Boolean Debug, String adUnitId_Facebook) {
        AdRequest adRequest = new AdRequest.Builder().build();
        // The passed view is replaced at once, so each attempt starts from a view with no ad unit
        // or size set, and the caller's view is not configured here.
        mAdView = new AdView(mContext);

        // Debug mode uses a fixed ad unit id instead of AD_UNIT_ID; any exception from setting the
        // real id is swallowed and loading still goes ahead.
        if (Debug) {
            mAdView.setAdUnitId("ca-app-pub-3940256099942544/6300978111");
        } else {
            try {
                mAdView.setAdUnitId(AD_UNIT_ID);
            } catch (Exception e) {

            }
        }
        // Emptying the container first keeps a single banner in it and drops whatever view an
        // earlier network attempt left there.
        try {
            adContainerView.removeAllViews();
        } catch (Exception e) {

        }

        try {
            adContainerView.addView(mAdView);
        } catch (Exception e) {

        }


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
                // The Handler posts to the main looper, so the Facebook attempt touches the
                // container on the UI thread after a 10000 ms (ten second) pause.
                new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        AdsFacebook.loadBanner(mContext, mActivity, adUnitId_Facebook, adContainerView,Debug,AD_UNIT_ID);
                    }
                }, 10000);

                Log.d("Ads", loadAdError.toString());
                SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(mContext);
                // Failures are reported only when LinkInfoAnalytics is exactly "true"; the event
                // name carries the error code, so code 3 becomes event "AdManager_failed_3" with
                // "3" stored under AdManager_failed_String.
                if (preferences.getString("LinkInfoAnalytics", "false").equals("true")) {
                    Bundle bundle = new Bundle();
                    bundle.putString("AdManager_failed_String", loadAdError.getCode() + "");
                    BrowserActivity.mFirebaseAnalytics.logEvent("AdManager_failed_" + loadAdError.getCode(), bundle);
                }
            }
        });

        // Start loading the ad in the background.
        mAdView.loadAd(adRequest);
    }


    /**
     * Returns an anchored adaptive banner size for the current orientation, based on the container
     * width converted from pixels to density-independent pixels.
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

        // Truncating to int drops the fraction: a 1080 px width at density 2.75 gives 392.7, so
        // 392 dp is requested.
        int adWidth = (int) (adWidthPixels / density);

        // Get adaptive ad size and return for setting on the ad view.
        return AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(mContext, adWidth);
    }

}
