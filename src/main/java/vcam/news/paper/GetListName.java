/*
 * Builds the list of news sources to show as one string of names, each followed by the marker
 * "|$|SEPARATOR|$|". It starts from the order saved under "mNewPositions" and then walks a fixed
 * run of 36 on/off preferences. A source whose flag is true is appended at the end if its entry is
 * absent. A source whose flag is false or unset has its entry removed. Entries already present
 * keep their saved order, so only newly enabled sources take their place from the order of the
 * checks, and nothing is written back to the preferences.
 */
package vcam.news.paper;

import android.content.SharedPreferences;

public class GetListName {
    /**
     * Example: say the saved string holds two entries, X then Y, and only the flags for Y and Z
     * are true. X is removed, Y keeps its place and Z is appended, giving Y then Z, each followed
     * by the marker. Names in the saved string that no check below covers pass through untouched,
     * apart from the two stripped next.
     */
    public static String NewsNames(SharedPreferences sharedPreferences){
        // A missing key yields the empty string, and then the result holds just the enabled
        // sources in the order of the checks below.
        String Newpapers = sharedPreferences.getString("mNewPositions", "");
        // No preference below can add these two entries back, so they are absent from every
        // result, whatever the saved order held.
        Newpapers = Newpapers.replace("Webbrowser|$|SEPARATOR|$|","");
        Newpapers = Newpapers.replace("Accrington Observer|$|SEPARATOR|$|","");

        // Shared default for every getBoolean call, so a source whose key was never written counts
        // as switched off and its entry is removed.
        Boolean Bool = false;
        // Each block pairs a key from NewsConstans.GetCheckBoxName() with the display name used in
        // NewsConstans.Papers. The contains test stops repeated calls from appending a name twice.
        // The replace in the else branch removes every copy, because String.replace replaces all
        // occurrences.
        if(sharedPreferences.getBoolean("TheIndependent", Bool)){
            if(!Newpapers.contains("The Independent|$|SEPARATOR|$|")){
                Newpapers = Newpapers+"The Independent|$|SEPARATOR|$|";
            }
        }else{
            // When the flag is false the entry is dropped wherever it sits in the saved order. If
            // it is absent, replace returns the string unchanged.
            Newpapers = Newpapers.replace("The Independent|$|SEPARATOR|$|","");
        }
        // The trailing marker is part of the test, so it cannot match inside a longer entry that
        // merely starts with the same words: the two strings differ exactly where the marker
        // begins.
        if(sharedPreferences.getBoolean("TheSun", Bool)){
            if(!Newpapers.contains("The Sun|$|SEPARATOR|$|")){
                Newpapers = Newpapers+"The Sun|$|SEPARATOR|$|";
            }
        }else{
            Newpapers = Newpapers.replace("The Sun|$|SEPARATOR|$|","");
        }
        if(sharedPreferences.getBoolean("TheGuardian", Bool)){
            if(!Newpapers.contains("The Guardian|$|SEPARATOR|$|")){
                Newpapers = Newpapers+"The Guardian|$|SEPARATOR|$|";
            }
        }else{
            Newpapers = Newpapers.replace("The Guardian|$|SEPARATOR|$|","");
        }
        if(sharedPreferences.getBoolean("BBCNews", Bool)){
            if(!Newpapers.contains("BBC News|$|SEPARATOR|$|")){
                Newpapers = Newpapers+"BBC News|$|SEPARATOR|$|";
            }
        }else{
            Newpapers = Newpapers.replace("BBC News|$|SEPARATOR|$|","");
        }
        if(sharedPreferences.getBoolean("DailyStar", Bool)){
            if(!Newpapers.contains("Daily Star|$|SEPARATOR|$|")){
                Newpapers = Newpapers+"Daily Star|$|SEPARATOR|$|";
            }
        }else{
            Newpapers = Newpapers.replace("Daily Star|$|SEPARATOR|$|","");
        }
        if(sharedPreferences.getBoolean("TheDailyTelegraph", Bool)){
            if(!Newpapers.contains("The Daily Telegraph|$|SEPARATOR|$|")){
                Newpapers = Newpapers+"The Daily Telegraph|$|SEPARATOR|$|";
            }
        }else{
            Newpapers = Newpapers.replace("The Daily Telegraph|$|SEPARATOR|$|","");
        }
        if(sharedPreferences.getBoolean("FinancialTimes", Bool)){
            if(!Newpapers.contains("Financial Times|$|SEPARATOR|$|")){
                Newpapers = Newpapers+"Financial Times|$|SEPARATOR|$|";
            }
        }else{
            Newpapers = Newpapers.replace("Financial Times|$|SEPARATOR|$|","");
        }
        if(sharedPreferences.getBoolean("SkyNews", Bool)){
            if(!Newpapers.contains("Sky News|$|SEPARATOR|$|")){
                Newpapers = Newpapers+"Sky News|$|SEPARATOR|$|";
            }
        }else{
            Newpapers = Newpapers.replace("Sky News|$|SEPARATOR|$|","");
        }
        if(sharedPreferences.getBoolean("DailyMirror", Bool)){
            if(!Newpapers.contains("Daily Mirror|$|SEPARATOR|$|")){
                Newpapers = Newpapers+"Daily Mirror|$|SEPARATOR|$|";
            }
        }else{
            Newpapers = Newpapers.replace("Daily Mirror|$|SEPARATOR|$|","");
        }
        if(sharedPreferences.getBoolean("Metro", Bool)){
            if(!Newpapers.contains("Metro|$|SEPARATOR|$|")){
                Newpapers = Newpapers+"Metro|$|SEPARATOR|$|";
            }
        }else{
            Newpapers = Newpapers.replace("Metro|$|SEPARATOR|$|","");
        }
        if(sharedPreferences.getBoolean("DailyMail", Bool)){
            if(!Newpapers.contains("Daily Mail|$|SEPARATOR|$|")){
                Newpapers = Newpapers+"Daily Mail|$|SEPARATOR|$|";
            }
        }else{
            Newpapers = Newpapers.replace("Daily Mail|$|SEPARATOR|$|","");
        }
        if(sharedPreferences.getBoolean("DailyExpress", Bool)){
            if(!Newpapers.contains("Daily Express|$|SEPARATOR|$|")){
                Newpapers = Newpapers+"Daily Express|$|SEPARATOR|$|";
            }
        }else{
            Newpapers = Newpapers.replace("Daily Express|$|SEPARATOR|$|","");
        }
        if(sharedPreferences.getBoolean("DigitalSpy", Bool)){
            if(!Newpapers.contains("Digital Spy|$|SEPARATOR|$|")){
                Newpapers = Newpapers+"Digital Spy|$|SEPARATOR|$|";
            }
        }else{
            Newpapers = Newpapers.replace("Digital Spy|$|SEPARATOR|$|","");
        }
        if(sharedPreferences.getBoolean("LondonEveningStandard", Bool)){
            if(!Newpapers.contains("London Evening Standard|$|SEPARATOR|$|")){
                Newpapers = Newpapers+"London Evening Standard|$|SEPARATOR|$|";
            }
        }else{
            Newpapers = Newpapers.replace("London Evening Standard|$|SEPARATOR|$|","");
        }
        if(sharedPreferences.getBoolean("DerbyTelegraph", Bool)){
            if(!Newpapers.contains("Derby Telegraph|$|SEPARATOR|$|")){
                Newpapers = Newpapers+"Derby Telegraph|$|SEPARATOR|$|";
            }
        }else{
            Newpapers = Newpapers.replace("Derby Telegraph|$|SEPARATOR|$|","");
        }
        if(sharedPreferences.getBoolean("GoogleNewsUK", Bool)){
            if(!Newpapers.contains("Google News UK|$|SEPARATOR|$|")){
                Newpapers = Newpapers+"Google News UK|$|SEPARATOR|$|";
            }
        }else{
            Newpapers = Newpapers.replace("Google News UK|$|SEPARATOR|$|","");
        }
        // This name and an earlier one share their first word but differ before the marker, so
        // each flag touches only its own entry.
        if(sharedPreferences.getBoolean("SkySport", Bool)){
            if(!Newpapers.contains("Sky Sport|$|SEPARATOR|$|")){
                Newpapers = Newpapers+"Sky Sport|$|SEPARATOR|$|";
            }
        }else{
            Newpapers = Newpapers.replace("Sky Sport|$|SEPARATOR|$|","");
        }
        if(sharedPreferences.getBoolean("AOLNews", Bool)){
            if(!Newpapers.contains("AOL News|$|SEPARATOR|$|")){
                Newpapers = Newpapers+"AOL News|$|SEPARATOR|$|";
            }
        }else{
            Newpapers = Newpapers.replace("AOL News|$|SEPARATOR|$|","");
        }
        if(sharedPreferences.getBoolean("TheSundayTimes", Bool)){
            if(!Newpapers.contains("The Sunday Times|$|SEPARATOR|$|")){
                Newpapers = Newpapers+"The Sunday Times|$|SEPARATOR|$|";
            }
        }else{
            Newpapers = Newpapers.replace("The Sunday Times|$|SEPARATOR|$|","");
        }
        if(sharedPreferences.getBoolean("WalesOnline", Bool)){
            if(!Newpapers.contains("Wales Online|$|SEPARATOR|$|")){
                Newpapers = Newpapers+"Wales Online|$|SEPARATOR|$|";
            }
        }else{
            Newpapers = Newpapers.replace("Wales Online|$|SEPARATOR|$|","");
        }
        // NewsConstans.Papers gives this source and an earlier one the same Link. Here they have
        // separate keys and names, so both entries can be on at once.
        if(sharedPreferences.getBoolean("TheTimes", Bool)){
            if(!Newpapers.contains("The Times|$|SEPARATOR|$|")){
                Newpapers = Newpapers+"The Times|$|SEPARATOR|$|";
            }
        }else{
            Newpapers = Newpapers.replace("The Times|$|SEPARATOR|$|","");
        }
        // The stored name equals the key here, with no space, as spelled in NewsConstans.Papers.
        if(sharedPreferences.getBoolean("LancsLive", Bool)){
            if(!Newpapers.contains("LancsLive|$|SEPARATOR|$|")){
                Newpapers = Newpapers+"LancsLive|$|SEPARATOR|$|";
            }
        }else{
            Newpapers = Newpapers.replace("LancsLive|$|SEPARATOR|$|","");
        }
        if(sharedPreferences.getBoolean("BirminghamMail", Bool)){
            if(!Newpapers.contains("Birmingham Mail|$|SEPARATOR|$|")){
                Newpapers = Newpapers+"Birmingham Mail|$|SEPARATOR|$|";
            }
        }else{
            Newpapers = Newpapers.replace("Birmingham Mail|$|SEPARATOR|$|","");
        }
        if(sharedPreferences.getBoolean("BusinessInsider", Bool)){
            if(!Newpapers.contains("Business Insider|$|SEPARATOR|$|")){
                Newpapers = Newpapers+"Business Insider|$|SEPARATOR|$|";
            }
        }else{
            Newpapers = Newpapers.replace("Business Insider|$|SEPARATOR|$|","");
        }
        if(sharedPreferences.getBoolean("CoventryTelegraph", Bool)){
            if(!Newpapers.contains("Coventry Telegraph|$|SEPARATOR|$|")){
                Newpapers = Newpapers+"Coventry Telegraph|$|SEPARATOR|$|";
            }
        }else{
            Newpapers = Newpapers.replace("Coventry Telegraph|$|SEPARATOR|$|","");
        }
        if(sharedPreferences.getBoolean("DailyPost", Bool)){
            if(!Newpapers.contains("Daily Post|$|SEPARATOR|$|")){
                Newpapers = Newpapers+"Daily Post|$|SEPARATOR|$|";
            }
        }else{
            Newpapers = Newpapers.replace("Daily Post|$|SEPARATOR|$|","");
        }
        if(sharedPreferences.getBoolean("DailyRecord", Bool)){
            if(!Newpapers.contains("Daily Record|$|SEPARATOR|$|")){
                Newpapers = Newpapers+"Daily Record|$|SEPARATOR|$|";
            }
        }else{
            Newpapers = Newpapers.replace("Daily Record|$|SEPARATOR|$|","");
        }
        if(sharedPreferences.getBoolean("EasternDailyPress", Bool)){
            if(!Newpapers.contains("Eastern Daily Press|$|SEPARATOR|$|")){
                Newpapers = Newpapers+"Eastern Daily Press|$|SEPARATOR|$|";
            }
        }else{
            Newpapers = Newpapers.replace("Eastern Daily Press|$|SEPARATOR|$|","");
        }
        if(sharedPreferences.getBoolean("EveningGazette", Bool)){
            if(!Newpapers.contains("Evening Gazette|$|SEPARATOR|$|")){
                Newpapers = Newpapers+"Evening Gazette|$|SEPARATOR|$|";
            }
        }else{
            Newpapers = Newpapers.replace("Evening Gazette|$|SEPARATOR|$|","");
        }
        // The key has no ampersand while the stored name does, matching NewsConstans.Papers. Names
        // therefore cannot always be rebuilt from keys by inserting spaces, and a new source needs
        // both strings written out.
        if(sharedPreferences.getBoolean("ExpressStar", Bool)){
            if(!Newpapers.contains("Express & Star|$|SEPARATOR|$|")){
                Newpapers = Newpapers+"Express & Star|$|SEPARATOR|$|";
            }
        }else{
            Newpapers = Newpapers.replace("Express & Star|$|SEPARATOR|$|","");
        }
        if(sharedPreferences.getBoolean("ITN", Bool)){
            if(!Newpapers.contains("ITN|$|SEPARATOR|$|")){
                Newpapers = Newpapers+"ITN|$|SEPARATOR|$|";
            }
        }else{
            Newpapers = Newpapers.replace("ITN|$|SEPARATOR|$|","");
        }
        if(sharedPreferences.getBoolean("LiverpoolEcho", Bool)){
            if(!Newpapers.contains("Liverpool Echo|$|SEPARATOR|$|")){
                Newpapers = Newpapers+"Liverpool Echo|$|SEPARATOR|$|";
            }
        }else{
            Newpapers = Newpapers.replace("Liverpool Echo|$|SEPARATOR|$|","");
        }
        if(sharedPreferences.getBoolean("ManchesterEvening", Bool)){
            if(!Newpapers.contains("Manchester Evening|$|SEPARATOR|$|")){
                Newpapers = Newpapers+"Manchester Evening|$|SEPARATOR|$|";
            }
        }else{
            Newpapers = Newpapers.replace("Manchester Evening|$|SEPARATOR|$|","");
        }
        if(sharedPreferences.getBoolean("TheEconomist", Bool)){
            if(!Newpapers.contains("The Economist|$|SEPARATOR|$|")){
                Newpapers = Newpapers+"The Economist|$|SEPARATOR|$|";
            }
        }else{
            Newpapers = Newpapers.replace("The Economist|$|SEPARATOR|$|","");
        }
        if(sharedPreferences.getBoolean("TheRegister", Bool)){
            if(!Newpapers.contains("The Register|$|SEPARATOR|$|")){
                Newpapers = Newpapers+"The Register|$|SEPARATOR|$|";
            }
        }else{
            Newpapers = Newpapers.replace("The Register|$|SEPARATOR|$|","");
        }
        if(sharedPreferences.getBoolean("YorkshirePost", Bool)){
            if(!Newpapers.contains("Yorkshire Post|$|SEPARATOR|$|")){
                Newpapers = Newpapers+"Yorkshire Post|$|SEPARATOR|$|";
            }
        }else{
            Newpapers = Newpapers.replace("Yorkshire Post|$|SEPARATOR|$|","");
        }
        // Every entry this method appends ends with the marker, so a non-empty result built from
        // an empty saved string also ends with it.
        return Newpapers;
    }

}
