package vcam.dk.helper;

/**
 * Starting values of the list.
 */
public class Init {
    // The stored list when nothing was ever saved: no entries.
    public static String NewsList = "";
}
