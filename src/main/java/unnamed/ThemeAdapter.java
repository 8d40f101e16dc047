/*
 * Binds theme items into list rows that show the name over a two-color gradient. The gradient is
 * built from the theme's color strings and orientation index, and the info and favorite views stay
 * hidden.
 */
package unnamed;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.view.View;

import com.bradato.model.ThemeModel;

import java.util.ArrayList;

/**
 * Theme rows: name over the theme's gradient.
 */
public class ThemeAdapter extends BaseListAdapter<ThemeModel> {

    public ThemeAdapter(Context context, ArrayList<ThemeModel> list, String urlEndPoint, int itemWidth,
                        int uiStyle) {
        super(context, list, urlEndPoint, itemWidth, uiStyle);
    }

    @Override
    protected void bindItem(ItemViewHolder holder, ThemeModel item) {
        holder.tvName.setText(item.getName());
        holder.tvInfo.setVisibility(View.GONE);
        holder.btnFavorite.setVisibility(View.GONE);
        // The orientation goes through NetworkUtils.orientationFor, so an unknown index draws top
        // to bottom. Color.parseColor throws IllegalArgumentException on an unparseable color
        // string, which fails the bind.
        GradientDrawable gradient = new GradientDrawable(NetworkUtils.orientationFor(item.getGradOrientation()),
                new int[]{Color.parseColor(item.getGradStartColor()), Color.parseColor(item.getGradEndColor())});
        // The gradient takes the place of the artwork image for theme rows.
        holder.imgArtwork.setImageDrawable(gradient);
    }
}
