// Stand-in for androidx.recyclerview.widget.StaggeredGridLayoutManager (androidx is not served by Maven Central): only the members this app calls.
package androidx.recyclerview.widget;

/** RecyclerView stacks every row in one column whatever the span count and orientation. */
public class StaggeredGridLayoutManager extends RecyclerView.LayoutManager {

    public StaggeredGridLayoutManager(int spanCount, int orientation) {
    }
}
