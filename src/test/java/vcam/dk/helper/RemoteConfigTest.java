/*
 * Robolectric tests that start BrowserActivity against a LocalServer serving the remote config
 * over https. Each test builds the server's answers, then starts the activity through startWith,
 * which waits on the main looper until startup work settles. The tests then check the requests the
 * server logged, what was written to the default SharedPreferences, the views, and the AlertDialog
 * the config opens. Together they show that a 200 on the "1.0.php" URL ends the fetch, and that a
 * failure there leads to one request for the "_backup.php" URL.
 */
package vcam.dk.helper;

import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;

import support.LocalServer;
import vcam.dk.UKNews.BrowserActivity;
import vcam.dk.UKNews.R;

/**
 * The remote config is fetched from its own https URL, which src/test/resources/hosts points at
 * this machine, where the test serves it on port 443.
 */
@RunWith(RobolectricTestRunner.class)
public class RemoteConfigTest {
    /**
     * Shared prefix of both config URLs: tests append "1.0.php" for the first URL and
     * "_backup.php" for the fallback, and assert those full paths in server.requests.
     */
    private static final String PATH = "/appconfig/news/uk/UK";

    private BrowserActivity startWith(LocalServer server) throws Exception {
        LocalServer.trust();
        BrowserActivity activity = Robolectric.setupActivity(BrowserActivity.class);
        // Waits at most 500 passes of 10 ms, about 5 s, while All.ExitDialogRunning stays true,
        // idling the main looper each pass so tasks posted to it can run. If the flag never
        // clears, the method goes on after the limit rather than failing.
        for (int i = 0; i < 500 && All.ExitDialogRunning; i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(10);
        }
        // One more idle runs tasks posted after the flag cleared, and covers the case where the
        // flag was already false so the loop never ran.
        ShadowLooper.idleMainLooper();
        return activity;
    }

    @Test
    public void configIsStoredAndItsMessageConfirmedOnce() throws Exception {
        // Each setting is written as "<Tag>value<end>". The Papers tag holds one Avis entry with
        // Nr, Name and Link, from which a per-paper link key is later stored.
        String config = "<LinkInfoOnOff>on<end><LinkInfoTitle>News<end><LinkInfoMsg>Hello<end><LinkInfoNr>5<end>"
                + "<LinkInfoMarketLink>market://details?id=vcam.dk.UKNews<end><ShowPhoneNumber>true<end>"
                + "<ShowAvisListe>false_Force<end><LinkInfoReklameBigBreakeCount>7<end>"
                + "<Papers><Avis><Nr>015</Nr><Name>BBC News</Name><Link>https://bbc.example/</Link></Avis><end>";
        // Only the "1.0.php" path is registered, and it answers 200, so a request for the backup
        // would show up as a second entry in server.requests.
        try (LocalServer server = LocalServer.https(443).on(PATH + "1.0.php", 200, config)) {
            BrowserActivity activity = startWith(server);
            SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(activity);
            assertEquals("[GET " + PATH + "1.0.php]", server.requests.toString());
            // The LinkInfoOnOff tag is stored under the key "LinkInfo", so tag names and
            // preference keys need not match.
            assertEquals("on", prefs.getString("LinkInfo", null));
            assertEquals("7", prefs.getString("LinkInfoReklameBigBreakeCount", null));
            // Name "BBC News" becomes the key suffix "BBCNews": the space is dropped, giving
            // "NewsPaper_HTTP_BBCNews".
            assertEquals("https://bbc.example/", prefs.getString("NewsPaper_HTTP_BBCNews", null));
            // LastCheck must lie more than 43,000,000 ms, about 12 hours, after now, so it holds
            // the time of the next check rather than of this one.
            assertTrue(prefs.getLong("LastCheck", 0) > System.currentTimeMillis() + 43000000);
            // ShowPhoneNumber "true" makes Rcontact visible, and ShowAvisListe "false_Force" hides
            // the full list.
            assertEquals(View.VISIBLE, activity.findViewById(R.id.Rcontact).getVisibility());
            assertEquals(View.GONE, activity.findViewById(R.id.LinearLayout_ListView_FullList).getVisibility());

            AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
            assertTrue(dialog.isShowing());
            assertEquals("Hello", shadowOf(dialog).getMessage().toString());
            // After the positive button is pressed and the looper idles, LinkInfoNr holds the
            // config's 5 and an intent for the market link has been started.
            dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
            ShadowLooper.idleMainLooper();
            assertEquals("5", prefs.getString("LinkInfoNr", null));
            Intent market = shadowOf(activity).getNextStartedActivity();
            assertEquals("market://details?id=vcam.dk.UKNews", market.getDataString());
        }
    }

    @Test
    public void failedFetchesKeepTheSavedConfigAndCheckAgain() throws Exception {
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication());
        // Seeds the values that a failed fetch must leave as they were.
        prefs.edit().putString("LinkInfoReklameBigBreakeCount", "7").putString("ShowAvisListe", "false").commit();
        try (LocalServer server = LocalServer.https(443).on(PATH, 404, "")) {
            startWith(server);
            // The first URL answers 404, which is followed by exactly one request for the backup
            // URL and no retries.
            assertEquals("[GET " + PATH + "1.0.php, GET " + PATH + "_backup.php]", server.requests.toString());
        }
        // Checked after the server is closed. LastCheck staying 0 means no next-check time was
        // written for a failed fetch.
        assertEquals(asList("7", "false", 0L), asList(prefs.getString("LinkInfoReklameBigBreakeCount", null),
                prefs.getString("ShowAvisListe", null), prefs.getLong("LastCheck", 0)));
    }

    @Test
    public void backupConfigEndsTheAppOnExit() throws Exception {
        // The first URL fails with 404, so the config comes from the backup URL, here with
        // LinkInfoOnOff set to "slut".
        try (LocalServer server = LocalServer.https(443).on(PATH + "1.0.php", 404, "")
                .on(PATH + "_backup.php", 200, "<LinkInfoOnOff>slut<end><LinkInfoMsg>Closed<end><LinkInfoMarketLink>market://x<end>")) {
            BrowserActivity activity = startWith(server);
            assertEquals("[GET " + PATH + "1.0.php, GET " + PATH + "_backup.php]", server.requests.toString());
            AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
            // Pressing the negative button of the config's dialog and idling the looper leaves the
            // activity finishing.
            dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
            ShadowLooper.idleMainLooper();
            assertTrue(activity.isFinishing());
        }
    }
}
