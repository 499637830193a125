/*
 * Downloads a tagged text config for this app version, saves its values to shared preferences,
 * updates two views and may show a notice dialog. execute runs onPreExecute on the caller's
 * thread, then doInBackground on a single worker thread, then posts onPostExecute to the main
 * thread. doInBackground fetches only when the saved check time has passed, the version has risen,
 * or the saved notice mode needs it. GetInfoToDialog parses each value with Find, stores it, and
 * posts the view changes to the main thread. The worker fills the fields and the main thread later
 * reads them, so onPostExecute must run only after the fetch.
 */
package vcam.dk.helper;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.text.Html;
import android.view.View;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.LinearLayout.LayoutParams;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.Toast;

import java.io.BufferedInputStream;
import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.URL;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import javax.net.ssl.HttpsURLConnection;

import vcam.dk.UKNews.R;
import vcam.dk.listview.list.GetList;
import vcam.news.paper.NewsConstans;

public class GetExtDialogAsyncTask {

	private Activity mActivity;
	private Context mContext;

	/**
	 * A single-thread executor runs queued fetches one after another, never at the same time.
	 */
	private final ExecutorService executors;

	public GetExtDialogAsyncTask(Context context, Activity activity) {
		mContext = context;
		mActivity = activity;
		// This editor is created once and reused by doInBackground; GetInfoToDialog uses its own editor.
		preferences = PreferenceManager.getDefaultSharedPreferences(context);
		// The editor comes from the preferences obtained on the line above, so the field must be
		// assigned first.
		editor = preferences.edit();
		LinkTXTDialog = "https://www.config.example/appconfig/news/uk/UK";
		executors = Executors.newSingleThreadExecutor();
	}

	SharedPreferences preferences;
	SharedPreferences.Editor editor;

	private String response = "";

	private String LinkTXTDialog = "";

	/**
	 * These fields start with local defaults. After a complete response is parsed, each one takes
	 * the default passed to Find instead, so a missing tag can give a value different from its
	 * initializer.
	 */
	String LinkInfoOnOff = "";
	String LinkInfoTitle = "";
	String LinkInfoMsg = "";
	String LinkInfoButtonOK = "OK";
	String LinkInfoButtonEXIT = "Exit";
	String LinkInfoMarketLink = "";
	/**
	 * Notice number sent by the server. onPostExecute compares it with the number saved under
	 * LinkInfoNr, which is stored only when the positive button is pressed.
	 */
	String LinkInfoNr = "0";

	String LinkInfoadUnitId = "ca-app-pub-0000000000000000/0000000000";
	String LinkInfoadUnitId_Start = "ca-app-pub-0000000000000000/0000000000";
	String LinkInfoadUnitId_Search = "ca-app-pub-0000000000000000/0000000000";
	String LinkInfoadUnitId_AdManager = "/00000000000/APP-Banner";

	String LinkInfoReklameDragNDropListActivity = "true";
	String LinkInfoReklameBrowserActivity = "false";
	String LinkInfoAdBlockBrowserActivity = "false";
	String LinkInfoReklameBrowserActivityProcess = "false";

	String LinkInfoReloadeAd = "false";

	String LinkInfoReklameDismissTime = "60";

	String LinkInfoReklameBig = "false";
	String LinkInfoadUnitIdBig = "ca-app-pub-0000000000000000/0000000000";
	String LinkInfoReklameBigBreakeCount = "4";

	String LinkInfoAnalytics = "true";

	String FacebookAds = "false";
	String FacebookAdsPlacementID = "";

	String Papers = NewsConstans.Papers;

	String Opensignal  = "false";
	String Cellrebel  = "false";

	String NewListView  = "true";

	String ShowPhoneNumber  = "false";
	String ShowAvisListe = "false";

	String ResetCMP = "false";

	private Boolean Debug = false;

	/**
	 * onPreExecute runs before the task is queued, so All.ExitDialogRunning is already true when
	 * execute returns.
	 */
	private void startBackground(String... versionNames) {
		onPreExecute();
		executors.execute(new Runnable() {
			@Override
			public void run() {
				doInBackground(versionNames);
				// A Handler on the main looper moves onPostExecute onto the UI thread, because it
				// builds a dialog.
				new Handler(Looper.getMainLooper()).post(new Runnable() {
					@Override
					public void run() {
						onPostExecute();
					}
				});
			}
		});
	}

	public void execute(String... versionNames) {
		startBackground(versionNames);
	}

	/**
	 * After shutdown the executor rejects new tasks, so a later execute call on this instance
	 * fails instead of fetching.
	 */
	public void shutdown() {
		All.ExitDialogRunning = false;
		executors.shutdown();
	}

	public boolean isShutdown() {
		return executors.isShutdown();
	}

	protected void onPreExecute() {
		All.ExitDialogRunning = true;
	}

	public String doInBackground(String... versionNames) {
		String versionName = versionNames[0];
		// Every non-digit is stripped, so "2.1.5" becomes the number 215. The raw name, not the
		// number, goes into the URL: base + "2.1.5" + ".php".
		int myApp_version = Integer.parseInt(versionName.replaceAll("[\\D]", ""));
		String Link = LinkTXTDialog + versionName + ".php";
		// A fetch happens when the 12-hour window has passed, the app version is higher than the
		// last one saved, or the saved mode is on, slut or opdater. In those modes the check
		// repeats on every start.
		if (Debug || (System.currentTimeMillis() > preferences.getLong("LastCheck", 0)) || (preferences.getInt("OldApp_version", 0) < myApp_version)
				|| (preferences.getString("LinkInfo", "").equals("on")) || (preferences.getString("LinkInfo", "").equals("slut"))
				|| (preferences.getString("LinkInfo", "").equals("opdater"))) {

			// The version is saved before the fetch, so a failed download does not make the next
			// start count as an upgrade again.
			editor.putInt("OldApp_version", myApp_version);
			editor.commit();
			GetInfoToDialog(mContext, Link);
		}
		return null;
	}

	public void onPostExecute() {
		// Mode "on" needs a notice number above the saved one. For example, saved "3" and server
		// "4" shows the dialog, and after OK the saved "4" stops it from showing again. The slut
		// and opdater modes are matched with contains and need a non-empty market link. If no
		// fetch ran, LinkInfoOnOff is still "" and no dialog shows.
		if ((LinkInfoOnOff.equals("on") && Integer.parseInt(LinkInfoNr) > Integer.parseInt(preferences.getString("LinkInfoNr", "0")))
				|| (LinkInfoOnOff.contains("slut") && !LinkInfoMarketLink.equals("")) || (LinkInfoOnOff.contains("opdater") && !LinkInfoMarketLink.equals(""))) {
			DialogMessage(mContext, LinkInfoTitle, LinkInfoMsg, LinkInfoButtonOK, LinkInfoButtonEXIT, LinkInfoMarketLink);
		}
		// The flag is cleared whether or not a dialog was shown.
		All.ExitDialogRunning = false;

	}

	public String GetInfoToDialog(Context context, String Link) {
		response = readInputStreamToString(Link);
		// The "<end>" marker acts as the check that the body is complete. Without it the
		// version-independent backup URL is tried.
		if (!response.contains("<end>")) {
			response = readInputStreamToString(LinkTXTDialog + "_backup.php");
		}
		// readInputStreamToString never returns null. If both reads fail, nothing is stored: the
		// saved settings stay, and LastCheck is not moved, so the next start checks again.
		if (!response.contains("<end>")) {
			return LinkInfoOnOff;
		}
		if (response != null) {
			LinkInfoOnOff = Find(response, "<LinkInfoOnOff>", "<end>", "off");//opdater,slut,on,off
			LinkInfoTitle = Find(response, "<LinkInfoTitle>", "<end>", "");
			LinkInfoMsg = Find(response, "<LinkInfoMsg>", "<end>", "");
			LinkInfoButtonOK = Find(response, "<LinkInfoButtonOK>", "<end>", "OK");
			LinkInfoButtonEXIT = Find(response, "<LinkInfoButtonEXIT>", "<end>", "OK");
			LinkInfoMarketLink = Find(response, "<LinkInfoMarketLink>", "<end>", "");
			LinkInfoNr = Find(response, "<LinkInfoNr>", "<end>", "");

			LinkInfoadUnitId = Find(response, "<LinkInfoadUnitId>", "<end>", "ca-app-pub-0000000000000000/0000000000");
			LinkInfoReklameDragNDropListActivity = Find(response, "<LinkInfoReklameDragNDropListActivity>", "<end>", "");
			LinkInfoReklameBrowserActivity = Find(response, "<LinkInfoReklameBrowserActivity>", "<end>", "");
			LinkInfoReklameBrowserActivityProcess = Find(response, "<LinkInfoReklameBrowserActivityProcess>", "<end>", "");
			LinkInfoAdBlockBrowserActivity = Find(response, "<LinkInfoAdBlockBrowserActivity>", "<end>", "");

			LinkInfoReloadeAd = Find(response, "<LinkInfoReloadeAd>", "<end>", "");
			LinkInfoReklameDismissTime = Find(response, "<LinkInfoReklameDismissTime>", "<end>", "60");

			LinkInfoReklameBig = Find(response, "<LinkInfoReklameBig>", "<end>", "true");
			LinkInfoadUnitIdBig = Find(response, "<LinkInfoadUnitIdBig>", "<end>", "ca-app-pub-0000000000000000/0000000000");
			LinkInfoReklameBigBreakeCount = Find(response, "<LinkInfoReklameBigBreakeCount>", "<end>", "4");

			LinkInfoAnalytics = Find(response, "<LinkInfoAnalytics>", "<end>", "true");

			FacebookAds = Find(response, "<FacebookAds>", "<end>", "false");
			FacebookAdsPlacementID = Find(response, "<FacebookAdsPlacementID>", "<end>", "false");

			Opensignal = Find(response, "<Opensignal>", "<end>", "false");
			Cellrebel = Find(response, "<Cellrebel>", "<end>", "false");

			Papers = Find(response, "<Papers>", "<end>", NewsConstans.Papers);
			NewListView = Find(response, "<NewListView>", "<end>", "true");

			LinkInfoadUnitId_Start = Find(response, "<LinkInfoadUnitId_Start>", "<end>", "ca-app-pub-0000000000000000/0000000000");
			LinkInfoadUnitId_Search = Find(response, "<LinkInfoadUnitId_Search>", "<end>", "ca-app-pub-0000000000000000/0000000000");
			LinkInfoadUnitId_AdManager = Find(response, "<LinkInfoadUnitId_AdManager>", "<end>", "/00000000000/APP-Banner");

			ShowPhoneNumber = Find(response, "<ShowPhoneNumber>", "<end>", "false");
			ShowAvisListe = Find(response, "<ShowAvisListe>", "<end>", "true");

			ResetCMP = Find(response, "<ResetCMP>", "<end>", "true");

		}
		// This local editor shadows the field, and the posted Runnable below also uses it.
		SharedPreferences.Editor editor = preferences.edit();

		editor.putString("LinkInfo", LinkInfoOnOff);
		editor.putString("LinkInfoTitle", LinkInfoTitle);
		editor.putString("LinkInfoMsg", LinkInfoMsg);
		editor.putString("LinkInfoMarketLink", LinkInfoMarketLink);

		editor.putString("LinkInfoadUnitId", LinkInfoadUnitId);
		editor.putString("LinkInfoReklameDragNDropListActivity", LinkInfoReklameDragNDropListActivity);
		editor.putString("LinkInfoReklameBrowserActivity", LinkInfoReklameBrowserActivity);
		editor.putString("LinkInfoReklameBrowserActivityProcess", LinkInfoReklameBrowserActivityProcess);
		editor.putString("LinkInfoAdBlockBrowserActivity", LinkInfoAdBlockBrowserActivity);

		editor.putString("LinkInfoReloadeAd", LinkInfoReloadeAd);
		editor.putString("LinkInfoReklameDismissTime", LinkInfoReklameDismissTime);

		editor.putString("LinkInfoReklameBig", LinkInfoReklameBig);
		editor.putString("LinkInfoadUnitIdBig", LinkInfoadUnitIdBig);
		editor.putString("LinkInfoReklameBigBreakeCount", LinkInfoReklameBigBreakeCount);
		editor.putString("LinkInfoAnalytics", LinkInfoAnalytics);
		editor.putString("Papers", Papers);

		editor.putString("FacebookAds", FacebookAds);
		editor.putString("FacebookAdsPlacementID", FacebookAdsPlacementID);
		editor.putString("Opensignal", Opensignal);
		editor.putString("Cellrebel", Cellrebel);

		editor.putString("NewListView", NewListView);

		editor.putString("LinkInfoadUnitId_Start", LinkInfoadUnitId_Start);
		editor.putString("LinkInfoadUnitId_Search", LinkInfoadUnitId_Search);
		editor.putString("LinkInfoadUnitId_AdManager", LinkInfoadUnitId_AdManager);

		editor.putString("ShowPhoneNumber", ShowPhoneNumber);
		editor.putString("ShowAvisListe", ShowAvisListe);

		editor.putString("ResetCMP", ResetCMP);

		// next check in 12 hours
		for (double i = 1; i <= 1; i++) {
			// The loop runs once with i = 1, so LastCheck becomes now plus 43,200,000 ms. The
			// commit is synchronous, so the Runnable posted next reads the new values.
			editor.putLong("LastCheck", (long) (System.currentTimeMillis() + (i * 43200000)));
			editor.commit();
		}


		// View changes must happen on the UI thread. findViewById runs against the activity passed
		// in, so both views must exist in its current layout.
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			@Override
			public void run() {
				RelativeLayout layout_Rcontact = mActivity.findViewById(R.id.Rcontact);
				if (ShowPhoneNumber.equals("true")) {
					layout_Rcontact.setVisibility(View.VISIBLE);
				} else {
					layout_Rcontact.setVisibility(View.GONE);
				}
				LinearLayout layout_ListView_FullList = mActivity.findViewById(R.id.LinearLayout_ListView_FullList);
				// If ShowAvisListe is not "true" and the user has the "ask for browser" setting or
				// an earlier KeepListGone, the list is hidden. KeepListGone is then stored, so the
				// list stays hidden after that setting changes.
				if (ShowAvisListe.equals("true")) {
					layout_ListView_FullList.setVisibility(View.VISIBLE);
				} else if (preferences.getBoolean("AskToSelectBrowser", true) || preferences.getBoolean("KeepListGone", false)) {
					//Not Show in default if "Always ask which browser"
					layout_ListView_FullList.setVisibility(View.GONE);
					editor.putBoolean("KeepListGone", true);
					editor.commit();
				}
				// "false_Force" hides the list regardless of the branch above.
				if (ShowAvisListe.equals("false_Force")) {
					layout_ListView_FullList.setVisibility(View.GONE);
				}
				// Runs after the new Papers value has been committed, so the update sees the
				// fetched list.
				GetList.UpdatePapers(mContext, mActivity, preferences);
			}
		});

		return LinkInfoOnOff;
	}

	/**
	 * Returns the trimmed text between the first occurrence of start and the next end. For
	 * "<A>x<end><B>y<end>" with start "<B>", the result is "y". If start is absent, or end never
	 * follows it, indexOf gives -1, substring throws, and the catch leaves standard to be
	 * returned.
	 */
	public static String Find(String message, String start, String end, String standard) {
		if (message.contains(start)) {
			try {
				message = message.substring(message.indexOf(start) + start.length());
				standard = message.substring(0, message.indexOf(end)).trim();
			} catch (Exception e) {
			}
		}
		return standard;
	}

	/**
	 * The dialog cannot be cancelled, so the user must press one of the two buttons.
	 */
	private void DialogMessage(final Context context, String Title, String Message, String DialogOK, String DialogEXIT, final String marketLink) {
		AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(context);
		dialogBuilder.setIcon(android.R.drawable.ic_menu_info_details);
		dialogBuilder.setCancelable(false);

		// The title "NoTitle" leaves the dialog without a title.
		if (!Title.equals("NoTitle")) {
			dialogBuilder.setTitle(Title);
		}
		// A message containing "<html>" is rendered by a WebView whose relative links resolve
		// against the app's assets folder. Other messages go through Html.fromHtml, which supports
		// only simple inline tags.
		if (Message.contains("<html>")) {
			WebView wv = new WebView(context);
			LayoutParams params = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
			wv.setLayoutParams(params);
			String html = Message;
			String mimeType = "text/html";
			String encoding = "utf-8";
			String baseUrl = "file:///android_asset/";
			wv.loadDataWithBaseURL(baseUrl, html, mimeType, encoding, null);


			ScrollView scrollView = new ScrollView(context);
			scrollView.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
			scrollView.setFillViewport(true);
			scrollView.setVerticalScrollBarEnabled(true);

			//Scrollview > Linear > vWebView
			LinearLayout Linear = new LinearLayout(context);
			Linear.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
			Linear.setOrientation(LinearLayout.VERTICAL);
			Linear.setBackgroundColor(Color.parseColor("#fff3f3f3"));

			Linear.addView(wv);
			scrollView.addView(Linear);

			dialogBuilder.setView(scrollView);
		} else {
			dialogBuilder.setMessage(Html.fromHtml(Message));
		}
		dialogBuilder.setPositiveButton(DialogOK, new android.content.DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				SharedPreferences.Editor editor = preferences.edit();
				// Only this button records the notice number, so choosing the negative button
				// brings an "on" notice back on the next check.
				editor.putString("LinkInfoNr", LinkInfoNr);
				editor.commit();
				if (!marketLink.equals("")) {
					Uri locationUri = Uri.parse(marketLink);
					Intent locationIntent = new Intent(Intent.ACTION_VIEW, locationUri);
					locationIntent.setFlags(Intent.FLAG_ACTIVITY_NO_HISTORY | Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_WHEN_TASK_RESET);

					try {
						context.startActivity(locationIntent);
					} catch (ActivityNotFoundException anfe) {
						// no app available to open the link
						Toast.makeText(context, "Error Launch Google Play", Toast.LENGTH_LONG).show();

					}

					// In slut mode the activity is closed after the link is opened. The cast
					// assumes the context is an Activity.
					if (LinkInfoOnOff.equals("slut")) {
						((Activity) context).finish();
					}
				}
				dialog.cancel();
			}
		}).setNegativeButton(DialogEXIT, new android.content.DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				dialog.cancel();
				// In slut mode the negative button also closes the activity, so the app cannot
				// continue past this notice.
				if (LinkInfoOnOff.equals("slut")) {
					((Activity) context).finish();
				}
			}
		});
		AlertDialog alert = dialogBuilder.create();
		alert.show();
	}

	/**
	 * Uses float parsing, so "1e3" and "-2.5" count as numbers and "abc" does not.
	 */
	public boolean isNumber(String num) {
		try {
			Float.parseFloat(num);
		} catch (NumberFormatException nfe) {
			return false;
		}
		return true;
	}

	private String readInputStreamToString(String htmlURL) {
		BufferedInputStream inputStream = null;
		String response = "";
		StringBuffer buffer = new StringBuffer();
		try {
			URL url = new URL(htmlURL);

			// The cast means only https URLs work. Any other scheme throws, and the catch below
			// turns that into "".
			HttpsURLConnection conn = (HttpsURLConnection) url.openConnection();
			conn.setReadTimeout(15 * 1000); // milliseconds
			conn.connect();
			inputStream = new BufferedInputStream(conn.getInputStream());

			BufferedReader read = new BufferedReader(new InputStreamReader(inputStream));
			String lines;
			// Lines are joined with no separator, so values that span lines are run together and
			// tags must not rely on line breaks.
			while ((lines = read.readLine()) != null) {
				buffer.append(lines);
			}
			response = buffer.toString();
		} catch (Exception ex) {
			response = "";
		} finally {
			if (inputStream != null) {
				try {
					inputStream.close();
				} catch (IOException e) {
				}
			}
		}
		return response;
	}


}
