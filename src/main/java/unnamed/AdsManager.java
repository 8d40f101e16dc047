package unnamed;

/**
 * Stand-in for the Play services ads wrapper: no ad is loaded or shown, and each action that waits
 * behind an interstitial runs at once.
 */
public final class AdsManager {
    private static final AdsManager instance = new AdsManager();

    public static AdsManager getInstance() {
        return instance;
    }

    /**
     * The callback runs on the caller's thread before this returns; a null one is skipped.
     */
    public void showInterstitial(ActionCallback afterAd) {
        if (afterAd != null) {
            afterAd.run();
        }
    }
}
