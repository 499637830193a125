package vcam.dk.helper;

/**
 * State shared across the app's screens.
 */
public class All {
    // True while the remote-config dialog task runs.
    public static boolean ExitDialogRunning = false;
}
