/*
 * Launches BrowserActivity, runs the main looper until startup work settles, then prints a tree of
 * the visible views and any showing dialog's message. It then checks the first-run state: the
 * placeholder row, an Audience Network banner in the container, and a list row drawn above that
 * banner. screen walks the view tree recursively, indenting two spaces per level, and lists a
 * ListView's drawn rows in place of its children.
 */
package vcam.dk.UKNews;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;

import java.time.Duration;

import vcam.dk.helper.All;

/**
 * Starts the app as its launcher does and prints what the screen shows. The README's start command
 * runs this test alone.
 */
@RunWith(RobolectricTestRunner.class)
public class AppStartTest {
    @Test
    public void start() throws Exception {
        BrowserActivity activity = Robolectric.setupActivity(BrowserActivity.class);
        // The remote config runs on its own thread; no server answers here, so defaults are stored.
        for (int i = 0; i < 200 && (All.ExitDialogRunning || !ShadowLooper.shadowMainLooper().isIdle()); i++) {
            ShadowLooper.shadowMainLooper().idleFor(Duration.ofMillis(100));
            Thread.sleep(10);
        }
        // A further 15 seconds of looper time lets posted timers fire before the screen is read.
        ShadowLooper.shadowMainLooper().idleFor(Duration.ofSeconds(15));
        String screen = screen(activity.getWindow().getDecorView(), "");
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        if (dialog != null && dialog.isShowing()) {
            screen += "Dialog: " + ((TextView) dialog.findViewById(android.R.id.message)).getText() + "\n";
        }
        System.out.println(screen);

        ListView list = activity.findViewById(R.id.listview);
        // With no sources chosen, the list's only row is the first-run text.
        assertEquals(activity.getString(R.string.Txt_FirstRunNoNewsPaperText), list.getItemAtPosition(0));
        ViewGroup banner = activity.findViewById(R.id.ad_view_container);
        assertTrue(banner.getChildAt(0) instanceof com.facebook.ads.AdView);
        // A row is drawn, above the banner.
        assertTrue(list.getChildAt(0).getHeight() > 0 && list.getBottom() <= banner.getTop());
    }

    /** The shown views, one a line, indented by depth, with their id, place and text; drawn list rows by item. */
    static String screen(View view, String indent) {
        // An invisible view prints nothing, and neither do its children.
        if (view.getVisibility() != View.VISIBLE) {
            return "";
        }
        StringBuilder out = new StringBuilder(indent).append(view.getClass().getSimpleName());
        if (view.getId() != View.NO_ID) {
            // Only views with an id get the #name part. The name comes from the resource table.
            out.append(" #").append(view.getResources().getResourceEntryName(view.getId()));
        }
        int[] at = new int[2];
        view.getLocationInWindow(at);
        if (view.getHeight() > 0) { // Robolectric's WebView is measured but never laid out
            out.append(" y ").append(at[1]).append('-').append(at[1] + view.getHeight());
        }
        if (view instanceof TextView) {
            out.append(" \"").append(((TextView) view).getText()).append('"');
        }
        out.append('\n');
        if (view instanceof ListView) {
            ListView list = (ListView) view;
            for (int i = 0; i < list.getChildCount(); i++) {
                View row = list.getChildAt(i);
                row.getLocationInWindow(at);
                // ListView reuses child views, so child i shows adapter item firstVisiblePosition
                // + i. For example, with first visible 3, child 0 shows item 3.
                out.append(indent).append("  row ").append(i).append(": ").append(list.getItemAtPosition(list.getFirstVisiblePosition() + i))
                        .append(" y ").append(at[1]).append('-').append(at[1] + row.getHeight()).append('\n');
            }
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                out.append(screen(((ViewGroup) view).getChildAt(i), indent + "  "));
            }
        }
        return out.toString();
    }
}
