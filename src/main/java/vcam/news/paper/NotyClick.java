/*
 * Runs with no screen of its own. On creation it flags in the default preferences that a
 * notification was clicked, maps the saved "NewsPaper" value to a display label stored under
 * "WebPageOpen", commits and finishes at once.
 */
package vcam.news.paper;

import android.app.Activity;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;

public class NotyClick extends Activity {
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(this);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putBoolean("NotifikationClick", true);
        editor.putBoolean("NotifikationClickReklame", true);


        String Txt="Ekstra Bladet";


        // With nothing saved, this first test's default matches and the first label is kept. Every
        // later test runs only when a value is saved, so their different default never takes
        // effect.
        if (sharedPreferences.getString("NewsPaper", "EkstraBladet").equals("EkstraBladet")) {
            Txt="Ekstra Bladet";
        }else if (sharedPreferences.getString("NewsPaper", "Ekstra Bladet").equals("DR Nyheder")) { // DR Nyheder
            Txt="DR Nyheder";
        } else if (sharedPreferences.getString("NewsPaper", "Ekstra Bladet").equals("B.T.")) { // B.T.
            Txt="B.T.";
        } else if (sharedPreferences.getString("NewsPaper", "Ekstra Bladet").equals("Jyllands-Posten")) { // Jyllands-Posten
            Txt="Jyllands-Posten";
        } else if (sharedPreferences.getString("NewsPaper", "Ekstra Bladet").equals("Politiken.dk")) { // Politiken.dk
            // Some saved values map to a label unlike themselves, such as a value ending in ".dk"
            // becoming a bare name, so the saved value and the stored label need not match.
            Txt="Politiken";
        } else if (sharedPreferences.getString("NewsPaper", "Ekstra Bladet").equals("Berlingske.dk")) { // Berlingske.dk
            Txt="Berlingske Tidende";
        } else if (sharedPreferences.getString("NewsPaper", "Ekstra Bladet").equals("Nordjyske.dk")) { // Nordjyske
            Txt="Nordjyske.dk";
        } else if (sharedPreferences.getString("NewsPaper", "Ekstra Bladet").equals("Tipsbladet.dk")) { // Tipsbladet.dk
            Txt="Tipsbladet.dk";
        } else if (sharedPreferences.getString("NewsPaper", "Ekstra Bladet").equals("Sporten.dk")) { // Sporten.dk
            Txt="Sporten.dk";
        }else if (sharedPreferences.getString("NewsPaper", "Ekstra Bladet").equals("Ingeniøren")) { // Ingeniøren
            Txt="Ingeniøren";
        }else if (sharedPreferences.getString("NewsPaper", "Ekstra Bladet").equals("ComON")) { // ComON
            Txt="ComON";
        }else if (sharedPreferences.getString("NewsPaper", "Ekstra Bladet").equals("Mobilsiden")) { // Mobilsiden
            Txt="MobilSiden.dk";
        }else if (sharedPreferences.getString("NewsPaper", "Ekstra Bladet").equals("AppsAndroid")) { // AppsAndroid
            Txt="Appsandroid.dk";
        }else{
            // Any saved value outside this chain stores an empty string under "WebPageOpen".
            Txt="";
        }



        editor.putString("WebPageOpen", Txt);
        // commit writes synchronously before finish runs, so both flags and the label are saved
        // before the activity closes. Its boolean result is ignored.
        editor.commit();
        finish();
    }
}
