// Stand-in for androidx.recyclerview.widget.GridLayoutManager (androidx is not served by Maven Central): only the members this app calls.
package androidx.recyclerview.widget;

import android.content.Context;

public class GridLayoutManager extends LinearLayoutManager {

    public abstract static class SpanSizeLookup {
        public abstract int getSpanSize(int position);
    }

    public GridLayoutManager(Context context, int spanCount) {
        super(context);
    }

    /** RecyclerView gives every row the full width, so span sizes change nothing. */
    public void setSpanSizeLookup(SpanSizeLookup spanSizeLookup) {
    }
}
