// Stand-in for androidx.appcompat.app.ActionBar (androidx is not served by Maven Central): only the members this app calls.
package androidx.appcompat.app;

import android.graphics.drawable.Drawable;

/**
 * Passes each call on to the platform action bar that the activity's toolbar provides.
 */
public class ActionBar {

    /**
     * Concrete here, unlike the abstract androidx ActionBar.
     */
    final android.app.ActionBar platformActionBar;

    ActionBar(android.app.ActionBar platformActionBar) {
        this.platformActionBar = platformActionBar;
    }

    public void setTitle(CharSequence title) {
        platformActionBar.setTitle(title);
    }

    public void setElevation(float elevation) {
        platformActionBar.setElevation(elevation);
    }

    public void setBackgroundDrawable(Drawable drawable) {
        platformActionBar.setBackgroundDrawable(drawable);
    }

    public void setDisplayHomeAsUpEnabled(boolean showHomeAsUp) {
        platformActionBar.setDisplayHomeAsUpEnabled(showHomeAsUp);
    }

    public void setHomeButtonEnabled(boolean enabled) {
        platformActionBar.setHomeButtonEnabled(enabled);
    }

    public void setDisplayShowHomeEnabled(boolean showHome) {
        platformActionBar.setDisplayShowHomeEnabled(showHome);
    }

    public void setDisplayShowCustomEnabled(boolean showCustom) {
        platformActionBar.setDisplayShowCustomEnabled(showCustom);
    }

    public void setHomeAsUpIndicator(Drawable indicator) {
        platformActionBar.setHomeAsUpIndicator(indicator);
    }
}
