package standin;

/**
 * Stand-in control shared by the ad SDK stand-ins in stubs/ (not a real SDK): how the simulated
 * viewer treats an ad that is shown, and where the ads' pictures are served. Tests and the start
 * set it; reset() puts the defaults back.
 */
public final class Viewer {

    /** The viewer clicks each ad that is shown. */
    public static boolean clicks;

    /** The viewer closes a video ad before it ends, so no reward is earned. */
    public static boolean leavesEarly;

    /** A ready AnyThink ad fails to show on the viewer's device, as one that is not ready does. */
    public static boolean failsToShow;

    /** Url of the picture every stand-in ad shows (served by this machine), or null for none. */
    public static String imageUrl;

    /**
     * Local path of the app file that a click on an ad downloads; null when the ads advertise no
     * app, so nothing is downloaded.
     */
    public static String downloadFile;

    private Viewer() {
    }

    public static void reset() {
        clicks = false;
        leavesEarly = false;
        failsToShow = false;
        imageUrl = null;
        downloadFile = null;
    }
}
