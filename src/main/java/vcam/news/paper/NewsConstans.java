/*
 * Holds fixed data used by the news code: a table of sources with their numbers and home page
 * links, a configuration address, the list of preference keys for the per-source switches, and ad
 * placement identifiers. Every member is static and holds a constant or returns one, so the class
 * carries no changing state.
 */
package vcam.news.paper;

/**
 * Declared final, and all of its members are static.
 */
public final class NewsConstans {

    /**
     * A flat run of <Avis> records, each holding Nr, Name and Link. It is read as text, by
     * GetExtDialogAsyncTask.Find, not as XML: there is no single root element, and "Express & Star"
     * keeps its plain '&' so that it matches GetListName. Nr is three digits, zero-padded:
     * 001, then 005 and steps of 5 up to 175, giving 36 records. Each Name is spelled exactly like
     * the string GetListName adds for that source. The Sunday Times and The Times share the same
     * Link.
     */
    public static final String Papers ="<Avis><Nr>001</Nr><Name>The Independent</Name><Link>https://www.independent.co.uk/</Link></Avis><Avis><Nr>005</Nr><Name>The Sun</Name><Link>https://www.thesun.co.uk/</Link></Avis><Avis><Nr>010</Nr><Name>The Guardian</Name><Link>https://www.theguardian.com/uk-news</Link></Avis><Avis><Nr>015</Nr><Name>BBC News</Name><Link>https://www.bbc.com/</Link></Avis><Avis><Nr>020</Nr><Name>Daily Star</Name><Link>https://www.dailystar.co.uk/</Link></Avis><Avis><Nr>025</Nr><Name>The Daily Telegraph</Name><Link>https://www.telegraph.co.uk/</Link></Avis><Avis><Nr>030</Nr><Name>Financial Times</Name><Link>https://www.ft.com/world/uk</Link></Avis><Avis><Nr>035</Nr><Name>Sky News</Name><Link>https://news.sky.com/uk</Link></Avis><Avis><Nr>040</Nr><Name>Daily Mirror</Name><Link>https://www.mirror.co.uk/</Link></Avis><Avis><Nr>045</Nr><Name>Metro</Name><Link>https://metro.co.uk/</Link></Avis><Avis><Nr>050</Nr><Name>Daily Mail</Name><Link>https://www.dailymail.co.uk</Link></Avis><Avis><Nr>055</Nr><Name>Daily Express</Name><Link>https://www.express.co.uk/</Link></Avis><Avis><Nr>060</Nr><Name>Digital Spy</Name><Link>https://www.digitalspy.com/</Link></Avis><Avis><Nr>065</Nr><Name>London Evening Standard</Name><Link>https://www.standard.co.uk/</Link></Avis><Avis><Nr>070</Nr><Name>Derby Telegraph</Name><Link>https://www.derbytelegraph.co.uk/</Link></Avis><Avis><Nr>075</Nr><Name>Google News UK</Name><Link>https://news.google.co.uk/news</Link></Avis><Avis><Nr>080</Nr><Name>Sky Sport</Name><Link>https://www.skysports.com/</Link></Avis><Avis><Nr>085</Nr><Name>AOL News</Name><Link>https://www.aol.co.uk/news/uk/</Link></Avis><Avis><Nr>090</Nr><Name>The Sunday Times</Name><Link>https://www.thetimes.co.uk/</Link></Avis><Avis><Nr>095</Nr><Name>Wales Online</Name><Link>https://www.walesonline.co.uk/</Link></Avis><Avis><Nr>100</Nr><Name>The Times</Name><Link>https://www.thetimes.co.uk/</Link></Avis><Avis><Nr>105</Nr><Name>LancsLive</Name><Link>https://www.lancs.live/news/#</Link></Avis><Avis><Nr>110</Nr><Name>Birmingham Mail</Name><Link>https://www.birminghammail.co.uk/</Link></Avis><Avis><Nr>115</Nr><Name>Business Insider</Name><Link>https://www.businessinsider.com/?r=UK</Link></Avis><Avis><Nr>120</Nr><Name>Coventry Telegraph</Name><Link>https://www.coventrytelegraph.net/</Link></Avis><Avis><Nr>125</Nr><Name>Daily Post</Name><Link>https://www.dailypost.co.uk/</Link></Avis><Avis><Nr>130</Nr><Name>Daily Record</Name><Link>https://www.dailyrecord.co.uk/</Link></Avis><Avis><Nr>135</Nr><Name>Eastern Daily Press</Name><Link>https://www.edp24.co.uk/</Link></Avis><Avis><Nr>140</Nr><Name>Evening Gazette</Name><Link>https://www.gazettelive.co.uk/</Link></Avis><Avis><Nr>145</Nr><Name>Express & Star</Name><Link>https://www.expressandstar.com/</Link></Avis><Avis><Nr>150</Nr><Name>ITN</Name><Link>https://www.itn.co.uk/</Link></Avis><Avis><Nr>155</Nr><Name>Liverpool Echo</Name><Link>https://www.liverpoolecho.co.uk/</Link></Avis><Avis><Nr>160</Nr><Name>Manchester Evening</Name><Link>https://www.manchestereveningnews.co.uk/</Link></Avis><Avis><Nr>165</Nr><Name>The Economist</Name><Link>https://www.economist.com/</Link></Avis><Avis><Nr>170</Nr><Name>The Register</Name><Link>https://www.theregister.co.uk/</Link></Avis><Avis><Nr>175</Nr><Name>Yorkshire Post</Name><Link>https://www.yorkshirepost.co.uk/</Link></Avis>";
    /**
     * Fixed address kept as text. No method in this class opens or reads it.
     */
    public static final String Txt_LinkTXTDialog ="https://config.example/appconfig/news/uk/UK";
    /**
     * Returns the same 36 keys that GetListName.NewsNames reads with getBoolean, joined by ';'
     * with a trailing ';'. Their order differs from the order of the checks in NewsNames. A caller
     * walking this list meets the keys in a different sequence from the one in which NewsNames
     * appends newly enabled names. Splitting with String.split(";") gives 36 items, because split
     * drops the trailing empty string.
     */
    static public final String GetCheckBoxName(){
        // The three literals are joined with + into one constant expression. Each piece after the
        // first begins with ';', so no key runs into the one before it.
        String Txt="BBCNews;TheGuardian;TheDailyTelegraph;TheSun;FinancialTimes;TheIndependent;SkyNews;Metro;AOLNews;TheSundayTimes;GoogleNewsUK;LondonEveningStandard;DailyMail" +
                ";DailyExpress;DailyStar;WalesOnline;TheTimes;LancsLive;BirminghamMail;BusinessInsider;CoventryTelegraph;DailyMirror;DailyPost;DailyRecord;DerbyTelegraph;DigitalSpy" +
                ";EasternDailyPress;EveningGazette;ExpressStar;ITN;LiverpoolEcho;ManchesterEvening;SkySport;TheEconomist;TheRegister;YorkshirePost;";
        // The value is a constant expression, so each call returns the same interned string.
        return Txt;
    }

    public static final String adUnitId = "YOUR_ADMOB_AD_UNIT_ID";

    public static final String adUnitId_Start = "YOUR_ADMOB_AD_UNIT_ID";

    public static final String adUnitId_Facebook="YOUR_FACEBOOK_PLACEMENT_ID";

    public static final String adUnitId_Big = "YOUR_ADMOB_AD_UNIT_ID";

    public static final String adUnitId_Search = "YOUR_ADMOB_AD_UNIT_ID";

}
