/*
 * Rebuilds each source's link from the stored Papers records, then refreshes the list.
 */
package vcam.dk.listview.list;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;

import vcam.dk.helper.GetExtDialogAsyncTask;
import vcam.dk.helper.MyNewsList;
import vcam.news.paper.NewsConstans;

public class GetList {
    /**
     * Applies the stored "Papers" records (the remote config's, or NewsConstans.Papers) and shows the
     * list again. Each record's Link becomes the phone link of its source, under the key that
     * GetLinks reads: "NewsPaper_HTTP_" and the Name without spaces or signs ("Express & Star" gives
     * "NewsPaper_HTTP_ExpressStar").
     */
    public static void UpdatePapers(Context mContext, Activity mActivity, SharedPreferences prefs) {
        SharedPreferences.Editor editor = prefs.edit();
        for (String avis : prefs.getString("Papers", NewsConstans.Papers).split("<Avis>")) {
            String name = GetExtDialogAsyncTask.Find(avis, "<Name>", "</Name>", "");
            String link = GetExtDialogAsyncTask.Find(avis, "<Link>", "</Link>", "");
            // Only records with both a name and a link are written; nothing is removed, so older
            // keys stay.
            if (!name.equals("") && !link.equals("")) {
                // Names equal after stripping share a key: "A-B" and "AB" both write
                // NewsPaper_HTTP_AB, and the later record wins.
                editor.putString("NewsPaper_HTTP_" + name.replaceAll("[^A-Za-z0-9]", ""), link);
            }
        }
        // Committed before MyNewsList.Update, so the new links are stored when it runs.
        editor.commit();
        MyNewsList.Update(mContext, mActivity, prefs);
    }
}
