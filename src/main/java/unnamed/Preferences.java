/*
 * Reads and writes app settings in the private SharedPreferences file radio_prefs: the saved
 * theme, the last cache time, the sleep timer minutes and two flags. Every writer uses apply, so
 * the new value is visible to reads in this process at once while the disk write happens in the
 * background.
 */
package unnamed;

import android.content.Context;
import android.content.SharedPreferences;

import com.bradato.model.ThemeModel;

public final class Preferences {
    /**
     * Each call fetches the preferences by name, and the platform caches the instance, so repeated
     * calls are cheap.
     */
    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences("radio_prefs", Context.MODE_PRIVATE);
    }

    /**
     * The id of the saved theme; 0 while none was saved.
     */
    public static int getThemeIndex(Context context) {
        return prefs(context).getInt("theme_index", 0);
    }

    public static void saveTheme(Context context, ThemeModel theme, String urlEndPoint) {
        // All five theme fields go into one editor, so they are applied together. The theme id is
        // narrowed from long to int to fit theme_index.
        prefs(context).edit()
                .putInt("theme_index", (int) theme.getId())
                .putString("color_start", theme.getGradStartColor())
                .putString("color_end", theme.getGradEndColor())
                .putInt("gradient_orientation", theme.getGradOrientation())
                .putString("background_url", theme.getArtWork(urlEndPoint))
                .apply();
    }

    public static String getColorStart(Context context) {
        // A null default lets callers tell that no theme colors have been saved yet.
        return prefs(context).getString("color_start", null);
    }

    public static String getColorEnd(Context context) {
        return prefs(context).getString("color_end", null);
    }

    public static int getGradientOrientation(Context context) {
        // The default 0 maps to TOP_BOTTOM through NetworkUtils.orientationFor.
        return prefs(context).getInt("gradient_orientation", 0);
    }

    public static String getBackgroundUrl(Context context) {
        return prefs(context).getString("background_url", null);
    }

    public static long getLastCacheTime(Context context) {
        // 0 means no cache time has been recorded.
        return prefs(context).getLong("last_cache_time", 0);
    }

    public static void setLastCacheTime(Context context, long time) {
        prefs(context).edit().putLong("last_cache_time", time).apply();
    }

    public static void setAppActive(Context context, boolean active) {
        prefs(context).edit().putBoolean("app_active", active).apply();
    }

    public static void setRated(Context context, boolean rated) {
        prefs(context).edit().putBoolean("rated", rated).apply();
    }

    public static int getSleepTime(Context context) {
        // The default 0 minutes stands for no sleep time having been set.
        return prefs(context).getInt("sleep_time", 0);
    }

    public static void setSleepTime(Context context, int minutes) {
        prefs(context).edit().putInt("sleep_time", minutes).apply();
    }
}
