/*
 * Robolectric tests for NotyClick, GetListName.NewsNames and GetLinks.Link, which all read the
 * application's default SharedPreferences. Each test writes keys into that one shared prefs
 * instance and then checks what the code under test stored or returned.
 */
package vcam.news.paper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import org.robolectric.RuntimeEnvironment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class NewsPaperTest {
    private final Context context = RuntimeEnvironment.getApplication();
    private final SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);

    @Test
    public void notificationTapStoresFlagsAndTitle() {
        // "Politiken.dk" is expected to become the title "Politiken", losing its ".dk".
        prefs.edit().putString("NewsPaper", "Politiken.dk").commit();
        // NotyClick does all its work during setup: it sets both flags, stores the title and
        // finishes itself.
        NotyClick activity = Robolectric.setupActivity(NotyClick.class);
        assertTrue(prefs.getBoolean("NotifikationClick", false));
        assertTrue(prefs.getBoolean("NotifikationClickReklame", false));
        assertEquals("Politiken", prefs.getString("WebPageOpen", null));
        assertTrue(activity.isFinishing());

        prefs.edit().putString("NewsPaper", "Unknown").commit();
        Robolectric.setupActivity(NotyClick.class);
        // A paper name with no known title gives an empty string, not null.
        assertEquals("", prefs.getString("WebPageOpen", null));
    }

    @Test
    public void enabledSourcesKeepStoredOrderAndAppendNewOnes() {
        // mNewPositions lists names joined by "|$|SEPARATOR|$|", and each flag key is a name
        // without spaces. Trace: Webbrowser has no flag set and is dropped, "BBC News" stays
        // because BBCNews is true, and "Custom " stays with no flag. The Sun and The Sunday Times
        // are enabled but not stored, so they are appended after them.
        prefs.edit().putString("mNewPositions", "Webbrowser|$|SEPARATOR|$|BBC News|$|SEPARATOR|$|Custom |$|SEPARATOR|$|")
                .putBoolean("TheSun", true).putBoolean("BBCNews", true).putBoolean("TheSundayTimes", true).commit();
        assertEquals("BBC News|$|SEPARATOR|$|Custom |$|SEPARATOR|$|The Sun|$|SEPARATOR|$|The Sunday Times|$|SEPARATOR|$|",
                GetListName.NewsNames(prefs));
        // Turning the flag off removes "BBC News" even though mNewPositions still lists it.
        prefs.edit().putBoolean("BBCNews", false).commit();
        assertEquals("Custom |$|SEPARATOR|$|The Sun|$|SEPARATOR|$|The Sunday Times|$|SEPARATOR|$|", GetListName.NewsNames(prefs));
    }

    @Test
    public void linkLookup() {
        // With no stored link, the lookup falls back to a built-in URL.
        assertEquals("https://www.bbc.com/", GetLinks.Link("BBC News", prefs, context));
        prefs.edit().putString("NewsPaper_HTTP_BBCNews", "https://phone").putString("NewsPaper_Tablet_HTTP_BBCNews", "https://tablet").commit();
        assertEquals("https://phone", GetLinks.Link("BBC News", prefs, context));
        // Phone_Tablet picks which stored link is used, but Force_Tablet overrides it both ways,
        // as the next two checks show.
        prefs.edit().putString("Phone_Tablet", "Tablet").commit();
        assertEquals("https://tablet", GetLinks.Link("BBC News", prefs, context));
        prefs.edit().putString("Force_Tablet", "Phone").commit();
        assertEquals("https://phone", GetLinks.Link("BBC News", prefs, context));
        prefs.edit().putString("Phone_Tablet", "Phone").putString("Force_Tablet", "Tablet").commit();
        assertEquals("https://tablet", GetLinks.Link("BBC News", prefs, context));
        // A name with no link of its own comes back unchanged.
        assertEquals("Webbrowser", GetLinks.Link("Webbrowser", prefs, context));

        // CustomLink entries are either "Name|$|LINK_START|$|url|$|LINK_END|$|" or a bare URL,
        // separated by "|$|SEPARATOR|$|". The last entry has no LINK_END.
        prefs.edit().putString("CustomLink", "Local|$|LINK_START|$| https://local/ |$|LINK_END|$||$|SEPARATOR|$|"
                + "https://www.plain.example/news|$|SEPARATOR|$|Broken|$|LINK_START|$|https://broken/").commit();
        // The lookup name carries a trailing space, and the returned URL has its surrounding
        // spaces trimmed.
        assertEquals("https://local/", GetLinks.Link("Local ", prefs, context));
        assertEquals("https://www.plain.example/news", GetLinks.Link("plain.example ", prefs, context));
        // An entry missing LINK_END yields no link, so its name comes back.
        assertEquals("Broken", GetLinks.Link("Broken", prefs, context));
        // An unknown name comes back with its trailing space trimmed.
        assertEquals("Nowhere", GetLinks.Link("Nowhere ", prefs, context));
    }
}
