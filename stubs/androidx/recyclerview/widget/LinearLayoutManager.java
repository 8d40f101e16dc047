// Stand-in for androidx.recyclerview.widget.LinearLayoutManager (androidx is not served by Maven Central): only the members this app calls.
package androidx.recyclerview.widget;

import android.content.Context;

public class LinearLayoutManager extends RecyclerView.LayoutManager {

    public LinearLayoutManager(Context context) {
    }

    /** RecyclerView always stacks its rows vertically, so the orientation changes nothing. */
    public void setOrientation(int orientation) {
    }
}
