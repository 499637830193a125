/*
 * Backs a draggable, swipe-dismissable list of names that starts from the static mNewPositions.
 * Each dismiss or move ends in saveList, which writes the adapter's order back to mNewPositions
 * and to preferences as one joined string; a long click starts a drag and a click opens the name's
 * link.
 */
package vcam.dk.listview;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.preference.PreferenceManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.TextView;

import com.nhaarman.listviewanimations.ArrayAdapter;
import com.nhaarman.listviewanimations.itemmanipulation.DynamicListView;
import com.nhaarman.listviewanimations.itemmanipulation.dragdrop.OnItemMovedListener;
import com.nhaarman.listviewanimations.itemmanipulation.swipedismiss.OnDismissCallback;
import com.nhaarman.listviewanimations.itemmanipulation.swipedismiss.undo.UndoAdapter;

import java.util.Arrays;

import vcam.dk.UKNews.R;
import vcam.dk.helper.MyNewsList;
import vcam.news.paper.GetLinks;

/**
 * The news list: one row per entry of mNewPositions, which can be dragged by its handle, swiped
 * away (with undo) and tapped to open the source. Every change is saved back to "mNewPositions".
 */
public class MyListAdapter extends ArrayAdapter<String> implements UndoAdapter {
    /**
     * Shared by every adapter: the constructor starts from it and saveList replaces it.
     */
    public static String[] mNewPositions = new String[0];

    private final Context mContext;
    private final Activity mActivity;
    private final SharedPreferences prefs;

    public MyListAdapter(Context context, Activity activity) {
        // Arrays.asList is a fixed-size view of the array, so its entries are put in a resizable
        // ArrayList first.
        super(new java.util.ArrayList<>(Arrays.asList(mNewPositions)));
        mContext = context;
        mActivity = activity;
        prefs = PreferenceManager.getDefaultSharedPreferences(context);
    }

    @Override
    public boolean hasStableIds() {
        return true;
    }

    /** A row keeps its item's id wherever it is dragged. */
    @Override
    public long getItemId(int position) {
        // Equal names give equal ids, so an id follows the text rather than the position.
        return getItem(position).hashCode();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View row = convertView;
        if (row == null) {
            row = LayoutInflater.from(mContext).inflate(R.layout.list_row, parent, false);
        }
        TextView text = row.findViewById(R.id.list_row_text);
        text.setText(getItem(position));
        // Read on every bind, so a changed color shows as rows are redrawn; black when unset.
        text.setTextColor(prefs.getInt("ListViewLayoutTextColor", Color.BLACK));
        return row;
    }

    @Override
    public View getUndoView(int position, View convertView, ViewGroup parent) {
        // A recycled undo view is reused as is; otherwise a plain Button is made.
        View undo = convertView;
        if (undo == null) {
            Button button = new Button(mContext);
            button.setText("Undo");
            undo = button;
        }
        return undo;
    }

    @Override
    public View getUndoClickView(View view) {
        return view;
    }

    /**
     * Saves the adapter's rows, in order, as the new list.
     */
    void saveList() {
        mNewPositions = getItems().toArray(new String[0]);
        StringBuilder list = new StringBuilder();
        for (String name : mNewPositions) {
            // Every name, the last included, gets the separator after it: names a, b give
            // "a|$|SEPARATOR|$|b|$|SEPARATOR|$|", and no rows give an empty string.
            list.append(name).append("|$|SEPARATOR|$|");
        }
        // commit writes synchronously, so the list is stored when saveList returns.
        prefs.edit().putString("mNewPositions", list.toString()).commit();
    }

    /**
     * Swipe-to-dismiss is on unless "SwipeToDismiss" is false.
     */
    public static void CheckSwipeDismisStatus(DynamicListView listView, SharedPreferences prefs) {
        // A key never set counts as true, giving swipe with undo.
        if (prefs.getBoolean("SwipeToDismiss", true)) {
            listView.enableSimpleSwipeUndo();
        } else {
            listView.disableSwipeToDismiss();
        }
    }

    public class MyOnDismissCallback implements OnDismissCallback {
        private final MyListAdapter adapter;

        public MyOnDismissCallback(MyListAdapter adapter) {
            this.adapter = adapter;
        }

        @Override
        public void onDismiss(ViewGroup listView, int[] reverseSortedPositions) {
            // Removing from the highest position down keeps the lower positions valid: for [5, 2],
            // row 5 goes, then row 2.
            for (int position : reverseSortedPositions) {
                adapter.remove(position);
            }
            // Saved once, after all removals.
            adapter.saveList();
        }
    }

    public class MyOnItemMovedListener implements OnItemMovedListener {
        private final MyListAdapter adapter;

        public MyOnItemMovedListener(MyListAdapter adapter) {
            this.adapter = adapter;
        }

        @Override
        public void onItemMoved(int originalPosition, int newPosition) {
            // Saves the order the adapter holds now; the two positions are not used.
            adapter.saveList();
        }
    }

    public static class MyOnItemLongClickListener implements AdapterView.OnItemLongClickListener {
        private final DynamicListView listView;

        public MyOnItemLongClickListener(DynamicListView listView) {
            this.listView = listView;
        }

        @Override
        public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
            // position counts header rows and the adapter does not: with one header, row 3 drags
            // adapter item 2.
            listView.startDragging(position - listView.getHeaderViewsCount());
            return true;
        }
    }

    public class MyOnItemClickListener implements AdapterView.OnItemClickListener {
        private final DynamicListView listView;

        public MyOnItemClickListener(DynamicListView listView) {
            this.listView = listView;
        }

        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            // getItemAtPosition takes the list's position, headers included, so no offset is
            // subtracted here.
            String name = (String) listView.getItemAtPosition(position);
            // GetLinks.Link turns the name into its link using these preferences, and
            // MyNewsList.OpenBrowserLink opens it.
            MyNewsList.OpenBrowserLink(mContext, mActivity, GetLinks.Link(name, prefs, mContext));
        }
    }
}
