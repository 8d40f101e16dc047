// Stand-in for androidx.recyclerview.widget.StaggeredGridLayoutManager (androidx is not served by Maven Central): only the members this app calls.
package androidx.recyclerview.widget;

/** RecyclerView puts each item in the shortest of the span count's columns; rows run vertically. */
public class StaggeredGridLayoutManager extends RecyclerView.LayoutManager {

    /**
     * Orientation is ignored here, unlike androidx.
     */
    public StaggeredGridLayoutManager(int spanCount, int orientation) {
        this.spanCount = spanCount;
        staggered = true;
    }
}
