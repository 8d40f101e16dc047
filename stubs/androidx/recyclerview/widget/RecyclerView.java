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

    public static final int HORIZONTAL = LinearLayout.HORIZONTAL;

    public static final int VERTICAL = LinearLayout.VERTICAL;

    public static final int SCROLL_STATE_IDLE = 0;

    public static final int NO_POSITION = -1;

    private final ArrayList<ItemDecoration> itemDecorations = new ArrayList<>();

    private final ArrayList<ViewHolder> holders = new ArrayList<>();

    private final State state = new State();

    private final ArrayList<OnScrollListener> scrollListeners = new ArrayList<>();

    private Adapter adapter;

    private LayoutManager layoutManager;

    public RecyclerView(Context context) {
        this(context, null);
    }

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
            notifyItemRangeChanged(position, 1);
        }

        public final void notifyItemRangeChanged(int positionStart, int itemCount) {
            if (recyclerView != null) {
                recyclerView.rowsChanged(positionStart, itemCount);
            }
        }

        public final void notifyItemInserted(int position) {
            notifyItemRangeInserted(position, 1);
        }

        public final void notifyItemRangeInserted(int positionStart, int itemCount) {
            if (recyclerView != null) {
                recyclerView.rowsInserted(positionStart, itemCount);
            }
        }

        public final void notifyItemRemoved(int position) {
            notifyItemRangeRemoved(position, 1);
        }

        public final void notifyItemRangeRemoved(int positionStart, int itemCount) {
            if (recyclerView != null) {
                recyclerView.rowsRemoved(positionStart, itemCount);
            }
        }
    }

    public abstract static class ViewHolder {

        public final View itemView;

        int position = NO_POSITION;

        int itemViewType;

        public ViewHolder(View itemView) {
            if (itemView == null) {
                throw new IllegalArgumentException("itemView may not be null");
            }
            this.itemView = itemView;
        }

        public final int getAdapterPosition() {
            return position;
        }

        public final int getBindingAdapterPosition() {
            return position;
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

        public void onDrawOver(Canvas canvas, RecyclerView parent, State state) {
        }

        public void getItemOffsets(Rect outRect, View view, RecyclerView parent, State state) {
            outRect.set(0, 0, 0, 0);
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

    public int getScrollState() {
        return SCROLL_STATE_IDLE;
    }

    public void addItemDecoration(ItemDecoration decoration) {
        itemDecorations.add(decoration);
        invalidate();
    }

    public void removeItemDecorationAt(int index) {
        if (index < 0 || index >= itemDecorations.size()) {
            throw new IndexOutOfBoundsException(index + " is an invalid index for size " + itemDecorations.size());
        }
        itemDecorations.remove(index);
        invalidate();
    }

    public int getItemDecorationCount() {
        return itemDecorations.size();
    }

    public int getChildAdapterPosition(View child) {
        for (ViewHolder holder : holders) {
            if (holder.itemView == child) {
                return holder.position;
            }
        }
        return NO_POSITION;
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        for (ItemDecoration decoration : itemDecorations) {
            decoration.onDraw(canvas, this, state);
        }
        super.dispatchDraw(canvas);
        for (ItemDecoration decoration : itemDecorations) {
            decoration.onDrawOver(canvas, this, state);
        }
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
            holder.position = position;
            holders.add(position, holder);
            adapter.onBindViewHolder(holder, position);
            addView(holder.itemView, position);
        }
        renumber();
    }

    private void rowsChanged(int positionStart, int itemCount) {
        final int end = Math.min(positionStart + itemCount, holders.size());
        for (int position = Math.max(positionStart, 0); position < end; position++) {
            final ViewHolder holder = holders.get(position);
            final int viewType = adapter.getItemViewType(position);
            if (viewType != holder.itemViewType) {
                rowsRemoved(position, 1);
                rowsInserted(position, 1);
            } else {
                adapter.onBindViewHolder(holder, position);
            }
        }
    }

    private void rowsRemoved(int positionStart, int itemCount) {
        for (int i = 0; i < itemCount && positionStart < holders.size(); i++) {
            holders.remove(positionStart);
            removeViewAt(positionStart);
        }
        renumber();
    }

    private void renumber() {
        for (int i = 0; i < holders.size(); i++) {
            holders.get(i).position = i;
        }
    }
}
