/*
 * Covers the main screen reached from the launcher: its title and tab names, the featured top
 * chart, and tab and swipe navigation. It also covers the two-column discover grid, the stored
 * list shown offline and the close dialog on back. The package-level helpers are reused by other
 * tests. They select a tab, poll until the shown rows match, and read names from every visible
 * page of the pager and from the detail container, in child order.
 */
package com.bradato;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.net.ConnectivityManager;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.bradato.model.RadioModel;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import unnamed.AppDataRepository;

@RunWith(RobolectricTestRunner.class)
public class MultiStationScreenTest {

    @After
    public void tearDown() {
        AppLauncher.reset();
    }

    @Test
    public void launcherOpensTheTabsWithTheFeaturedStations() {
        Activity screen = AppLauncher.launch().get();
        // The launcher's next screen is expected to be the tabbed main activity.
        assertTrue(screen instanceof XMultiRadioMainActivity);
        assertEquals("Radio", screen.getActionBar().getTitle());
        assertEquals(List.of("Top chart", "Discover", "Favorites", "Themes"),
                AppLauncher.texts(screen.findViewById(R.id.tab_layout)));
        // Quiet Hours is the one station of radios.json that is not featured
        assertShows(screen, List.of("Blue Lantern Jazz", "Harbor Lights FM", "Copper Street Talk", "Velvet Night",
                "Maple Classics", "Skyline Pop 24"));
    }

    @Test
    public void tabPressSwitchesThePagerAndLoadsThatPage() {
        Activity screen = AppLauncher.launch().get();
        ViewGroup pager = screen.findViewById(R.id.view_pager);
        // Discover loads only once its tab is pressed
        assertEquals(0, ((ViewGroup) pager.getChildAt(1).findViewById(R.id.recycler_view)).getChildCount());

        openTab(screen, 1);
        assertShows(screen, List.of("Jazz", "Pop", "News and Talk", "Classical"));
        openTab(screen, 2);
        // Favorites is empty on a fresh launch, so the pager's only text is the no-data message.
        assertEquals(List.of("No data"), AppLauncher.texts(pager));
        openTab(screen, 3);
        assertShows(screen, List.of("Midnight", "Sunset", "Forest"));
        // Once the last tab is shown, the discover page is hidden.
        assertEquals(View.GONE, pager.getChildAt(1).getVisibility());

        // moving the pager moves the tab strip
        ((ViewPager) pager).setCurrentItem(0);
        assertTrue(tab(screen, 0).isSelected());
    }

    @Test
    public void aLeftSwipeOpensDiscoverWhoseGridHasTwoCellsARow() {
        Activity screen = AppLauncher.launch().get();
        ViewGroup pager = screen.findViewById(R.id.view_pager);
        // A finger drag of half the pager's width to the left moves to the next page, which is
        // discover.
        AppLauncher.drag(pager, -pager.getWidth() / 2f, 0);
        assertTrue(tab(screen, 1).isSelected());
        assertShows(screen, List.of("Jazz", "Pop", "News and Talk", "Classical"));

        // Runs the looper for 100 ms so the grid is laid out before positions are read.
        AppLauncher.idleUntil(() -> false, 100);
        ViewGroup grid = pager.getChildAt(1).findViewById(R.id.recycler_view);
        View jazz = grid.getChildAt(0);
        View pop = grid.getChildAt(1);
        // Two cells share a top edge with the second to the right of the first, so each row has
        // two cells.
        assertEquals(jazz.getTop(), pop.getTop());
        assertTrue(pop.getLeft() >= jazz.getRight());
        // the divider's space below the first row
        assertTrue(grid.getChildAt(2).getTop() > jazz.getBottom());
    }

    @Test
    public void storedListIsShownWhenTheNetworkIsOff() {
        Context app = RuntimeEnvironment.getApplication();
        // A one-station list is parsed with Gson and stored under list type 2.
        ArrayList<RadioModel> stored = new Gson().fromJson("[{\"id\": 9, \"name\": \"Stored Station\"}]",
                new TypeToken<ArrayList<RadioModel>>() { }.getType());
        AppDataRepository.getInstance(app).storeList(2, stored);
        // The reset and the removed active network make the relaunch show the stored list instead
        // of loading the featured list from the network.
        AppLauncher.reset();
        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);

        Activity screen = AppLauncher.launch().get();
        assertShows(screen, List.of("Stored Station"));
    }

    @Test
    public void backOnTheTabsAsksToCloseTheApp() {
        Activity screen = AppLauncher.launch().get();
        screen.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));

        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(dialog.isShowing());
        assertEquals("Do you want to close the app?", shadowOf(dialog).getMessage().toString());
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // Finishing happens on the looper, so the test polls until the activity reports it.
        AppLauncher.idleUntil(screen::isFinishing);
        assertTrue(screen.isFinishing());
    }

    static TextView tab(Activity screen, int index) {
        return (TextView) ((ViewGroup) screen.findViewById(R.id.tab_layout)).getChildAt(index);
    }

    static void openTab(Activity screen, int index) {
        tab(screen, index).performClick();
        // Polls for up to five seconds until some text is visible in the pager.
        AppLauncher.idleUntil(() -> !AppLauncher.texts(screen.findViewById(R.id.view_pager)).isEmpty());
    }

    static void assertShows(Activity screen, List<String> names) {
        // Polls until the names match, then asserts, so a mismatch after five seconds fails with
        // both lists shown.
        AppLauncher.idleUntil(() -> names(screen).equals(names));
        assertEquals(names, names(screen));
    }

    /**
     * The names in the rows of the shown list, in the pager or in the detail container.
     */
    static List<String> names(Activity screen) {
        List<String> names = new ArrayList<>();
        for (int parent : new int[]{R.id.view_pager, R.id.container}) {
            ViewGroup root = screen.findViewById(parent);
            // A hidden parent contributes no rows, so a closed detail container or hidden pager is
            // skipped.
            for (int i = 0; root.getVisibility() == View.VISIBLE && i < root.getChildCount(); i++) {
                View page = root.getChildAt(i);
                ViewGroup rows = page.findViewById(R.id.recycler_view);
                // A page is read only while it is visible. Each row must have a name view, or the
                // cast and getText fail.
                for (int row = 0; page.getVisibility() == View.VISIBLE && row < rows.getChildCount(); row++) {
                    names.add(((TextView) rows.getChildAt(row).findViewById(R.id.tv_name)).getText().toString());
                }
            }
        }
        return names;
    }
}
