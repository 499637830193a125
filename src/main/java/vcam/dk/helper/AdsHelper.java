/*
 * Builds an AdMob banner inside a LinearLayout and keeps related state in SharedPreferences.
 * InitAds records, per layout, whether the layout was last seen in the natural rotation, and
 * empties the layout when that changes. It creates, attaches and loads a new banner only when the
 * layout is empty or forceRefresh is set, keeping that banner in the static mAdView field. Opening
 * the ad stores a future timestamp and a block flag and removes the banner. With ads disabled, the
 * layout is either cleared or hidden, depending on a preference.
 */
package vcam.dk.helper;

import android.content.Context;
import android.content.SharedPreferences;
import android.view.Surface;
import android.view.View;
import android.view.WindowManager;
import android.widget.LinearLayout;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;

public class AdsHelper extends AdListener {
    public static AdView mAdView;
    public static int screen;


    public static void InitAds(Boolean ShowReklame, Boolean forceRefresh, LinearLayout AdHolderlayout, String BannerAdId, final SharedPreferences preferences, final Context context) {

        SharedPreferences.Editor editor = preferences.edit();

        WindowManager window = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        // getOrientation returns the display rotation, which is why it is compared below with
        // Surface rotation constants.
        int rotation = window.getDefaultDisplay().getOrientation();

        // The layout's identity is used as preference key for its last orientation state
        String AdLayoutSizeName = "" + AdHolderlayout;
        AdSize adSize = AdSize.SMART_BANNER;

        // The stored boolean is false for rotation 0 and true for any other rotation. Turning from
        // rotation 0 to 90 flips it from false to true and empties the layout, so the child-count
        // check below then builds a new banner.
        if (rotation == Surface.ROTATION_0) {
            if (preferences.getBoolean(AdLayoutSizeName, false)) {
                AdHolderlayout.removeAllViews();
                editor.putBoolean(AdLayoutSizeName, false);
                editor.commit();
            }
            adSize = AdSize.BANNER;
        } else {
            if (!preferences.getBoolean(AdLayoutSizeName, false)) {
                AdHolderlayout.removeAllViews();
                editor.putBoolean(AdLayoutSizeName, true);
                editor.commit();
            }
            adSize = AdSize.SMART_BANNER;
        }


        // This assignment comes last, so the banner gets SMART_BANNER whatever the rotation.
        adSize = AdSize.SMART_BANNER;

//Ad enabled
        if (ShowReklame) {
            // An existing banner is kept unless the layout is empty or forceRefresh is true; when
            // it is kept, the layout is only made visible.
            if (AdHolderlayout.getChildCount() == 0 || forceRefresh) {

                // BEGIN:      AdMob Banner      BEGIN
                mAdView = new AdView(context);
                mAdView.setAdUnitId(BannerAdId);
                mAdView.setAdSize(adSize);

                // Add the AdView to the view hierarchy. The view will have no size
                // until the ad is loaded.
                LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                        LinearLayout.LayoutParams.MATCH_PARENT,
                        LinearLayout.LayoutParams.WRAP_CONTENT);
                AdHolderlayout.addView(mAdView, layoutParams);

                // Emptying and re-adding leaves the new AdView as the layout's only child,
                // attached without the layout params used just above.
                AdHolderlayout.removeAllViews();
                AdHolderlayout.addView(mAdView);
                // Create an ad request.
                AdRequest adRequest = new AdRequest.Builder()
                        .build();

                mAdView.setAdListener(new AdListener() {
                    @Override
                    public void onAdClosed() {
                    }

                    @Override
                    public void onAdOpened() {
                        // Code to be executed when the ad is displayed.
                        int WaitTime = Integer.parseInt(preferences.getString("LinkInfoReklameDismissTime", "60"));
                        // LinkInfoReklameDismissTime is read as minutes and stored as a timestamp
                        // that far ahead: the default "60" gives 60 × 60000 = 3,600,000 ms, one
                        // hour after now. A non-numeric value makes Integer.parseInt throw.
                        long millisWaitTime = WaitTime * 60000;
                        long timeNow = System.currentTimeMillis() + millisWaitTime;

                        SharedPreferences.Editor editor = preferences.edit();
                        editor.putLong("TimeLastClick", timeNow);
                        editor.commit();

                        // Once the ad is opened, the banner is removed and BlockActivate is set to
                        // true, each edit written synchronously with commit.
                        AdHolderlayout.removeAllViews();
                        editor.putBoolean("BlockActivate", true);
                        editor.commit();
                    }

                    @Override
                    public void onAdLoaded() {
                    }
                });
                mAdView.loadAd(adRequest);

                AdHolderlayout.setVisibility(View.VISIBLE);
            } else {
                //Reklame finder ikke oprettet
                AdHolderlayout.setVisibility(View.VISIBLE);
            }
        }
        //Reklame deaktiveres
        else {
            // With ads off, LinkInfoReloadeAd set to exactly "true" removes the banner but leaves
            // visibility unchanged. Otherwise the layout is hidden with GONE and keeps its banner,
            // so a later enabled call without forceRefresh simply shows that banner again.
            if (preferences.getString("LinkInfoReloadeAd", "false").equals("true")) {
                AdHolderlayout.removeAllViews();

            } else {
                AdHolderlayout.setVisibility(View.GONE);
            }
        }
    }
}
