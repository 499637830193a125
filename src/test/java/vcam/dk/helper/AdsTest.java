/*
 * Exercises the banner, helper, interstitial and Audience Network code against a bare Activity, a
 * fresh FrameLayout container and the shared default preferences. The main looper's fake clock
 * drives the fallback timers, so advance decides exactly when each fallback happens.
 * BrowserActivity.mFirebaseAnalytics is static, so each test reinstalls it and clears its recorded
 * events. events() reads back only the event names.
 */
package vcam.dk.helper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.view.Surface;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.google.android.gms.ads.AdView;
import com.google.firebase.analytics.FirebaseAnalytics;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowLooper;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import vcam.dk.UKNews.BrowserActivity;

@RunWith(RobolectricTestRunner.class)
public class AdsTest {
    private Activity activity;
    private SharedPreferences prefs;
    private FrameLayout container;

    @Before
    public void start() {
        activity = Robolectric.setupActivity(Activity.class);
        prefs = PreferenceManager.getDefaultSharedPreferences(activity);
        container = new FrameLayout(activity);
        BrowserActivity.mFirebaseAnalytics = FirebaseAnalytics.getInstance(activity);
        BrowserActivity.mFirebaseAnalytics.events.clear();
    }

    /**
     * Moves the main looper's clock forward and runs whatever becomes due.
     */
    private static void advance(long millis) {
        ShadowLooper.shadowMainLooper().idleFor(Duration.ofMillis(millis));
    }

    private List<String> events() {
        List<String> names = new ArrayList<>();
        for (android.util.Pair<String, ?> event : BrowserActivity.mFirebaseAnalytics.events) {
            names.add(event.first);
        }
        return names;
    }

    @Test
    public void bannerFallsBackFromAdMobToAdManagerToAudienceNetwork() {
        // With this preference set, each failure is logged as an analytics event.
        prefs.edit().putString("LinkInfoAnalytics", "true").commit();
        AdView admob = new AdView(activity);
        AdsAdaptiveBanners.loadBanner(admob, true, activity, activity, container, false, "unit");
        assertSame(admob, container.getChildAt(0));
        // The AdMob view stays for 1999 ms and is replaced at 2000 ms. The AdManager view then
        // stays until 10000 ms later, when Audience Network takes its place.
        advance(1999);
        assertSame(admob, container.getChildAt(0));
        advance(1);
        View adManager = container.getChildAt(0);
        assertTrue(adManager instanceof AdView);
        assertNotSame(admob, adManager);
        advance(9999);
        assertSame(adManager, container.getChildAt(0));
        advance(1);
        assertTrue(container.getChildAt(0) instanceof com.facebook.ads.AdView);
        // Each fallback replaces the previous view rather than adding to it, so one child remains.
        assertEquals(1, container.getChildCount());
        assertEquals("[Ads_failed_3, AdManager_failed_3]", events().toString());
    }

    @Test
    public void bannerGoesStraightToAudienceNetworkOrAwayWhenAdsAreOff() {
        // This preference skips the AdMob and AdManager stages. No fallback timer fires, and no
        // event is logged because analytics is not enabled.
        prefs.edit().putString("FacebookAds", "true").commit();
        AdsAdaptiveBanners.loadBanner(new AdView(activity), true, activity, activity, container, false, "unit");
        assertTrue(container.getChildAt(0) instanceof com.facebook.ads.AdView);
        advance(20000);
        assertEquals(1, container.getChildCount());
        assertTrue(events().isEmpty());

        // With show set to false, the container is emptied.
        AdsAdaptiveBanners.loadBanner(new AdView(activity), false, activity, activity, container, false, "unit");
        assertEquals(0, container.getChildCount());
    }

    @Test
    public void helperBuildsBannerPerOrientationAndRefresh() {
        LinearLayout holder = new LinearLayout(activity);
        holder.addView(new View(activity));
        // The flag is stored under the holder's toString, so it belongs to this holder instance.
        String key = "" + holder;
        prefs.edit().putBoolean(key, true).commit();
        // The first call clears the flag and puts the new AdView in place of the holder's only
        // child.
        AdsHelper.InitAds(true, false, holder, "unit", prefs, activity);
        assertFalse(prefs.getBoolean(key, true));
        AdView first = AdsHelper.mAdView;
        assertSame(first, holder.getChildAt(0));
        assertEquals(1, holder.getChildCount());

        // The same orientation keeps the existing banner. Rotation builds a new one and sets the
        // flag back to true.
        AdsHelper.InitAds(true, false, holder, "unit", prefs, activity);
        assertSame(first, holder.getChildAt(0));
        shadowOf(activity.getWindowManager().getDefaultDisplay()).setRotation(Surface.ROTATION_90);
        AdsHelper.InitAds(true, false, holder, "unit", prefs, activity);
        assertTrue(prefs.getBoolean(key, false));
        assertNotSame(first, holder.getChildAt(0));
        AdView second = AdsHelper.mAdView;
        // A true fourth argument forces a new banner even without rotation.
        AdsHelper.InitAds(true, true, holder, "unit", prefs, activity);
        assertNotSame(second, holder.getChildAt(0));

        long before = System.currentTimeMillis();
        // Opening the ad removes the banner, sets BlockActivate, and puts TimeLastClick at least
        // 60 * 60000 ms, one hour, after the test started.
        AdsHelper.mAdView.getAdListener().onAdOpened();
        assertEquals(0, holder.getChildCount());
        assertTrue(prefs.getBoolean("BlockActivate", false));
        assertTrue(prefs.getLong("TimeLastClick", 0) >= before + 60 * 60000);
    }

    @Test
    public void helperWithAdsOff() {
        LinearLayout holder = new LinearLayout(activity);
        holder.addView(new View(activity));
        // With ads off, the holder is hidden and keeps its child.
        AdsHelper.InitAds(false, false, holder, "unit", prefs, activity);
        assertEquals(View.GONE, holder.getVisibility());
        assertEquals(1, holder.getChildCount());

        // With LinkInfoReloadeAd set, the holder is made visible again and emptied instead.
        prefs.edit().putString("LinkInfoReloadeAd", "true").commit();
        holder.setVisibility(View.VISIBLE);
        AdsHelper.InitAds(false, false, holder, "unit", prefs, activity);
        assertEquals(View.VISIBLE, holder.getVisibility());
        assertEquals(0, holder.getChildCount());
    }

    @Test
    public void interstitialFailsWithoutFillAndAudienceNetworkInitialisesOnce() {
        BrowserActivity.mInterstitialAd = null;
        BrowserActivity.PermisionDialogOpen = false;
        // With no fill, no interstitial is kept and the permission-dialog flag stays false.
        AdsAdaptiveBanners.InitBigAds(activity, activity, "unit");
        ShadowLooper.idleMainLooper();
        assertNull(BrowserActivity.mInterstitialAd);
        assertFalse(BrowserActivity.PermisionDialogOpen);

        // A second initialize call logs nothing new, so the tag has one entry.
        AdsFacebook.initialize(activity, true);
        AdsFacebook.initialize(activity, true);
        assertEquals(1, ShadowLog.getLogsForTag("FBAudienceNetwork").size());
    }
}
