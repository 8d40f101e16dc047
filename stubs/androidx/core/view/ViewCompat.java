// Stand-in for androidx.core.view.ViewCompat (androidx is not served by Maven Central): only the members this app calls.
package androidx.core.view;

import android.view.View;

public class ViewCompat {

    public static void setElevation(View view, float elevation) {
        view.setElevation(elevation);
    }
}
