/*
 * Binds genre items into the shared list rows of BaseListAdapter, so each row shows the genre's
 * name and its artwork image while the holder's info text and favorite button stay hidden.
 */
package unnamed;

import android.content.Context;
import android.view.View;

import com.bradato.R;
import com.bradato.model.GenreModel;
import com.bradato.ypylibs.imageloader.GlideImageLoader;

import java.util.ArrayList;

/**
 * Genre rows: name and artwork.
 */
public class GenreListAdapter extends BaseListAdapter<GenreModel> {

    public GenreListAdapter(Context context, ArrayList<GenreModel> list, String urlEndPoint, int itemWidth,
                            int uiStyle) {
        super(context, list, urlEndPoint, itemWidth, uiStyle);
    }

    @Override
    protected void bindItem(ItemViewHolder holder, GenreModel item) {
        holder.tvName.setText(item.getName());
        // Genre rows have no tags or favorite state, so both views are set to GONE on every bind.
        holder.tvInfo.setVisibility(View.GONE);
        holder.btnFavorite.setVisibility(View.GONE);
        // If no image loads, the default rectangle drawable is shown in place of the artwork.
        GlideImageLoader.displayImage(context, holder.imgArtwork, item.getArtWork(urlEndPoint),
                R.drawable.ic_rect_img_default);
    }
}
