/*
 * Checks favorites end to end on the launched main screen. Hearting top-chart rows lists them on
 * the favorites tab, newest first. Unhearting from that tab drops the row and clears the matching
 * top-chart heart, and the remaining favorite survives a singleton reset and relaunch. The private
 * helpers find a page by its pager child index, the list inside it by recycler id and the heart by
 * row, so they rely on the pager holding its pages as children in tab order.
 */
package com.bradato;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.ViewGroup;

import com.like.LikeButton;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class FavoritesTest {

    // Tab pages: top chart, discover, favorites, themes
    private static final int TOP_CHART = 0;

    /**
     * Index of the favorites page, matching the tab order listed above.
     */
    private static final int FAVORITES = 2;

    @After
    public void tearDown() {
        AppLauncher.reset();
    }

    @Test
    public void markedStationsAreListedUnmarkedAndKept() {
        Activity screen = AppLauncher.launch().get();
        openTab(screen, FAVORITES);
        // Before anything is marked, the favorites page shows only the no-data text.
        assertEquals(List.of(screen.getString(R.string.title_no_data)), AppLauncher.texts(page(screen, FAVORITES)));

        heart(screen, TOP_CHART, 0).performClick();
        heart(screen, TOP_CHART, 1).performClick();
        // The favorites page refreshes asynchronously, so the test polls until both rows exist
        // before reading names.
        AppLauncher.idleUntil(() -> names(screen, FAVORITES).size() == 2);
        // The newest favorite comes first
        assertEquals(List.of("Harbor Lights FM", "Blue Lantern Jazz"), names(screen, FAVORITES));
        assertTrue(heart(screen, TOP_CHART, 0).isLiked() && heart(screen, TOP_CHART, 1).isLiked());
        assertTrue(heart(screen, FAVORITES, 1).isLiked());

        // Row 1 of favorites is the older mark, which is top-chart row 0 because the newest comes
        // first; the next checks confirm that this top-chart heart is cleared too.
        heart(screen, FAVORITES, 1).performClick();
        AppLauncher.idleUntil(() -> names(screen, FAVORITES).size() == 1);
        assertEquals(List.of("Harbor Lights FM"), names(screen, FAVORITES));
        assertFalse(heart(screen, TOP_CHART, 0).isLiked());
        // The favorites list is expected as a JSON file under the cache directory, which is what
        // lets it outlive the reset below.
        assertTrue(new File(RuntimeEnvironment.getApplication().getCacheDir(), ".temp/list_5.json").exists());

        // Dropping the singletons makes the relaunch read favorites from storage instead of from
        // memory.
        AppLauncher.reset();
        Activity restarted = AppLauncher.launch().get();
        openTab(restarted, FAVORITES);
        AppLauncher.idleUntil(() -> names(restarted, FAVORITES).size() == 1);
        assertEquals(List.of("Harbor Lights FM"), names(restarted, FAVORITES));
        assertTrue(heart(restarted, TOP_CHART, 1).isLiked());
        assertFalse(heart(restarted, TOP_CHART, 0).isLiked());
    }

    private static void openTab(Activity screen, int index) {
        ((ViewGroup) screen.findViewById(R.id.tab_layout)).getChildAt(index).performClick();
        // The condition is never true, so this just runs the main looper for 300 ms to let the
        // page settle.
        AppLauncher.idleUntil(() -> false, 300);
    }

    private static ViewGroup page(Activity screen, int index) {
        return (ViewGroup) ((ViewGroup) screen.findViewById(R.id.view_pager)).getChildAt(index);
    }

    private static ViewGroup rows(Activity screen, int index) {
        return page(screen, index).findViewById(R.id.recycler_view);
    }

    private static LikeButton heart(Activity screen, int index, int row) {
        return rows(screen, index).getChildAt(row).findViewById(R.id.btn_favorite);
    }

    private static List<String> names(Activity screen, int index) {
        List<String> names = new ArrayList<>();
        ViewGroup rows = rows(screen, index);
        // While the list is not shown (for example in the no-data state), no rows are read and the
        // result is empty.
        for (int i = 0; rows.isShown() && i < rows.getChildCount(); i++) {
            // The first visible text of each row is taken as its name.
            names.add(AppLauncher.texts(rows.getChildAt(i)).get(0));
        }
        return names;
    }
}
