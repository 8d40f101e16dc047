/*
 * Binds station items into BaseListAdapter rows: name, tags, artwork, and a like button showing
 * the item's favorite flag. Toggling the button passes the item and its new state to an optional
 * OnFavoriteListener set on the adapter.
 */
package unnamed;

import android.content.Context;
import android.view.View;

import com.bradato.R;
import com.bradato.model.RadioModel;
import com.bradato.ypylibs.imageloader.GlideImageLoader;
import com.like.LikeButton;
import com.like.OnLikeListener;

import java.util.ArrayList;

/**
 * Station rows: name, tags, artwork and a like button for the favorites.
 */
public class RadioListAdapter extends BaseListAdapter<RadioModel> {

    /**
     * Receives the item and true when the button was liked, or false when it was unliked.
     */
    public interface OnFavoriteListener {
        void onFavoriteClick(RadioModel item, boolean isFavorite);
    }

    /**
     * Optional. While unset, toggles still change the button but report nothing.
     */
    private OnFavoriteListener onFavoriteListener;

    public RadioListAdapter(Context context, ArrayList<RadioModel> list, String urlEndPoint, int itemWidth,
                            int uiStyle) {
        super(context, list, urlEndPoint, itemWidth, uiStyle);
    }

    public void setOnFavoriteListener(OnFavoriteListener onFavoriteListener) {
        this.onFavoriteListener = onFavoriteListener;
    }

    @Override
    protected void bindItem(ItemViewHolder holder, RadioModel item) {
        holder.tvName.setText(item.getName());
        holder.tvInfo.setText(item.getTags());
        // The info view's visibility is set on every bind instead of relying on the layout
        // default.
        holder.tvInfo.setVisibility(View.VISIBLE);
        GlideImageLoader.displayImage(context, holder.imgArtwork, item.getArtWork(urlEndPoint),
                R.drawable.ic_rect_img_default);

        holder.btnFavorite.setVisibility(View.VISIBLE);
        // The button state is restored from the model each time the row is bound.
        holder.btnFavorite.setLiked(item.isFavorite());
        // Each bind installs a new listener that captures this row's item, so a recycled row
        // reports the station it now shows, not the one it showed before.
        holder.btnFavorite.setOnLikeListener(new OnLikeListener() {
            @Override
            public void liked(LikeButton likeButton) {
                // The listener is read at click time, so one set after binding still receives the
                // click.
                if (onFavoriteListener != null) {
                    onFavoriteListener.onFavoriteClick(item, true);
                }
            }

            @Override
            public void unLiked(LikeButton likeButton) {
                if (onFavoriteListener != null) {
                    onFavoriteListener.onFavoriteClick(item, false);
                }
            }
        });
    }
}
