// Stand-in for androidx.viewbinding.ViewBinding (androidx is not served by Maven Central): only the members this app calls.
package androidx.viewbinding;

import android.view.View;

public interface ViewBinding {
    View getRoot();
}
