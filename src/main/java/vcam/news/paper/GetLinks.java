/*
 * Turns a news source's display name into the address the app should open. For a built-in name it
 * reads a per-source override from SharedPreferences and falls back to a hard-coded address when
 * none is stored. Each built-in name has a phone key and a tablet key, and a device test that is
 * the same in every branch picks which key is read. The name "Webbrowser" is returned unchanged.
 * Any other name is looked up in a user-maintained list stored under CustomLink. The method keeps
 * no state of its own, so each result depends only on the arguments and the preferences read
 * during that call.
 */
package vcam.news.paper;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Holds only the static lookup below; nothing is kept between calls, so the same name and
 * preferences always give the same result.
 */
public class GetLinks {
    /**
     * Returns a stored or fallback address, the "Webbrowser" name, a custom entry's address, or
     * the name itself when nothing matches. source must not be null, because the first test calls
     * equals on it and a null throws NullPointerException. Matching is exact and case-sensitive,
     * so a built-in name with different capitals or an extra space skips every built-in branch and
     * goes to the custom lookup at the end.
     */
    public static String Link(String source, SharedPreferences sharedPreferences,Context context) {


          // Each built-in branch reads NewsPaper_Tablet_HTTP_<suffix> for tablets and
          // NewsPaper_HTTP_<suffix> otherwise. Writing one of these keys changes the address only
          // for that device class; the other class keeps its own stored value or fallback.
          if(source.equals("BBC News")){
              // This counts as a tablet when Phone_Tablet is "Tablet" and Force_Tablet is "Auto"
              // or absent (absent reads as "Auto"), or whenever Force_Tablet is "Tablet". For
              // example, Phone_Tablet="Tablet" with no Force_Tablet gives true, so the tablet key
              // is read. Phone_Tablet="Tablet" with Force_Tablet="Phone" makes both sides false,
              // so the phone key is read. A missing Phone_Tablet reads as "" and means phone
              // unless Force_Tablet forces tablet.
              if((sharedPreferences.getString("Phone_Tablet","").equals("Tablet") && sharedPreferences.getString("Force_Tablet","Auto").equals("Auto")) ||
                      (sharedPreferences.getString("Force_Tablet","Auto").equals("Tablet")) ){
                  // getString returns the stored value when the key exists and the second argument
                  // otherwise, so an address saved in preferences always wins over the hard-coded
                  // one.
                  source= sharedPreferences.getString("NewsPaper_Tablet_HTTP_BBCNews","https://www.bbc.com/");
              }else {
                  // Also reached whenever Force_Tablet holds any value other than "Auto" or
                  // "Tablet", whatever Phone_Tablet says, so a forced setting overrides the
                  // detected device class.
                  source= sharedPreferences.getString("NewsPaper_HTTP_BBCNews","https://www.bbc.com/");
              }
          }else if(source.equals("The Guardian")){
              // Every later branch repeats this exact device test inline, so a change to the
              // tablet rule has to be made in each branch to keep them in step.
              if( (sharedPreferences.getString("Phone_Tablet","").equals("Tablet") && sharedPreferences.getString("Force_Tablet","Auto").equals("Auto")) ||
                      (sharedPreferences.getString("Force_Tablet","Auto").equals("Tablet")) ){
                  source= sharedPreferences.getString("NewsPaper_Tablet_HTTP_TheGuardian","https://www.theguardian.com/uk-news");
              }else {
                  source= sharedPreferences.getString("NewsPaper_HTTP_TheGuardian","https://www.theguardian.com/uk-news");
              }
          }else if(source.equals("The Daily Telegraph")){
              if( (sharedPreferences.getString("Phone_Tablet","").equals("Tablet") && sharedPreferences.getString("Force_Tablet","Auto").equals("Auto")) ||
                      (sharedPreferences.getString("Force_Tablet","Auto").equals("Tablet"))) {
                  source= sharedPreferences.getString("NewsPaper_Tablet_HTTP_TheDailyTelegraph","https://www.telegraph.co.uk//");
              }else {
                  source= sharedPreferences.getString("NewsPaper_HTTP_TheDailyTelegraph","https://www.telegraph.co.uk/");
              }
          }else if(source.equals("The Sun")) {
              if((sharedPreferences.getString("Phone_Tablet","").equals("Tablet") && sharedPreferences.getString("Force_Tablet","Auto").equals("Auto")) ||
                      (sharedPreferences.getString("Force_Tablet","Auto").equals("Tablet"))) {
                  source= sharedPreferences.getString("NewsPaper_Tablet_HTTP_TheSun","https://www.thesun.co.uk/");
              }else {
                  source= sharedPreferences.getString("NewsPaper_HTTP_TheSun","https://www.thesun.co.uk/");
              }
          }else if(source.equals("Financial Times")) {
              if((sharedPreferences.getString("Phone_Tablet","").equals("Tablet") && sharedPreferences.getString("Force_Tablet","Auto").equals("Auto")) ||
                      (sharedPreferences.getString("Force_Tablet","Auto").equals("Tablet"))) {
                  source= sharedPreferences.getString("NewsPaper_Tablet_HTTP_FinancialTimes","https://www.ft.com/world/uk");
              }else {
                  source= sharedPreferences.getString("NewsPaper_HTTP_FinancialTimes","https://www.ft.com/world/uk");
              }
          }else if(source.equals("The Independent")) {
              if((sharedPreferences.getString("Phone_Tablet","").equals("Tablet") && sharedPreferences.getString("Force_Tablet","Auto").equals("Auto")) ||
                      (sharedPreferences.getString("Force_Tablet","Auto").equals("Tablet"))) {
                  source= sharedPreferences.getString("NewsPaper_Tablet_HTTP_TheIndependent","https://www.independent.co.uk/");
              }else {
                  source= sharedPreferences.getString("NewsPaper_HTTP_TheIndependent","https://www.independent.co.uk/");
              }
          }else if(source.equals("Sky News")){
              if((sharedPreferences.getString("Phone_Tablet","").equals("Tablet") && sharedPreferences.getString("Force_Tablet","Auto").equals("Auto")) ||
                      (sharedPreferences.getString("Force_Tablet","Auto").equals("Tablet"))){
                  source= sharedPreferences.getString("NewsPaper_Tablet_HTTP_SkyNews","https://news.sky.com/uk");
              }else {
                  source= sharedPreferences.getString("NewsPaper_HTTP_SkyNews","https://news.sky.com/uk");
              }
          }else if(source.equals("Metro")){
              // Branch order does not change any result, because each test is an exact equality
              // and no two display names here are equal; only the first matching branch runs.
              if((sharedPreferences.getString("Phone_Tablet","").equals("Tablet") && sharedPreferences.getString("Force_Tablet","Auto").equals("Auto")) ||
                      (sharedPreferences.getString("Force_Tablet","Auto").equals("Tablet"))) {
                  source= sharedPreferences.getString("NewsPaper_Tablet_HTTP_Metro","https://metro.co.uk/");
              }else {
                  source= sharedPreferences.getString("NewsPaper_HTTP_Metro","https://metro.co.uk/");
              }
          }else if(source.equals("AOL News")) {
              if((sharedPreferences.getString("Phone_Tablet","").equals("Tablet") && sharedPreferences.getString("Force_Tablet","Auto").equals("Auto")) ||
                      (sharedPreferences.getString("Force_Tablet","Auto").equals("Tablet"))) {
                  source= sharedPreferences.getString("NewsPaper_Tablet_HTTP_AOLNews","https://www.aol.co.uk/news/uk/");
              }else {
                  source= sharedPreferences.getString("NewsPaper_HTTP_AOLNews","https://www.aol.co.uk/news/uk/");
              }
          }else if(source.equals("The Sunday Times")) {
              if((sharedPreferences.getString("Phone_Tablet","").equals("Tablet") && sharedPreferences.getString("Force_Tablet","Auto").equals("Auto")) ||
                      (sharedPreferences.getString("Force_Tablet","Auto").equals("Tablet"))) {
                  // This branch and the plain "The Times" branch below share the same fallback
                  // address but read separate keys, so an override stored for one does not affect
                  // the other.
                  source= sharedPreferences.getString("NewsPaper_Tablet_HTTP_TheSundayTimes","https://www.thetimes.co.uk/");
              }else {
                  source= sharedPreferences.getString("NewsPaper_HTTP_TheSundayTimes","https://www.thetimes.co.uk/");
              }
          }else if(source.equals("Google News UK")) {
              if((sharedPreferences.getString("Phone_Tablet","").equals("Tablet") && sharedPreferences.getString("Force_Tablet","Auto").equals("Auto")) ||
                      (sharedPreferences.getString("Force_Tablet","Auto").equals("Tablet"))) {
                  source= sharedPreferences.getString("NewsPaper_Tablet_HTTP_GoogleNewsUK","https://news.google.co.uk/news");
              }else {
                  source= sharedPreferences.getString("NewsPaper_HTTP_GoogleNewsUK","https://news.google.co.uk/news");
              }
          }else if(source.equals("London Evening Standard")) {
              // Unlike the other branches, the left side lacks its own parentheses, but && binds
              // tighter than || in Java, so the test still evaluates exactly like the others.
              if(sharedPreferences.getString("Phone_Tablet","").equals("Tablet") && sharedPreferences.getString("Force_Tablet","Auto").equals("Auto") ||
                      (sharedPreferences.getString("Force_Tablet","Auto").equals("Tablet"))) {
                  source= sharedPreferences.getString("NewsPaper_Tablet_HTTP_LondonEveningStandard","https://www.standard.co.uk/");
              }else {
                  source= sharedPreferences.getString("NewsPaper_HTTP_LondonEveningStandard","https://www.standard.co.uk/");
              }
          }else if(source.equals("Daily Mail")) {
              if((sharedPreferences.getString("Phone_Tablet","").equals("Tablet") && sharedPreferences.getString("Force_Tablet","Auto").equals("Auto")) ||
                      (sharedPreferences.getString("Force_Tablet","Auto").equals("Tablet"))) {
                  source= sharedPreferences.getString("NewsPaper_Tablet_HTTP_DailyMail","https://www.dailymail.co.uk");
              }else {
                  source= sharedPreferences.getString("NewsPaper_HTTP_DailyMail","https://www.dailymail.co.uk");
              }
          }else if(source.equals("Daily Express")) {
              if((sharedPreferences.getString("Phone_Tablet","").equals("Tablet") && sharedPreferences.getString("Force_Tablet","Auto").equals("Auto")) ||
                      (sharedPreferences.getString("Force_Tablet","Auto").equals("Tablet"))) {
                  source= sharedPreferences.getString("NewsPaper_Tablet_HTTP_DailyExpress","https://www.express.co.uk/");
              }else {
                  source= sharedPreferences.getString("NewsPaper_HTTP_DailyExpress","https://www.express.co.uk/");
              }
          }else if(source.equals("Daily Star")) {
              if((sharedPreferences.getString("Phone_Tablet","").equals("Tablet") && sharedPreferences.getString("Force_Tablet","Auto").equals("Auto")) ||
                      (sharedPreferences.getString("Force_Tablet","Auto").equals("Tablet"))) {
                  source= sharedPreferences.getString("NewsPaper_Tablet_HTTP_DailyStar","https://www.dailystar.co.uk/");
              }else {
                  source= sharedPreferences.getString("NewsPaper_HTTP_DailyStar","https://www.dailystar.co.uk/");
              }
          }else if(source.equals("Wales Online")) {
              if((sharedPreferences.getString("Phone_Tablet","").equals("Tablet") && sharedPreferences.getString("Force_Tablet","Auto").equals("Auto")) ||
                      (sharedPreferences.getString("Force_Tablet","Auto").equals("Tablet"))) {
                  source= sharedPreferences.getString("NewsPaper_Tablet_HTTP_WalesOnline","https://www.walesonline.co.uk/");
              }else {
                  source= sharedPreferences.getString("NewsPaper_HTTP_WalesOnline","https://www.walesonline.co.uk/");
              }
          }else if(source.equals("The Times")) {
              if((sharedPreferences.getString("Phone_Tablet","").equals("Tablet") && sharedPreferences.getString("Force_Tablet","Auto").equals("Auto")) ||
                      (sharedPreferences.getString("Force_Tablet","Auto").equals("Tablet"))) {
                  source= sharedPreferences.getString("NewsPaper_Tablet_HTTP_TheTimes","https://www.thetimes.co.uk/");
              }else {
                  source= sharedPreferences.getString("NewsPaper_HTTP_TheTimes","https://www.thetimes.co.uk/");
              }
          }else if(source.equals("LancsLive")) {
              if((sharedPreferences.getString("Phone_Tablet","").equals("Tablet") && sharedPreferences.getString("Force_Tablet","Auto").equals("Auto")) ||
                      (sharedPreferences.getString("Force_Tablet","Auto").equals("Tablet"))) {
                  // The fallback is returned verbatim, trailing fragment marker included; nothing
                  // in this method normalises or validates addresses.
                  source= sharedPreferences.getString("NewsPaper_Tablet_HTTP_LancsLive","https://www.lancs.live/news/#");
              }else {
                  source= sharedPreferences.getString("NewsPaper_HTTP_LancsLive","https://www.lancs.live/news/#");
              }
          }else if(source.equals("Birmingham Mail")) {
              if((sharedPreferences.getString("Phone_Tablet","").equals("Tablet") && sharedPreferences.getString("Force_Tablet","Auto").equals("Auto")) ||
                      (sharedPreferences.getString("Force_Tablet","Auto").equals("Tablet"))) {
                  source= sharedPreferences.getString("NewsPaper_Tablet_HTTP_BirminghamMail","https://www.birminghammail.co.uk/");
              }else {
                  source= sharedPreferences.getString("NewsPaper_HTTP_BirminghamMail","https://www.birminghammail.co.uk/");
              }
          }else if(source.equals("Business Insider")) {
              if((sharedPreferences.getString("Phone_Tablet","").equals("Tablet") && sharedPreferences.getString("Force_Tablet","Auto").equals("Auto")) ||
                      (sharedPreferences.getString("Force_Tablet","Auto").equals("Tablet"))) {
                  // The query part of this fallback is kept as written, because the stored or
                  // default string is returned without parsing.
                  source= sharedPreferences.getString("NewsPaper_Tablet_HTTP_BusinessInsider","https://www.businessinsider.com/?r=UK");
              }else {
                  source= sharedPreferences.getString("NewsPaper_HTTP_BusinessInsider","https://www.businessinsider.com/?r=UK");
              }
          }else if(source.equals("Coventry Telegraph")) {
              if((sharedPreferences.getString("Phone_Tablet","").equals("Tablet") && sharedPreferences.getString("Force_Tablet","Auto").equals("Auto")) ||
                      (sharedPreferences.getString("Force_Tablet","Auto").equals("Tablet"))) {
                  source= sharedPreferences.getString("NewsPaper_Tablet_HTTP_CoventryTelegraph","https://www.coventrytelegraph.net/");
              }else {
                  source= sharedPreferences.getString("NewsPaper_HTTP_CoventryTelegraph","https://www.coventrytelegraph.net/");
              }
          }else if(source.equals("Daily Mirror")) {
              if((sharedPreferences.getString("Phone_Tablet","").equals("Tablet") && sharedPreferences.getString("Force_Tablet","Auto").equals("Auto")) ||
                      (sharedPreferences.getString("Force_Tablet","Auto").equals("Tablet"))) {
                  source= sharedPreferences.getString("NewsPaper_Tablet_HTTP_DailyMirror","https://www.mirror.co.uk/");
              }else {
                  source= sharedPreferences.getString("NewsPaper_HTTP_DailyMirror","https://www.mirror.co.uk/");
              }
          }else if(source.equals("Daily Post")) {
              if((sharedPreferences.getString("Phone_Tablet","").equals("Tablet") && sharedPreferences.getString("Force_Tablet","Auto").equals("Auto")) ||
                      (sharedPreferences.getString("Force_Tablet","Auto").equals("Tablet"))) {
                  source= sharedPreferences.getString("NewsPaper_Tablet_HTTP_DailyPost","https://www.dailypost.co.uk/");
              }else {
                  source= sharedPreferences.getString("NewsPaper_HTTP_DailyPost","https://www.dailypost.co.uk/");
              }
          }else if(source.equals("Daily Record")) {
              if((sharedPreferences.getString("Phone_Tablet","").equals("Tablet") && sharedPreferences.getString("Force_Tablet","Auto").equals("Auto")) ||
                      (sharedPreferences.getString("Force_Tablet","Auto").equals("Tablet"))) {
                  source= sharedPreferences.getString("NewsPaper_Tablet_HTTP_DailyRecord","https://www.dailyrecord.co.uk/");
              }else {
                  source= sharedPreferences.getString("NewsPaper_HTTP_DailyRecord","https://www.dailyrecord.co.uk/");
              }
          }else if(source.equals("Derby Telegraph")) {
              if((sharedPreferences.getString("Phone_Tablet","").equals("Tablet") && sharedPreferences.getString("Force_Tablet","Auto").equals("Auto")) ||
                      (sharedPreferences.getString("Force_Tablet","Auto").equals("Tablet"))) {
                  source= sharedPreferences.getString("NewsPaper_Tablet_HTTP_DerbyTelegraph","https://www.derbytelegraph.co.uk/");
              }else {
                  source= sharedPreferences.getString("NewsPaper_HTTP_DerbyTelegraph","https://www.derbytelegraph.co.uk/");
              }
          }else if(source.equals("Digital Spy")) {
              if((sharedPreferences.getString("Phone_Tablet","").equals("Tablet") && sharedPreferences.getString("Force_Tablet","Auto").equals("Auto")) ||
                      (sharedPreferences.getString("Force_Tablet","Auto").equals("Tablet"))) {
                  source= sharedPreferences.getString("NewsPaper_Tablet_HTTP_DigitalSpy","https://www.digitalspy.com/");
              }else {
                  source= sharedPreferences.getString("NewsPaper_HTTP_DigitalSpy","https://www.digitalspy.com/");
              }
          }else if(source.equals("Eastern Daily Press")) {
              if((sharedPreferences.getString("Phone_Tablet","").equals("Tablet") && sharedPreferences.getString("Force_Tablet","Auto").equals("Auto")) ||
                      (sharedPreferences.getString("Force_Tablet","Auto").equals("Tablet"))) {
                  source= sharedPreferences.getString("NewsPaper_Tablet_HTTP_EasternDailyPress","https://www.edp24.co.uk/");
              }else {
                  source= sharedPreferences.getString("NewsPaper_HTTP_EasternDailyPress","https://www.edp24.co.uk/");
              }
          }else if(source.equals("Evening Gazette")) {
              if((sharedPreferences.getString("Phone_Tablet","").equals("Tablet") && sharedPreferences.getString("Force_Tablet","Auto").equals("Auto")) ||
                      (sharedPreferences.getString("Force_Tablet","Auto").equals("Tablet"))) {
                  source= sharedPreferences.getString("NewsPaper_Tablet_HTTP_EveningGazette","https://www.gazettelive.co.uk/");
              }else {
                  source= sharedPreferences.getString("NewsPaper_HTTP_EveningGazette","https://www.gazettelive.co.uk/");
              }
          }else if(source.equals("Express & Star")) {
              // The key suffix drops the spaces and the ampersand of the display name. The matched
              // name and the preference keys are not derived from each other, so renaming a source
              // means editing the equals test and both keys together.
              if((sharedPreferences.getString("Phone_Tablet","").equals("Tablet") && sharedPreferences.getString("Force_Tablet","Auto").equals("Auto")) ||
                      (sharedPreferences.getString("Force_Tablet","Auto").equals("Tablet"))) {
                  source= sharedPreferences.getString("NewsPaper_Tablet_HTTP_ExpressStar","https://www.expressandstar.com/");
              }else {
                  source= sharedPreferences.getString("NewsPaper_HTTP_ExpressStar","https://www.expressandstar.com/");
              }
          }else if(source.equals("ITN")) {
              if((sharedPreferences.getString("Phone_Tablet","").equals("Tablet") && sharedPreferences.getString("Force_Tablet","Auto").equals("Auto")) ||
                      (sharedPreferences.getString("Force_Tablet","Auto").equals("Tablet"))) {
                  source= sharedPreferences.getString("NewsPaper_Tablet_HTTP_ITN","https://www.itn.co.uk/");
              }else {
                  source= sharedPreferences.getString("NewsPaper_HTTP_ITN","https://www.itn.co.uk/");
              }
          }else if(source.equals("Liverpool Echo")) {
              if((sharedPreferences.getString("Phone_Tablet","").equals("Tablet") && sharedPreferences.getString("Force_Tablet","Auto").equals("Auto")) ||
                      (sharedPreferences.getString("Force_Tablet","Auto").equals("Tablet"))) {
                  source= sharedPreferences.getString("NewsPaper_Tablet_HTTP_LiverpoolEcho","https://www.liverpoolecho.co.uk/");
              }else {
                  source= sharedPreferences.getString("NewsPaper_HTTP_LiverpoolEcho","https://www.liverpoolecho.co.uk/");
              }
          }else if(source.equals("Manchester Evening")) {
              // The display name here is matched as written, so a longer form of this name would
              // miss this branch and fall to the custom lookup.
              if((sharedPreferences.getString("Phone_Tablet","").equals("Tablet") && sharedPreferences.getString("Force_Tablet","Auto").equals("Auto")) ||
                      (sharedPreferences.getString("Force_Tablet","Auto").equals("Tablet"))) {
                  source= sharedPreferences.getString("NewsPaper_Tablet_HTTP_ManchesterEvening","https://www.manchestereveningnews.co.uk/");
              }else {
                  source= sharedPreferences.getString("NewsPaper_HTTP_ManchesterEvening","https://www.manchestereveningnews.co.uk/");
              }
          }else if(source.equals("Sky Sport")) {
              if((sharedPreferences.getString("Phone_Tablet","").equals("Tablet") && sharedPreferences.getString("Force_Tablet","Auto").equals("Auto")) ||
                      (sharedPreferences.getString("Force_Tablet","Auto").equals("Tablet"))) {
                  source= sharedPreferences.getString("NewsPaper_Tablet_HTTP_SkySport","https://www.skysports.com/");
              }else {
                  source= sharedPreferences.getString("NewsPaper_HTTP_SkySport","https://www.skysports.com/");
              }
          }else if(source.equals("The Economist")) {
              if((sharedPreferences.getString("Phone_Tablet","").equals("Tablet") && sharedPreferences.getString("Force_Tablet","Auto").equals("Auto")) ||
                      (sharedPreferences.getString("Force_Tablet","Auto").equals("Tablet"))) {
                  source= sharedPreferences.getString("NewsPaper_Tablet_HTTP_TheEconomist","https://www.economist.com/");
              }else {
                  source= sharedPreferences.getString("NewsPaper_HTTP_TheEconomist","https://www.economist.com/");
              }
          }else if(source.equals("The Register")) {
              if((sharedPreferences.getString("Phone_Tablet","").equals("Tablet") && sharedPreferences.getString("Force_Tablet","Auto").equals("Auto")) ||
                      (sharedPreferences.getString("Force_Tablet","Auto").equals("Tablet"))) {
                  source= sharedPreferences.getString("NewsPaper_Tablet_HTTP_TheRegister","https://www.theregister.co.uk/");
              }else {
                  source= sharedPreferences.getString("NewsPaper_HTTP_TheRegister","https://www.theregister.co.uk/");
              }
          }else if(source.equals("Yorkshire Post")) {
              // This is the last built-in branch. A new source needs its own else-if with both
              // keys placed before the "Webbrowser" test, because any name that reaches the final
              // else is treated as a custom entry.
              if((sharedPreferences.getString("Phone_Tablet","").equals("Tablet") && sharedPreferences.getString("Force_Tablet","Auto").equals("Auto")) ||
                      (sharedPreferences.getString("Force_Tablet","Auto").equals("Tablet"))) {
                  source= sharedPreferences.getString("NewsPaper_Tablet_HTTP_YorkshirePost","https://www.yorkshirepost.co.uk/");
              }else {
                  source= sharedPreferences.getString("NewsPaper_HTTP_YorkshirePost","https://www.yorkshirepost.co.uk/");
              }
          }
          else if(source.compareTo("Webbrowser")==0)source="Webbrowser";
          else {


              // Reached for every name that is neither built-in nor "Webbrowser". Only one
              // trailing space is removed: "My Site " becomes "My Site", while "My Site  " keeps
              // one space. The length check stops an empty name from reading position -1.
              if (source.length() > 0 && source.charAt(source.length() - 1) == ' ') {
                  source = source.substring(0, source.length() - 1);
              }
              // Custom entries are joined by a separator; each may wrap its URL in LINK_START/LINK_END markers
              String links = sharedPreferences.getString("CustomLink", "");

              // An empty or absent CustomLink skips the lookup, so the name is returned with at
              // most one trailing space removed.
              if (!links.equals("")) {
                  // split takes a regular expression, so the pipes and dollar signs are escaped;
                  // the pattern matches the literal text |$|SEPARATOR|$| between entries.
                  String separator = "\\|\\$\\|SEPARATOR\\|\\$\\|";
                  // An empty entry between two separators becomes an empty string and matches only
                  // if the name is empty too; split also drops trailing empty strings.
                  String[] linksStream = links.split(separator);
                  // Each entry is matched against the name, not against a link found before it.
                  String name = source;
                  // The loop visits every entry without a break. When several entries contain the
                  // name, the last one that matches and yields an address decides the result.
                  for (String link : linksStream) {
                      // contains is a substring test. A name "News" matches any entry holding
                      // "News" anywhere, including inside another source's name or address, and an
                      // empty name matches every entry.
                      if (link.contains(name)) {
                          // An entry with markers contributes only the text between them. An entry
                          // without markers is taken whole by the else branch below.
                          if (link.contains("|$|LINK_START|$|")) {
                              // The markers are used as plain text here, unlike the separator,
                              // because contains, indexOf and substring take literal strings, not
                              // patterns.
                              String firstLinkTag = "|$|LINK_START|$|";
                              String endLinkFirstTag = "|$|LINK_END|$|";
                              // If an entry has a start marker but no end marker, the exception is
                              // swallowed and source keeps whatever it held before this entry: the
                              // name, or an earlier match's address.
                              try {
                                  // indexOf cannot be -1 here, because the start marker was just
                                  // found. The cut starts right after the marker; for example,
                                  // "Name|$|LINK_START|$| abc |$|LINK_END|$|" leaves " abc
                                  // |$|LINK_END|$|".
                                  link = link.substring(link.indexOf(firstLinkTag) + firstLinkTag.length());
                                  // Cuts at the first end marker and trims, turning the example
                                  // into "abc". With no end marker, indexOf gives -1 and substring
                                  // throws StringIndexOutOfBoundsException, which the catch below
                                  // absorbs as an IndexOutOfBoundsException.
                                  link = link.substring(0, link.indexOf(endLinkFirstTag)).trim();
                                  // source is assigned only after both cuts succeed, which is why
                                  // a failed extraction leaves it unchanged. Later entries are
                                  // still matched against the saved name.
                                  source = link;
                              }
                              catch (IndexOutOfBoundsException e) {
                              }
                          }
                          else {
                              // Without markers, the whole entry becomes the result, including the
                              // name text it contains, since nothing strips the name out.
                              source = link;
                          }
                      }

                  }
              }
          }
        // For a custom name that matched nothing, no replacement happens, so the caller gets the
        // display name back rather than an address and has to tell the two apart itself.
        return source;
    }

}
