/*
 * Drives the news list in a launched BrowserActivity through MyNewsList.Update and the preferences
 * it reads: the chosen sources, custom links, sort flag and animation choice.
 * MyListAdapter.mNewPositions is static and holds the shown order, so tests check both it and the
 * list. Later tests cover row clicks, drag reordering by the row handle, and how opening links
 * feeds the big-ad counter.
 */
package vcam.dk.helper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.WebView;
import android.widget.ListAdapter;

import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.nhaarman.listviewanimations.BaseAdapterDecorator;
import com.nhaarman.listviewanimations.appearance.simple.AlphaInAnimationAdapter;
import com.nhaarman.listviewanimations.appearance.simple.ScaleInAnimationAdapter;
import com.nhaarman.listviewanimations.appearance.simple.SwingBottomInAnimationAdapter;
import com.nhaarman.listviewanimations.appearance.simple.SwingLeftInAnimationAdapter;
import com.nhaarman.listviewanimations.appearance.simple.SwingRightInAnimationAdapter;
import com.nhaarman.listviewanimations.itemmanipulation.DynamicListView;
import com.nhaarman.listviewanimations.itemmanipulation.swipedismiss.undo.SimpleSwipeUndoAdapter;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.util.Arrays;

import vcam.dk.UKNews.BrowserActivity;
import vcam.dk.UKNews.R;
import vcam.dk.listview.MyListAdapter;

@RunWith(RobolectricTestRunner.class)
public class NewsListTest {
    private BrowserActivity activity;
    private SharedPreferences prefs;
    private DynamicListView list;

    @Before
    public void start() {
        activity = Robolectric.setupActivity(BrowserActivity.class);
        prefs = PreferenceManager.getDefaultSharedPreferences(activity);
        list = activity.findViewById(R.id.listview);
    }

    private ListAdapter shownAdapter() {
        // The list wraps what it is given in its own addition animator.
        return ((BaseAdapterDecorator) list.getAdapter()).getDecoratedBaseAdapter();
    }

    @Test
    public void listShowsSourcesCustomLinksAndPlaceholder() {
        // Before any source is chosen, the list shows the first-run text.
        assertEquals(activity.getString(R.string.Txt_FirstRunNoNewsPaperText), list.getItemAtPosition(0));

        // Built-in sources come first in a fixed order, then custom entries in stored order. A
        // plain link shows its host without www and with a trailing space, and a named entry shows
        // the name without its leading space, as in My Paper followed by a space.
        prefs.edit().putBoolean("TheSun", true).putBoolean("BBCNews", true)
                .putString("CustomLink", "https://www.local.example/x|$|SEPARATOR|$|https://site.example/a"
                        + "|$|SEPARATOR|$|Mine|$|NAME_START|$| My Paper |$|NAME_END|$|").commit();
        MyNewsList.Update(activity, activity, prefs);
        assertEquals(Arrays.asList("The Sun", "BBC News", "local.example ", "site.example ", "My Paper "), Arrays.asList(MyListAdapter.mNewPositions));
        assertEquals(5, list.getCount());

        // The sort is case-insensitive, which puts local.example before My Paper. It runs once,
        // clears its flag, and saves the order joined by the separator.
        prefs.edit().putBoolean("SortABC", true).commit();
        MyNewsList.Update(activity, activity, prefs);
        assertEquals(Arrays.asList("BBC News", "local.example ", "My Paper ", "site.example ", "The Sun"), Arrays.asList(MyListAdapter.mNewPositions));
        assertFalse(prefs.getBoolean("SortABC", true));
        assertTrue(prefs.getString("mNewPositions", "").startsWith("BBC News|$|SEPARATOR|$|local.example |$|SEPARATOR|$|"));
    }

    @Test
    public void animationChoice() {
        String[] choices = {"ALPHA", "SCALE", "BOTTOM", "LEFT", "RIGHT", "NONE"};
        Class<?>[] adapters = {AlphaInAnimationAdapter.class, ScaleInAnimationAdapter.class, SwingBottomInAnimationAdapter.class,
                SwingLeftInAnimationAdapter.class, SwingRightInAnimationAdapter.class, SimpleSwipeUndoAdapter.class};
        // Each choice selects the adapter class that the list then decorates. NONE leaves the
        // swipe-undo adapter in place.
        for (int i = 0; i < choices.length; i++) {
            prefs.edit().putString("ListViewLayoutTextAnimation", choices[i]).commit();
            MyNewsList.Update(activity, activity, prefs);
            assertEquals(adapters[i], shownAdapter().getClass());
        }
    }

    @Test
    public void rowHasDragHandleAndItsClickOpensTheLinkInApp() {
        // ShowUrlBar set to false hides the action bar once a link opens.
        prefs.edit().putBoolean("BBCNews", true).putBoolean("ShowUrlBar", false).commit();
        MyNewsList.Update(activity, activity, prefs);
        View row = list.getAdapter().getView(0, null, list);
        assertNotNull(row.findViewById(R.id.list_row_draganddrop_touchview));

        // The click loads the source's address in the app's own WebView and marks the first open
        // from the list.
        list.performItemClick(row, 0, list.getItemIdAtPosition(0));
        WebView web = activity.findViewById(R.id.webview);
        assertEquals("https://www.bbc.com/", shadowOf(web).getLastLoadedUrl());
        assertTrue(BrowserActivity.LinkOpenFromListFirstTime);
        assertFalse(activity.getActionBar().isShowing());
    }

    @Test
    public void draggingARowByItsHandleBelowTheNextSwapsAndSavesThem() {
        prefs.edit().putBoolean("BBCNews", true).putBoolean("SkyNews", true).putBoolean("Metro", true).commit();
        MyNewsList.Update(activity, activity, prefs);
        // Running the looper lays out the rows, so the positions used below are real.
        shadowOf(android.os.Looper.getMainLooper()).idle();
        View row = list.getChildAt(0);
        View handle = row.findViewById(R.id.list_row_draganddrop_touchview);
        float x = handle.getLeft() + handle.getWidth() / 2f;
        // The touch lands 1 pixel inside the top of the handle.
        float y = row.getTop() + handle.getTop() + 1;
        list.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, x, y, 0));
        // Past the touch slop, still on the handle, the drag starts; from there, one and a half rows down in steps.
        y += android.view.ViewConfiguration.get(activity).getScaledTouchSlop() + 1;
        // Seven moves, a quarter row apart, end 1.5 rows below the start.
        for (int step = 0; step <= 6; step++) {
            list.dispatchTouchEvent(MotionEvent.obtain(0, step, MotionEvent.ACTION_MOVE, x, y + step * row.getHeight() / 4f, 0));
        }
        list.dispatchTouchEvent(MotionEvent.obtain(0, 7, MotionEvent.ACTION_UP, x, y + row.getHeight() * 1.5f, 0));
        // A second of looper time lets the drop animation finish before the order is read.
        shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(1));
        // The first two rows swapped, and the new order reached mNewPositions.
        assertEquals(Arrays.asList("Sky News", "BBC News", "Metro"), Arrays.asList(list.getItemAtPosition(0), list.getItemAtPosition(1), list.getItemAtPosition(2)));
        assertEquals(Arrays.asList("Sky News", "BBC News", "Metro"), Arrays.asList(MyListAdapter.mNewPositions));
    }

    @Test
    public void openingALinkCountsTowardsTheBigAd() {
        // With the external browser chosen, a link opens as an ACTION_VIEW intent. The open is
        // logged and counts 1 toward a break count of 2.
        prefs.edit().putString("WebSelect", "ExternBrowser").putString("LinkInfoAnalytics", "true")
                .putString("LinkInfoReklameBig", "true").putString("LinkInfoReklameBigBreakeCount", "2").commit();
        MyNewsList.OpenBrowserLink(activity, activity, "https://ext.example/");
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, intent.getAction());
        assertEquals("https://ext.example/", intent.getDataString());
        assertEquals("OpenBrowserLink", BrowserActivity.mFirebaseAnalytics.events.get(BrowserActivity.mFirebaseAnalytics.events.size() - 1).first);
        assertEquals(1, prefs.getInt("VisBigReklameCount", 0));

        final boolean[] shown = {false};
        // The next interstitial load returns this ad, whose show only records that it ran.
        InterstitialAd.nextLoad = new InterstitialAd() {
            @Override
            public void setFullScreenContentCallback(FullScreenContentCallback callback) {
            }

            @Override
            public void show(android.app.Activity a) {
                shown[0] = true;
            }
        };
        // Reaching the count starts no activity, resets the counter to 0 and shows the loaded ad
        // once the looper runs.
        MyNewsList.OpenBrowserLink(activity, activity, null);
        assertNull(shadowOf(activity).getNextStartedActivity());
        assertEquals(0, prefs.getInt("VisBigReklameCount", -1));
        ShadowLooper.idleMainLooper();
        assertTrue(shown[0]);
        // The ad was shown once: the next big ad, with no fill, shows nothing.
        shown[0] = false;
        AdsAdaptiveBanners.InitBigAds(activity, activity, "unit");
        ShadowLooper.idleMainLooper();
        assertFalse(shown[0]);
    }
}
