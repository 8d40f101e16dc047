/*
 * Adapts a list of items to RecyclerView rows. onCreateViewHolder picks the grid or list layout
 * from the style number and sets grid artwork as tall as a column is wide. onBindViewHolder
 * attaches the click handler for the row's item and then calls the subclass's bindItem. The list
 * is stored, not copied, so the owner changes it in place and must notify the adapter.
 */
package unnamed;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bradato.R;
import com.like.LikeButton;

import java.util.ArrayList;

/**
 * Rows of one list screen. List styles 1, 3 and 5 are grids of cards (item_grid), the others
 * one row per line (item_list); subclasses fill the row of their model.
 */
public abstract class BaseListAdapter<T> extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    public interface OnItemClickListener<T> {
        void onItemClick(T item);
    }

    protected final Context context;

    /**
     * May be null, in which case getItemCount reports zero rows.
     */
    protected final ArrayList<T> list;

    protected final String urlEndPoint;

    /**
     * Pixel width of a grid column; a value of zero or less keeps the layout's own artwork height.
     */
    private final int itemWidth;

    private final int uiStyle;

    private OnItemClickListener<T> onItemClickListener;

    public BaseListAdapter(Context context, ArrayList<T> list, String urlEndPoint, int itemWidth, int uiStyle) {
        this.context = context;
        this.list = list;
        this.urlEndPoint = urlEndPoint;
        this.itemWidth = itemWidth;
        this.uiStyle = uiStyle;
    }

    public void setOnItemClickListener(OnItemClickListener<T> onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    @Override
    public int getItemCount() {
        return list != null ? list.size() : 0;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // viewType is ignored, so every row of one adapter shares the same layout, fixed by
        // uiStyle.
        boolean isGrid = uiStyle == 1 || uiStyle == 3 || uiStyle == 5;
        View view = LayoutInflater.from(context).inflate(isGrid ? R.layout.item_grid : R.layout.item_list,
                parent, false);
        ItemViewHolder holder = new ItemViewHolder(view);
        // Only the height is changed, and the width comes from the grid layout; an itemWidth of
        // 360 gives artwork 360 pixels tall.
        if (isGrid && itemWidth > 0) {
            // square artwork as wide as a grid column
            holder.imgArtwork.getLayoutParams().height = itemWidth;
        }
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        final T item = list.get(position);
        // The listener is read at click time, so one set after binding still applies. The item is
        // captured at each bind, so a recycled row reports its newest item.
        holder.itemView.setOnClickListener(view -> {
            if (onItemClickListener != null) {
                onItemClickListener.onItemClick(item);
            }
        });
        // The cast holds because onCreateViewHolder only makes ItemViewHolder instances.
        bindItem((ItemViewHolder) holder, item);
    }

    /**
     * Called on every bind, including rebinds of recycled rows, so an implementation must set each
     * view's state rather than rely on what a previous item left.
     */
    protected abstract void bindItem(ItemViewHolder holder, T item);

    protected static class ItemViewHolder extends RecyclerView.ViewHolder {

        final ImageView imgArtwork;

        final TextView tvName;

        final TextView tvInfo;

        final LikeButton btnFavorite;

        /**
         * Each lookup gives null when the inflated layout lacks that id, so bindItem must check
         * any view that one of the two layouts may not have.
         */
        ItemViewHolder(View itemView) {
            super(itemView);
            imgArtwork = itemView.findViewById(R.id.img_artwork);
            tvName = itemView.findViewById(R.id.tv_name);
            tvInfo = itemView.findViewById(R.id.tv_info);
            btnFavorite = itemView.findViewById(R.id.btn_favorite);
        }
    }
}
