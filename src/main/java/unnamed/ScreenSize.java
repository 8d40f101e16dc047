/*
 * Returns the display size in pixels from the context's resources as a two-element array, width
 * first and height second.
 */
package unnamed;

import android.content.Context;
import android.util.DisplayMetrics;

public final class ScreenSize {
    public static int[] get(Context context) {
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        return new int[]{metrics.widthPixels, metrics.heightPixels};
    }
}
