package unnamed;

import android.app.Activity;
import android.content.Context;

/**
 * Stand-in for the ad consent form of Play services' user messaging: the consent form is a
 * sign-in/ads service that is not rebuilt here. Consent is never required and the form never shows.
 */
public final class ConsentManager {
    private static final ConsentManager instance = new ConsentManager();

    /**
     * The context is ignored; every caller gets the same instance.
     */
    public static ConsentManager getInstance(Context context) {
        return instance;
    }

    public boolean isPrivacyOptionsRequired() {
        return false;
    }

    /**
     * There is no form to show, so the caller's flow goes on at once.
     */
    public void showPrivacyOptions(Activity activity, ActionCallback onDismissed) {
        // Runs on the caller's thread before this returns; a null callback is skipped.
        if (onDismissed != null) {
            onDismissed.run();
        }
    }
}
