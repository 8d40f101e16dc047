/*
 * Drives the discover genres and the toolbar search on the launched main screen. A genre opens its
 * station list in a detail container over the hidden tabs, and back restores them. Search matches
 * by name or tag and shows no data for misses. Pressing a station hands a play intent to the
 * service, with the genre list as the playlist. Rows are found by their shown name text among the
 * window's touchables, so presses wait until a list has loaded.
 */
package com.bradato;

import static com.bradato.MultiStationScreenTest.assertShows;
import static com.bradato.MultiStationScreenTest.names;
import static com.bradato.MultiStationScreenTest.openTab;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;
import android.widget.Toolbar;

import androidx.appcompat.widget.SearchView;

import com.bradato.fragment.FragmentDetailList;
import com.bradato.model.RadioModel;

import java.io.IOException;
import java.net.Proxy;
import java.net.ProxySelector;
import java.net.SocketAddress;
import java.net.URI;
import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import unnamed.PlayerManager;

@RunWith(RobolectricTestRunner.class)
public class GenreSearchTest {

    /**
     * Captured once when the class loads, so tearDown can put it back after a test installs its
     * recording selector.
     */
    private static final ProxySelector DEFAULT_PROXY_SELECTOR = ProxySelector.getDefault();

    @After
    public void tearDown() {
        // Restored before the reset, so later tests resolve proxies normally again.
        ProxySelector.setDefault(DEFAULT_PROXY_SELECTOR);
        AppLauncher.reset();
    }

    @Test
    public void genreOpensItsStationsOverTheTabsAndBackReturns() {
        Activity screen = AppLauncher.launch().get();
        openTab(screen, 1);
        press(screen, "Jazz");

        // The genre detail fragment is found by its tag and carries 7 as its type argument.
        assertEquals(7, ((XMultiRadioMainActivity) screen).getSupportFragmentManager()
                .findFragmentByTag("TAG_FRAGMENT_DETAIL_GENRE").getArguments().getInt("type"));
        assertEquals("Jazz", screen.getActionBar().getTitle());
        // While the genre list shows, the tab strip is gone and the title is the genre's name.
        assertEquals(View.GONE, screen.findViewById(R.id.tab_layout).getVisibility());
        assertShows(screen, List.of("Blue Lantern Jazz", "Velvet Night"));
        // the offline app had the whole genre at the first page: a later page asks no server
        List<URI> asked = new ArrayList<>();
        // Records every URI that asks the default selector for a proxy and answers with a direct
        // connection. An empty record afterwards therefore shows the second-page fetch made no
        // connection through the default selector.
        ProxySelector.setDefault(new ProxySelector() {
            @Override
            public List<Proxy> select(URI uri) {
                asked.add(uri);
                return List.of(Proxy.NO_PROXY);
            }

            @Override
            public void connectFailed(URI uri, SocketAddress address, IOException e) {
            }
        });
        ((FragmentDetailList) ((XMultiRadioMainActivity) screen).getSupportFragmentManager()
                .findFragmentByTag("TAG_FRAGMENT_DETAIL_GENRE")).fetchItems(20, 20);
        // Fetching offset 20, count 20 must consult no server, because the whole genre already
        // arrived with the first page.
        assertEquals(List.of(), asked);

        // Back pops the detail list. The tab strip reappears asynchronously, so the test waits for
        // it before checking the hidden container and restored title.
        screen.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        AppLauncher.idleUntil(() -> screen.findViewById(R.id.tab_layout).getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, screen.findViewById(R.id.container).getVisibility());
        assertEquals("Radio", screen.getActionBar().getTitle());
        assertShows(screen, List.of("Jazz", "Pop", "News and Talk", "Classical"));
    }

    @Test
    public void searchShowsTheStationsMatchingByNameOrTag() {
        Activity screen = AppLauncher.launch().get();
        // the menu that onCreateOptionsMenu filled in the toolbar action bar
        Toolbar toolbar = screen.findViewById(R.id.my_toolbar);
        SearchView searchView = (SearchView) toolbar.getMenu().findItem(R.id.action_search).getActionView();
        View searchButton = searchView.findViewById(R.id.search_button);
        // A drag of zero distance is a tap, so this opens the collapsed search field.
        AppLauncher.drag(searchButton, 0, 0);
        assertTrue(searchView.findViewById(R.id.search_src_text).isShown());

        // Submitting only spaces must not open the results container.
        searchView.setQuery("  ", true);
        assertEquals(View.GONE, screen.findViewById(R.id.container).getVisibility());

        // An upper-case query still finds the jazz stations, so matching ignores case.
        searchView.setQuery("JAZZ", true);
        assertShows(screen, List.of("Blue Lantern Jazz", "Velvet Night"));
        // the toolbar shows the title with the search icon ready for the next search
        assertTrue(AppLauncher.texts(toolbar).contains("Search"));
        assertTrue(searchButton.isShown());

        // a new query reloads the open page; Quiet Hours is not featured but is searched
        searchView.setQuery("talk", true);
        // A second submission reloads the already open results page.
        assertShows(screen, List.of("Copper Street Talk", "Quiet Hours"));

        searchView.setQuery("no such station", true);
        // Results load asynchronously, so the test waits until the container shows the no-data
        // text before asserting it is the only text.
        AppLauncher.idleUntil(() -> AppLauncher.texts(screen.findViewById(R.id.container)).contains("No data"));
        assertEquals(List.of("No data"), AppLauncher.texts(screen.findViewById(R.id.container)));

        // Back from search returns to the tabs with the default title and the search icon shown
        // again.
        screen.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        AppLauncher.idleUntil(() -> screen.findViewById(R.id.tab_layout).getVisibility() == View.VISIBLE);
        assertTrue(AppLauncher.texts(toolbar).contains("Radio"));
        assertTrue(searchButton.isShown());
    }

    @Test
    public void pressingAStationPlaysItWithItsList() {
        Activity screen = AppLauncher.launch().get();
        openTab(screen, 1);
        press(screen, "Pop");
        press(screen, "Velvet Night");

        // Playback is asked of the service through a started-service intent with the play action,
        // not handled in the activity.
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        assertEquals("com.bradato.action.ACTION_PLAY", intent.getAction());
        assertEquals("Velvet Night", PlayerManager.getInstance().getCurrentRadio().getName());
        List<String> playlist = new ArrayList<>();
        for (RadioModel radio : PlayerManager.getInstance().getPlaylist()) {
            playlist.add(radio.getName());
        }
        // The playlist is the whole list of the pressed genre, not just the pressed station.
        assertEquals(List.of("Harbor Lights FM", "Velvet Night", "Skyline Pop 24"), playlist);
    }

    /**
     * Presses the shown row that has the name, once its list has loaded.
     */
    private static void press(Activity screen, String name) {
        // Polls for up to five seconds. If the row never appears, row returns null and the click
        // below fails with a NullPointerException.
        AppLauncher.idleUntil(() -> row(screen, name) != null);
        row(screen, name).performClick();
    }

    private static View row(Activity screen, String name) {
        // Scans the decor view's touchables and returns the first one whose name text is shown and
        // equal to the name. contentEquals compares the characters of any CharSequence, so styled
        // text still matches.
        for (View row : screen.getWindow().getDecorView().getTouchables()) {
            TextView rowName = row.findViewById(R.id.tv_name);
            if (rowName != null && rowName.isShown() && name.contentEquals(rowName.getText())) {
                return row;
            }
        }
        return null;
    }
}
