/*
 * Builds the main screen and serves as the static entry to it. onCreate stores itself in instance,
 * reads the ad settings from default preferences, starts the remote dialog task with the app's
 * version name, fills the news list and loads the banner. searchTheWeb and the action-bar methods
 * reach the views through instance, so they need onCreate to have run and act on the latest
 * created activity.
 */
package vcam.dk.UKNews;

import android.app.Activity;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.webkit.WebView;

import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.firebase.analytics.FirebaseAnalytics;

import vcam.dk.helper.AdsAdaptiveBanners;
import vcam.dk.helper.GetExtDialogAsyncTask;
import vcam.dk.helper.MyNewsList;
import vcam.news.paper.NewsConstans;

/**
 * The app's start: the news list above a WebView that opens the chosen source, and a banner below.
 */
public class BrowserActivity extends Activity {
    public static FirebaseAnalytics mFirebaseAnalytics;
    public static InterstitialAd mInterstitialAd;
    public static boolean PermisionDialogOpen = false;
    public static boolean LinkOpenFromListFirstTime = false;

    private static BrowserActivity instance;
    private WebView webView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_browser);
        instance = this;
        webView = findViewById(R.id.webview);
        mFirebaseAnalytics = FirebaseAnalytics.getInstance(this);
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(this);
        // The banner shows when the stored value is "true" or the key is missing; any other value
        // hides it.
        boolean showBanner = prefs.getString("LinkInfoReklameBrowserActivity", "true").equals("true");
        // A stored unit id takes the place of NewsConstans.adUnitId.
        String adUnitId = prefs.getString("LinkInfoadUnitId", NewsConstans.adUnitId);

        try {
            // The version name is the task's only argument.
            new GetExtDialogAsyncTask(this, this).execute(getPackageManager().getPackageInfo(getPackageName(), 0).versionName);
        } catch (PackageManager.NameNotFoundException e) {
            // The app's own package is always found.
        }
        MyNewsList.Update(this, this, prefs);
        AdsAdaptiveBanners.loadBanner(new AdView(this), showBanner,
                this, this, findViewById(R.id.ad_view_container), false, adUnitId);
    }

    public static void searchTheWeb(String url) {
        instance.webView.loadUrl(url);
    }

    public static void showActionBar() {
        instance.getActionBar().show();
    }

    public static void hideActionBar() {
        instance.getActionBar().hide();
    }
}
