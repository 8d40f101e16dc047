// Stand-in for androidx.appcompat.app.AppCompatActivity (androidx is not served by Maven Central): only the members this app calls.
package androidx.appcompat.app;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.FragmentActivity;

/**
 * The support action bar is the platform's toolbar action bar behind a thin wrapper; the theme
 * must be a platform NoActionBar theme for setSupportActionBar to work.
 */
public class AppCompatActivity extends FragmentActivity {

    private ActionBar supportActionBar;

    public void setSupportActionBar(Toolbar toolbar) {
        // Uses the platform bar, while androidx wraps the toolbar itself.
        setActionBar(toolbar);
        supportActionBar = null;
    }

    public ActionBar getSupportActionBar() {
        final android.app.ActionBar platformActionBar = getActionBar();
        if (platformActionBar == null) {
            return null;
        }
        if (supportActionBar == null || supportActionBar.platformActionBar != platformActionBar) {
            supportActionBar = new ActionBar(platformActionBar);
        }
        return supportActionBar;
    }
}
