// Stand-in for androidx.recyclerview.widget.RecyclerView (androidx is not served by Maven Central): only the members this app calls.
package androidx.recyclerview.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import java.util.ArrayList;

/**
 * Lays out one view holder per adapter item in a plain vertical column, whatever the layout
 * manager; the layout manager is only kept for callers that read it back. Adapter notifications
 * create, bind, rebind or drop the affected rows.
 */
public class RecyclerView extends LinearLayout {

    public static final int VERTICAL = LinearLayout.VERTICAL;

    private final ArrayList<ItemDecoration> itemDecorations = new ArrayList<>();

    private final ArrayList<ViewHolder> holders = new ArrayList<>();

    private final State state = new State();

    private final ArrayList<OnScrollListener> scrollListeners = new ArrayList<>();

    private Adapter adapter;

    private LayoutManager layoutManager;

    public RecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        setWillNotDraw(false);
    }

    public abstract static class Adapter<VH extends ViewHolder> {

        private RecyclerView recyclerView;

        public abstract VH onCreateViewHolder(ViewGroup parent, int viewType);

        public abstract void onBindViewHolder(VH holder, int position);

        public abstract int getItemCount();

        public int getItemViewType(int position) {
            return 0;
        }

        public final void notifyDataSetChanged() {
            if (recyclerView != null) {
                recyclerView.rebuildAll();
            }
        }

        public final void notifyItemChanged(int position) {
            if (recyclerView != null) {
                recyclerView.rowChanged(position);
            }
        }

        public final void notifyItemRangeInserted(int positionStart, int itemCount) {
            if (recyclerView != null) {
                recyclerView.rowsInserted(positionStart, itemCount);
            }
        }
    }

    public abstract static class ViewHolder {

        public final View itemView;

        int itemViewType;

        public ViewHolder(View itemView) {
            this.itemView = itemView;
        }
    }

    public abstract static class LayoutManager {
    }

    public static class State {
    }

    public abstract static class OnScrollListener {
        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        }
    }

    public abstract static class ItemDecoration {

        public void onDraw(Canvas canvas, RecyclerView parent, State state) {
        }

        /** Rows are not offset here; the method is only for subclasses to override. */
        public void getItemOffsets(Rect outRect, View view, RecyclerView parent, State state) {
        }
    }

    public void setAdapter(Adapter adapter) {
        if (this.adapter != null) {
            this.adapter.recyclerView = null;
        }
        this.adapter = adapter;
        if (adapter != null) {
            adapter.recyclerView = this;
        }
        rebuildAll();
    }

    public Adapter getAdapter() {
        return adapter;
    }

    public void setLayoutManager(LayoutManager layoutManager) {
        this.layoutManager = layoutManager;
    }

    public LayoutManager getLayoutManager() {
        return layoutManager;
    }

    public void setHasFixedSize(boolean hasFixedSize) {
    }

    public void addOnScrollListener(OnScrollListener listener) {
        scrollListeners.add(listener);
    }

    /**
     * The rows run past the bottom of the list, so the list scrolls (scrollTo/scrollBy) over them.
     */
    @Override
    protected int computeVerticalScrollRange() {
        return getChildCount() > 0 ? getChildAt(getChildCount() - 1).getBottom() + getPaddingBottom() : 0;
    }

    @Override
    protected void onScrollChanged(int left, int top, int oldLeft, int oldTop) {
        super.onScrollChanged(left, top, oldLeft, oldTop);
        for (OnScrollListener listener : new ArrayList<>(scrollListeners)) {
            listener.onScrolled(this, left - oldLeft, top - oldTop);
        }
    }

    /** There is no fling or drag here, so the list is always idle (0). */
    public int getScrollState() {
        return 0;
    }

    public void addItemDecoration(ItemDecoration decoration) {
        itemDecorations.add(decoration);
        invalidate();
    }

    public void removeItemDecorationAt(int index) {
        itemDecorations.remove(index);
        invalidate();
    }

    public int getItemDecorationCount() {
        return itemDecorations.size();
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        for (ItemDecoration decoration : itemDecorations) {
            decoration.onDraw(canvas, this, state);
        }
        super.dispatchDraw(canvas);
    }

    private void rebuildAll() {
        removeAllViews();
        holders.clear();
        if (adapter != null) {
            rowsInserted(0, adapter.getItemCount());
        }
    }

    private void rowsInserted(int positionStart, int itemCount) {
        for (int position = positionStart; position < positionStart + itemCount; position++) {
            final int viewType = adapter.getItemViewType(position);
            final ViewHolder holder = adapter.onCreateViewHolder(this, viewType);
            holder.itemViewType = viewType;
            holders.add(position, holder);
            adapter.onBindViewHolder(holder, position);
            addView(holder.itemView, position);
        }
    }

    /** Rebinds the row, or makes a new one when its view type has changed. */
    private void rowChanged(int position) {
        if (position < 0 || position >= holders.size()) {
            return;
        }
        final ViewHolder holder = holders.get(position);
        if (adapter.getItemViewType(position) != holder.itemViewType) {
            holders.remove(position);
            removeViewAt(position);
            rowsInserted(position, 1);
        } else {
            adapter.onBindViewHolder(holder, position);
        }
    }
}
