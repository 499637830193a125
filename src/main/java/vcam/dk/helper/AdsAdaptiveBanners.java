/*
 * Chooses which ad network fills a banner container. When ads are enabled it reads the
 * "FacebookAds" preference and hands the container to AdsFacebook, or otherwise to AdsAdmob, whose
 * failure handling can fall back to AdsAdmanager and then AdsFacebook. When ads are disabled it
 * only empties the container. Interstitial loading is passed straight to AdsAdmob.
 */
package vcam.dk.helper;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.widget.FrameLayout;

import com.google.android.gms.ads.AdView;

import vcam.news.paper.NewsConstans;

public class AdsAdaptiveBanners {
    public static void loadBanner(AdView mAdView, Boolean ShowReklame, Context mContext, Activity mActivity, FrameLayout adContainerView, Boolean Debug, String adUnitId) {
        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(mContext);
        String FacebookAds = preferences.getString("FacebookAds", "false");

        // Both placement ids are passed on so that a later fallback step can switch to the other
        // network; the Facebook id falls back to NewsConstans.adUnitId_Facebook when the
        // preference is absent.
        String adUnitId_Facebook = preferences.getString("FacebookAdsPlacementID", NewsConstans.adUnitId_Facebook);

        if (ShowReklame) {
            new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                @Override
                public void run() {
                }
            }, 200);
            // Only the exact string "true" selects Facebook; the "false" default and any other
            // value select AdMob.
            if (FacebookAds.equals("true")) {
                AdsFacebook.loadBanner(mContext, mActivity, adUnitId_Facebook, adContainerView,Debug,adUnitId);
            } else {
                AdsAdmob.loadBanner(mAdView, mContext, mActivity, adUnitId, adContainerView,Debug,adUnitId_Facebook);
            }
        } else {
            // With ads disabled, any banner an earlier call placed in the container is removed.
            adContainerView.removeAllViews();
        }
    }

    /**
     * Loads an AdMob interstitial and shows it once it has loaded.
     */
    public static void InitBigAds(Context mContext, Activity mActivity,String adUnitId) {
        AdsAdmob.LoadFullScreenAds(mContext,mActivity,adUnitId);
    }
}
