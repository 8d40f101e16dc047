/*
 * Fetches a drawable resource through the Context, themed by that context's theme.
 */
package unnamed;

import android.content.Context;
import android.graphics.drawable.Drawable;

public final class DrawableLoader {
    public static Drawable load(Context context, int drawableRes) {
        return context.getDrawable(drawableRes);
    }
}
