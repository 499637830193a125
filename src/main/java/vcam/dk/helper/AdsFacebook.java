/*
 * Wraps the Facebook Audience Network SDK: initialize starts the SDK once, and loadBanner puts a
 * 50 dp high banner into a container. loadBanner is the last step of the banner chain reached from
 * AdsAdaptiveBanners or AdsAdmanager. Its error callback only logs, so a failed load leaves the
 * container holding the empty ad view.
 */
package vcam.dk.helper;

import android.app.Activity;
import android.content.Context;
import android.util.Log;
import android.widget.FrameLayout;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdListener;
import com.facebook.ads.AdSettings;
import com.facebook.ads.AdSize;
import com.facebook.ads.AdView;
import com.facebook.ads.AudienceNetworkAds;

public class AdsFacebook implements AudienceNetworkAds.InitListener {
    public static void initialize(Context mContext, Boolean Debug) {
        // Once the SDK reports itself initialized, further calls do nothing; in debug mode the SDK
        // debugger is switched on before initialization starts.
        if (!AudienceNetworkAds.isInitialized(mContext)) {
            if (Debug) {
                AdSettings.turnOnSDKDebugger(mContext);
            }
            // A new AdsFacebook instance serves only as the init listener, and its onInitialized
            // writes the SDK's result message to the log.
            AudienceNetworkAds
                    .buildInitSettings(mContext)
                    .withInitListener(new AdsFacebook())
                    .initialize();
        }
    }

    @Override
    public void onInitialized(AudienceNetworkAds.InitResult result) {
        Log.d("FBAudienceNetwork", result.getMessage());
    }

    public static void loadBanner(Context mContext, Activity mActivity,String adUnitId_Facebook, FrameLayout adContainerView, Boolean Debug, String AD_UNIT_ID) {
        // Instantiate an AdView object.

        AdView adView;

        // Both branches build the same 50 dp banner for adUnitId_Facebook; debug mode also
        // registers a test device hash with AdSettings.
        if (Debug) {
            adView = new AdView(mContext, adUnitId_Facebook, AdSize.BANNER_HEIGHT_50);
            AdSettings.addTestDevice("YOUR_TEST_DEVICE_HASH");
        } else {
            adView = new AdView(mContext, adUnitId_Facebook, AdSize.BANNER_HEIGHT_50);
        }

        // Replace the container's content with the ad view
        adContainerView.removeAllViews();
        adContainerView.addView(adView);

        // Only onError has an effect, logging the SDK's error message; load, click and impression
        // events are ignored, and no other network is tried.
        AdListener adListener = new AdListener() {
            @Override
            public void onError(Ad ad, AdError adError) {
                // Ad error callback
                Log.d("FacebookAds_onError", "Error: " + adError.getErrorMessage());

            }

            @Override
            public void onAdClicked(Ad ad) {
                // Ad clicked callback
            }

            @Override
            public void onAdLoaded(Ad ad) {
                // Ad loaded callback
            }

            @Override
            public void onLoggingImpression(Ad ad) {
                // Ad impression logged callback
            }
        };

        // Request an ad
        adView.loadAd(adView.buildLoadAdConfig().withAdListener(adListener).build());
    }
}
