// Stand-in for androidx.recyclerview.widget.RecyclerView (androidx is not served by Maven Central): only the members this app calls.
package androidx.recyclerview.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;

import java.util.ArrayList;

/**
 * Lays out one view holder per adapter item, each as tall as it measures, from the list's top
 * down past its bottom: in one column, in the span count of a GridLayoutManager (row by row,
 * SpanSizeLookup giving an item more spans) or of a StaggeredGridLayoutManager (each item in the
 * shortest column), with the decorations' item offsets around each. A vertical finger drag
 * scrolls the rows within their content. Adapter notifications create, bind, rebind or drop the
 * affected rows.
 */
public class RecyclerView extends ViewGroup {

    public static final int HORIZONTAL = 0;

    public static final int VERTICAL = 1;

    public static final int SCROLL_STATE_IDLE = 0;

    private static final int SCROLL_STATE_DRAGGING = 1;

    private final ArrayList<ItemDecoration> itemDecorations = new ArrayList<>();

    private final ArrayList<ViewHolder> holders = new ArrayList<>();

    private final State state = new State();

    private final ArrayList<OnScrollListener> scrollListeners = new ArrayList<>();

    private final int touchSlop;

    private Adapter adapter;

    private LayoutManager layoutManager;

    private int contentHeight;

    private int scrollState = SCROLL_STATE_IDLE;

    private float lastY;

    public RecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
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

        int left;

        int top;

        public ViewHolder(View itemView) {
            this.itemView = itemView;
        }
    }

    /**
     * Says how many columns the rows have and how many of them an item takes.
     */
    public abstract static class LayoutManager {

        int spanCount = 1;

        /** Each item goes in the shortest column rather than row by row. */
        boolean staggered;

        int getSpanSize(int position) {
            return 1;
        }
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

        public void getItemOffsets(Rect outRect, View view, RecyclerView parent, State state) {
        }
    }

    public void setAdapter(Adapter adapter) {
        if (this.adapter != null) {
            this.adapter.recyclerView = null;
        }
        this.adapter = adapter;
        if (adapter != null) {
            // An adapter serves one list here, so setting it on a second list cuts it off from the
            // first. RecyclerView lets one adapter notify several lists.
            adapter.recyclerView = this;
        }
        rebuildAll();
    }

    public Adapter getAdapter() {
        return adapter;
    }

    public void setLayoutManager(LayoutManager layoutManager) {
        this.layoutManager = layoutManager;
        requestLayout();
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
     * Places every row: its width is its spans less the decorations' offsets, its height its own.
     */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        final int width = MeasureSpec.getSize(widthMeasureSpec);
        final int spanCount = layoutManager != null ? layoutManager.spanCount : 1;
        final int columnWidth = (width - getPaddingLeft() - getPaddingRight()) / spanCount;
        final int[] columnBottoms = new int[spanCount];
        final Rect offsets = new Rect();
        final Rect itemOffsets = new Rect();
        int column = 0;
        int rowTop = 0;
        for (int position = 0; position < holders.size(); position++) {
            final ViewHolder holder = holders.get(position);
            final int span = layoutManager != null ? Math.min(layoutManager.getSpanSize(position), spanCount) : 1;
            if (layoutManager != null && layoutManager.staggered) {
                column = 0;
                for (int i = 1; i < spanCount; i++) {
                    column = columnBottoms[i] < columnBottoms[column] ? i : column;
                }
                rowTop = columnBottoms[column];
            } else if (column + span > spanCount) {
                column = 0;
                rowTop = max(columnBottoms);
            }
            offsets.setEmpty();
            for (ItemDecoration decoration : itemDecorations) {
                itemOffsets.setEmpty();
                decoration.getItemOffsets(itemOffsets, holder.itemView, this, state);
                offsets.left += itemOffsets.left;
                offsets.top += itemOffsets.top;
                offsets.right += itemOffsets.right;
                offsets.bottom += itemOffsets.bottom;
            }
            holder.itemView.measure(
                    MeasureSpec.makeMeasureSpec(Math.max(0, columnWidth * span - offsets.left - offsets.right), MeasureSpec.EXACTLY),
                    getChildMeasureSpec(MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED), 0,
                            holder.itemView.getLayoutParams().height));
            holder.left = getPaddingLeft() + column * columnWidth + offsets.left;
            holder.top = getPaddingTop() + rowTop + offsets.top;
            for (int i = column; i < column + span; i++) {
                columnBottoms[i] = Math.max(columnBottoms[i],
                        rowTop + offsets.top + holder.itemView.getMeasuredHeight() + offsets.bottom);
            }
            column += span;
        }
        contentHeight = getPaddingTop() + max(columnBottoms) + getPaddingBottom();
        setMeasuredDimension(width, resolveSize(contentHeight, heightMeasureSpec));
    }

    private static int max(int[] values) {
        int max = 0;
        for (int value : values) {
            max = Math.max(max, value);
        }
        return max;
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        for (ViewHolder holder : holders) {
            holder.itemView.layout(holder.left, holder.top, holder.left + holder.itemView.getMeasuredWidth(),
                    holder.top + holder.itemView.getMeasuredHeight());
        }
        // content that has shrunk keeps the list within it
        scrollTo(0, getScrollY());
    }

    /** The rows stay within their content: from the top to where the last row ends. */
    @Override
    public void scrollTo(int x, int y) {
        // RecyclerView itself ignores scrollTo. Here the value is clamped: 300 px of content in a
        // 200 px list scrolls from 0 to 100.
        super.scrollTo(0, Math.max(0, Math.min(y, contentHeight - getHeight())));
    }

    @Override
    protected int computeVerticalScrollRange() {
        return contentHeight;
    }

    @Override
    protected void onScrollChanged(int left, int top, int oldLeft, int oldTop) {
        super.onScrollChanged(left, top, oldLeft, oldTop);
        for (OnScrollListener listener : new ArrayList<>(scrollListeners)) {
            listener.onScrolled(this, left - oldLeft, top - oldTop);
        }
    }

    /** Dragging (1) while a finger moves the rows, idle (0) otherwise. */
    public int getScrollState() {
        return scrollState;
    }

    /** Takes the touches from the row under the finger once it moves up or down past the slop. */
    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        return drag(event);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        drag(event);
        return true;
    }

    /**
     * Follows the finger: past the slop the drag starts, the parents leave the touches to the list,
     * and each move scrolls the rows by the distance the finger went.
     */
    private boolean drag(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                lastY = event.getY();
                break;
            case MotionEvent.ACTION_MOVE:
                if (scrollState == SCROLL_STATE_IDLE && Math.abs(event.getY() - lastY) > touchSlop) {
                    scrollState = SCROLL_STATE_DRAGGING;
                    getParent().requestDisallowInterceptTouchEvent(true);
                }
                if (scrollState == SCROLL_STATE_DRAGGING) {
                    scrollBy(0, Math.round(lastY - event.getY()));
                    lastY = event.getY();
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // Lifting the finger stops the scroll at once. RecyclerView would fling on with
                // the finger's speed.
                scrollState = SCROLL_STATE_IDLE;
                break;
            default:
                break;
        }
        return scrollState == SCROLL_STATE_DRAGGING;
    }

    public void addItemDecoration(ItemDecoration decoration) {
        itemDecorations.add(decoration);
        requestLayout();
    }

    public void removeItemDecorationAt(int index) {
        itemDecorations.remove(index);
        requestLayout();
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
        // Every item gets its own holder and view at once. RecyclerView creates only the rows on
        // screen and recycles them.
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
