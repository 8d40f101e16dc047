/*
 * Checks that the chosen theme's gradient paints the screen and is kept, on both the multi-station
 * and the single-station screen. Enclosed runs each nested class as its own test class, so each
 * can use its own runner and asset set. colors reads the two gradient colours from a view's
 * GradientDrawable background, and root returns the activity's layout root.
 */
package com.bradato;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.view.View;
import android.view.ViewGroup;

import com.bradato.model.ThemeModel;

import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.junit.experimental.runners.Enclosed;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import unnamed.Preferences;

@RunWith(Enclosed.class)
public class ThemesTest {

    /**
     * The colours of the second theme, which the multi test picks and the single test saves with
     * id 2.
     */
    private static final int[] SUNSET = {Color.parseColor("#E65100"), Color.parseColor("#AD1457")};

    private static int[] colors(View view) {
        return ((GradientDrawable) view.getBackground()).getColors();
    }

    private static View root(Activity screen) {
        // The first child of android.R.id.content is the root of the layout the activity set.
        return ((ViewGroup) screen.findViewById(android.R.id.content)).getChildAt(0);
    }

    @RunWith(RobolectricTestRunner.class)
    public static class MultiStation {
        @After
        public void tearDown() {
            AppLauncher.reset();
        }

        @Test
        public void chosenThemePaintsTheScreenAndIsKept() {
            Activity screen = AppLauncher.launch().get();
            ((ViewGroup) screen.findViewById(R.id.tab_layout)).getChildAt(3).performClick();
            // Tab 3 opens page 3 of the pager, which lists the themes.
            ViewGroup rows = ((ViewGroup) screen.findViewById(R.id.view_pager)).getChildAt(3).findViewById(R.id.recycler_view);
            AppLauncher.idleUntil(() -> rows.getChildCount() == 3);
            assertEquals(List.of("Midnight", "Sunset", "Forest"), AppLauncher.texts(rows));
            // With no saved theme the first one is painted
            assertArrayEquals(new int[]{Color.parseColor("#1A237E"), Color.parseColor("#4A148C")}, colors(root(screen)));

            // Clicking row 1 saves 2, so the stored value is not the row position.
            rows.getChildAt(1).performClick();
            assertEquals(2, Preferences.getThemeIndex(screen));
            assertArrayEquals(SUNSET, colors(root(screen)));
            // The toolbar has its own gradient background, which must change along with the root.
            assertArrayEquals(SUNSET, colors(screen.findViewById(R.id.my_toolbar)));

            // After reset, the new launch has to read the theme back from preferences.
            AppLauncher.reset();
            Activity restarted = AppLauncher.launch().get();
            assertEquals(2, Preferences.getThemeIndex(restarted));
            assertArrayEquals(SUNSET, colors(root(restarted)));
        }
    }

    @RunWith(TestAssetsRunner.SingleStation.class)
    public static class SingleStation {
        @After
        public void tearDown() {
            AppLauncher.reset();
        }

        @Test
        public void savedThemePaintsTheScreen() {
            // Gson builds a theme with id 2 and the two colours. It is saved before launch so the
            // screen paints it at start.
            ThemeModel sunset = new com.google.gson.Gson().fromJson(
                    "{\"id\": 2, \"gradStartColor\": \"#E65100\", \"gradEndColor\": \"#AD1457\"}", ThemeModel.class);
            Preferences.saveTheme(RuntimeEnvironment.getApplication(), sunset, null);
            Activity screen = AppLauncher.launch().get();
            assertArrayEquals(SUNSET, colors(root(screen)));
        }
    }
}
