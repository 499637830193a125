/*
 * Builds the list of news source names as one string joined by a separator token, merges names
 * taken from custom links into it, stores it in shared preferences and loads it into a
 * DynamicListView with swipe-to-dismiss with undo, an optional entry animation, a gradient
 * divider, drag-and-drop and click listeners. It also opens a link in an external or in-app
 * browser and counts opens, so that a large ad is shown once the count reaches a configured
 * threshold. Update needs the activity's layout containing R.id.listview to be set already, and it
 * fills the static MyListAdapter.mNewPositions array that the adapter and its listeners read.
 */
package vcam.dk.helper;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.preference.PreferenceManager;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.nhaarman.listviewanimations.appearance.simple.AlphaInAnimationAdapter;
import com.nhaarman.listviewanimations.appearance.simple.ScaleInAnimationAdapter;
import com.nhaarman.listviewanimations.appearance.simple.SwingBottomInAnimationAdapter;
import com.nhaarman.listviewanimations.appearance.simple.SwingLeftInAnimationAdapter;
import com.nhaarman.listviewanimations.appearance.simple.SwingRightInAnimationAdapter;
import com.nhaarman.listviewanimations.itemmanipulation.DynamicListView;
import com.nhaarman.listviewanimations.itemmanipulation.dragdrop.TouchViewDraggableManager;
import com.nhaarman.listviewanimations.itemmanipulation.swipedismiss.undo.SimpleSwipeUndoAdapter;

import java.text.Collator;
import java.util.Arrays;

import vcam.dk.UKNews.BrowserActivity;
import vcam.dk.UKNews.R;
import vcam.dk.listview.MyListAdapter;
import vcam.news.paper.GetListName;

public class MyNewsList {

    public static void Update(final Context mContext, Activity mActivity, final SharedPreferences prefs) {

        // The working list starts from the name string held in preferences, and custom-link names
        // are appended to it in the same separator-joined format.
        String mNewPositionsLocal = GetListName.NewsNames(prefs);

        String CustomLink = prefs.getString("CustomLink", "");

        if (!CustomLink.equals("")) {
            // Custom links are stored as one string with the separator token between entries; an
            // empty preference skips the merge.
            String new_news[] = CustomLink.split("\\|\\$\\|SEPARATOR\\|\\$\\|");
            for (String aNew_news : new_news) {
                String new_name = "";
                try {
                    if (aNew_news.contains("|$|NAME_START|$|")) {
                        new_name = aNew_news.substring(aNew_news.indexOf("|$|NAME_START|$|") + "|$|NAME_START|$|".length());
                        new_name = new_name.substring(0, new_name.indexOf("|$|NAME_END|$|")).trim();
                    } else if (aNew_news.contains("www.")) {
                        new_name = aNew_news.substring(aNew_news.indexOf("www.") + "www.".length());
                        new_name = new_name.substring(0, new_name.indexOf("/")).trim();
                    } else {
                        new_name = aNew_news.substring(aNew_news.indexOf("//") + "//".length());
                        new_name = new_name.substring(0, new_name.indexOf("/")).trim();
                    }
                } catch (IndexOutOfBoundsException e1) {
                    // Keep whatever part of the name was parsed so far
                }
                // A name already present in this exact form is not appended again, so repeated
                // calls add no duplicates.
                if (!mNewPositionsLocal.contains(new_name + " |$|SEPARATOR|$|")) {
                    mNewPositionsLocal += new_name + " |$|SEPARATOR|$|";
                }
            }
        }

        //Drop the placeholder entry when other entries exist
        if (!mNewPositionsLocal.equals(mContext.getString(R.string.Txt_FirstRunNoNewsPaperText) + "|$|SEPARATOR|$|")) {
            // The placeholder text is stripped only when other entries exist; if it is the sole
            // entry, it stays.
            mNewPositionsLocal = mNewPositionsLocal.replace(mContext.getString(R.string.Txt_FirstRunNoNewsPaperText) + "|$|SEPARATOR|$|", "");
        }
        String mNewPositions = "";
        // An empty list is replaced by the placeholder entry, so the stored list is never empty.
        if (mNewPositionsLocal.equals("")) {
            mNewPositions = mContext.getString(R.string.Txt_FirstRunNoNewsPaperText) + "|$|SEPARATOR|$|";
        } else {
            mNewPositions = mNewPositionsLocal;
        }
        //Save the list and load it into the adapter
        SharedPreferences.Editor editor = prefs.edit();
        editor.putString("mNewPositions", mNewPositions);
        editor.putBoolean("SettingListWasOpen", false);
        // commit writes synchronously, so the getString below reads the value just saved.
        editor.commit();
        // Splitting turns the stored string into the array the adapter displays; the default from
        // Init is used only if the key is absent.
        MyListAdapter.mNewPositions = prefs.getString("mNewPositions", Init.NewsList).split("\\|\\$\\|SEPARATOR\\|\\$\\|");
        if (prefs.getBoolean("SortABC", false)) {
            // The sort is locale-aware through Collator. It is rejoined and saved, and SortABC is
            // cleared so that a sort happens once per request.
            Arrays.sort(MyListAdapter.mNewPositions, Collator.getInstance());
            mNewPositions = "";
            for (int i = 0; i < MyListAdapter.mNewPositions.length; i++) {
                mNewPositions += MyListAdapter.mNewPositions[i] + "|$|SEPARATOR|$|";
            }
            editor.putString("mNewPositions", mNewPositions);
            editor.putBoolean("SortABC", false);
            editor.commit();
        }
        // This returns null unless the current layout holds R.id.listview.
        @SuppressWarnings("ConstantConditions") final DynamicListView listView = mActivity.findViewById(R.id.listview);

        // Remove the default list background
        listView.setBackgroundColor(Color.TRANSPARENT);
        listView.setCacheColorHint(Color.TRANSPARENT);

        MyListAdapter mListViewAdapter = new MyListAdapter(mContext, mActivity);
        // The dismiss callback is an inner instance of a second adapter but receives
        // mListViewAdapter, so dismissals act on the adapter that is actually shown.
        MyListAdapter.MyOnDismissCallback callback = new MyListAdapter(mContext, mActivity).new MyOnDismissCallback(mListViewAdapter);
        SimpleSwipeUndoAdapter simpleSwipeUndoAdapter = new SimpleSwipeUndoAdapter(mListViewAdapter, mContext, callback);
        new AlphaInAnimationAdapter(simpleSwipeUndoAdapter);

        //Choose Animation Effect
        if (prefs.getString("ListViewLayoutTextAnimation", "ALPHA").equals("ALPHA")) {
            //AlphaInAnimation
            AlphaInAnimationAdapter animAdapter = new AlphaInAnimationAdapter(simpleSwipeUndoAdapter);
            animAdapter.setAbsListView(listView);
            //noinspection ConstantConditions
            animAdapter.getViewAnimator().setInitialDelayMillis(300);
            listView.setAdapter(animAdapter);

        } else if (prefs.getString("ListViewLayoutTextAnimation", "ALPHA").equals("SCALE")) {
            //ScaleInAnimation
            ScaleInAnimationAdapter animAdapter = new ScaleInAnimationAdapter(simpleSwipeUndoAdapter);
            animAdapter.setAbsListView(listView);
            //noinspection ConstantConditions
            animAdapter.getViewAnimator().setInitialDelayMillis(300);
            listView.setAdapter(animAdapter);

        } else if (prefs.getString("ListViewLayoutTextAnimation", "ALPHA").equals("BOTTOM")) {
            //SwingBottomInAnimationAdapter
            SwingBottomInAnimationAdapter animAdapter = new SwingBottomInAnimationAdapter(simpleSwipeUndoAdapter);
            animAdapter.setAbsListView(listView);
            //noinspection ConstantConditions
            animAdapter.getViewAnimator().setInitialDelayMillis(300);
            listView.setAdapter(animAdapter);

        } else if (prefs.getString("ListViewLayoutTextAnimation", "ALPHA").equals("LEFT")) {
            //SwingLeftInAnimationAdapter
            SwingLeftInAnimationAdapter animAdapter = new SwingLeftInAnimationAdapter(simpleSwipeUndoAdapter);
            animAdapter.setAbsListView(listView);
            //noinspection ConstantConditions
            animAdapter.getViewAnimator().setInitialDelayMillis(300);
            listView.setAdapter(animAdapter);

        } else if (prefs.getString("ListViewLayoutTextAnimation", "ALPHA").equals("RIGHT")) {
            //SwingRightInAnimationAdapter
            SwingRightInAnimationAdapter animAdapter = new SwingRightInAnimationAdapter(simpleSwipeUndoAdapter);
            animAdapter.setAbsListView(listView);
            //noinspection ConstantConditions
            animAdapter.getViewAnimator().setInitialDelayMillis(300);
            listView.setAdapter(animAdapter);

        } else {
            listView.setAdapter(simpleSwipeUndoAdapter);
        }

        //Divider
        final int ListViewLayoutTextColor = prefs.getInt("ListViewLayoutTextColor", Color.BLACK);
        // The divider fades from transparent through the text color and back to transparent across
        // the row width, at 2 pixels high.
        final int[] colors = {Color.TRANSPARENT, ListViewLayoutTextColor, Color.TRANSPARENT};
        GradientDrawable gd = new GradientDrawable(GradientDrawable.Orientation.RIGHT_LEFT, colors);
        listView.setDivider(gd);
        listView.setDividerHeight(2);
        listView.enableDragAndDrop();
        // Dragging starts only from the row's dedicated touch view, so normal taps and long
        // presses elsewhere in the row still reach the click listeners.
        listView.setDraggableManager(new TouchViewDraggableManager(R.id.list_row_draganddrop_touchview));
        listView.setOnItemMovedListener(new MyListAdapter(mContext, mActivity).new MyOnItemMovedListener(mListViewAdapter));
        listView.setOnItemLongClickListener(new MyListAdapter.MyOnItemLongClickListener(listView));
        listView.setOnItemClickListener(new MyListAdapter(mContext, mActivity).new MyOnItemClickListener(listView));

        //Update Dismis Status Number
        MyListAdapter.CheckSwipeDismisStatus(listView, prefs);
        listView.deferNotifyDataSetChanged();
    }

    /**
     * Uses the default preferences, not a passed-in instance, so it reads the same store Update
     * writes to when the caller passed that store.
     */
    public static void OpenBrowserLink(Context mContext, Activity mActivity, String url) {
        //get sharedPreferences
        final SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(mContext);

        //Setup Firebase Analytics
        FirebaseAnalytics mFirebaseAnalytics;
        mFirebaseAnalytics = FirebaseAnalytics.getInstance(mContext);
        // The analytics flag is a string compared with "true". Logging happens before the null
        // check, so a null url is also logged.
        if (prefs.getString("LinkInfoAnalytics", "false").equals("true")) {
            //Send Firebase Analytics
            Bundle params = new Bundle();
            params.putString("Link", url);
            params.putString("Name", url);
            mFirebaseAnalytics.logEvent("OpenBrowserLink", params);
        }

        if (url != null) {

            // "ExternBrowser" hands the url to any app that handles ACTION_VIEW. Every other value
            // loads it in BrowserActivity through its static methods and shows or hides the url
            // bar according to ShowUrlBar.
            if (prefs.getString("WebSelect", "").equals("ExternBrowser")) {
                Intent i = new Intent(Intent.ACTION_VIEW).setData(Uri.parse(url));
                mContext.startActivity(i);
            } else {
                BrowserActivity.LinkOpenFromListFirstTime = true;
                BrowserActivity.searchTheWeb(url);
                if (prefs.getBoolean("ShowUrlBar", true))
                    BrowserActivity.showActionBar();
                else
                    BrowserActivity.hideActionBar();
            }
        }
        //Update Reklame COunter
        SharedPreferences.Editor edit = prefs.edit();
        // The open counter rises on every call, even for a null url and while big ads are
        // disabled.
        edit.putInt("VisBigReklameCount", prefs.getInt("VisBigReklameCount", 0) + 1);
        edit.commit();
        if (prefs.getString("LinkInfoReklameBig", "false").equals("true")) {

            // The threshold is kept as a string and parsed here, so a non-numeric value throws
            // NumberFormatException. With the default 4, the fourth counted open reaches 4 <= 4
            // and triggers the ad.
            int BreakCount = Integer.parseInt(prefs.getString("LinkInfoReklameBigBreakeCount", "4"));

            // Because counting goes on while ads are off, enabling them later can show an ad on
            // the very next open when the count already exceeds the threshold.
            if (BreakCount <= prefs.getInt("VisBigReklameCount", 0)) {
                //Do Show Ads and Reset Counter
                SharedPreferences.Editor edit1 = prefs.edit();
                // The counter is reset before the ad is requested, so the next ad needs a full run
                // of opens again.
                edit1.putInt("VisBigReklameCount", 0);
                edit1.commit();

                // The ad unit id comes from preferences, with a built-in default when the key is
                // unset.
                AdsAdaptiveBanners.InitBigAds(mContext, mActivity, prefs.getString("LinkInfoadUnitIdBig", "ca-app-pub-XXXXXXXXXXXXXXXX/XXXXXXXXXX"));
            }
        }
    }
}
