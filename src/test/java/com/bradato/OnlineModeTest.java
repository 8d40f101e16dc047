/*
 * Drives the launched app under Robolectric against a local HTTP server that serves the app's
 * asset JSON, covering the top chart, genres, the offline cache, reloading after reconnect, paging
 * and pull-to-refresh. startServer starts a server on a free port before each test and installs a
 * JVM-wide ProxySelector that sends every request to it, so the host and port the app was
 * configured with never have to be reachable. Tests wait with AppLauncher.idleUntil until the rows
 * read by names reach an expected count, then compare the first text of each row. tearDown stops
 * the server, restores the saved selector and resets the launcher.
 */
package com.bradato;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Rect;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.net.Proxy;
import java.net.ProxySelector;
import java.net.SocketAddress;
import java.net.URI;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;

import radioapi.RadioApiServer;
import unnamed.Preferences;

/**
 * The app in online mode against the radio API stand-in that config.json of src/test/online
 * points at.
 */
@RunWith(TestAssetsRunner.Online.class)
public class OnlineModeTest {

    // The featured stations of radios.json: fewer than one page of 20
    private static final List<String> TOP_CHART = List.of("Blue Lantern Jazz", "Harbor Lights FM",
            "Copper Street Talk", "Velvet Night", "Maple Classics", "Skyline Pop 24");

    /**
     * Captured once at class load, before any test replaces it, so tearDown can restore the
     * JVM-wide selector and code that runs after this class is not routed to a stopped server.
     */
    private static final ProxySelector DEFAULT_PROXY_SELECTOR = ProxySelector.getDefault();

    /**
     * Holds the asset folders that serveStations writes; JUnit deletes it after each test.
     */
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    /**
     * serveStations and the reconnect test replace this field with a new server. The proxy reads
     * it on each request, so requests always go to the current server.
     */
    private HttpServer server;

    @Before
    public void startServer() throws IOException {
        // Port 0 makes the OS choose a free port, and the server serves files from the given
        // folder.
        server = RadioApiServer.start(0, new File("src/main/assets"));
        // The app's requests to the port that config.json names reach the server on the free port
        // it took, through a proxy, so that builds side by side on this machine do not collide.
        ProxySelector.setDefault(new ProxySelector() {
            // Whatever host a URI names, the connection goes to the server's own address as an
            // HTTP proxy.
            @Override
            public List<Proxy> select(URI uri) {
                return List.of(new Proxy(Proxy.Type.HTTP, server.getAddress()));
            }

            // The list holds only the proxy, so after a failed connect there is no direct route
            // left to try and the request simply fails.
            @Override
            public void connectFailed(URI uri, SocketAddress address, IOException e) {
            }
        });
    }

    @After
    public void tearDown() {
        // A delay of 0 closes the server at once without waiting for exchanges in progress.
        server.stop(0);
        ProxySelector.setDefault(DEFAULT_PROXY_SELECTOR);
        AppLauncher.reset();
    }

    @Test
    public void topChartGenresAndGenreStationsComeFromTheServer() {
        Activity screen = AppLauncher.launch().get();
        // With fewer than 20 stations the whole chart arrives in one page, so once the count
        // reaches six the load is complete.
        AppLauncher.idleUntil(() -> names(page(screen, 0)).size() == TOP_CHART.size());
        assertEquals(TOP_CHART, names(page(screen, 0)));

        ((ViewGroup) screen.findViewById(R.id.tab_layout)).getChildAt(1).performClick();
        // Child 1 of the tab strip is the genre tab, and page 1 of the pager holds its list.
        AppLauncher.idleUntil(() -> !names(page(screen, 1)).isEmpty());
        assertEquals(List.of("Jazz", "Pop", "News and Talk", "Classical"), names(page(screen, 1)));

        // Row 0 is Jazz, as the assertion above shows, so the list that opens in the container
        // must hold only the two Jazz stations.
        page(screen, 1).<ViewGroup>findViewById(R.id.recycler_view).getChildAt(0).performClick();
        ViewGroup genre = screen.findViewById(R.id.container);
        AppLauncher.idleUntil(() -> !names(genre).isEmpty());
        assertEquals(List.of("Blue Lantern Jazz", "Velvet Night"), names(genre));
    }

    @Test
    public void withTheNetworkOffANewLaunchShowsTheCachedTopChart() {
        // The first launch loads from the server and must record a cache time. After that, the
        // screen is reset, the server stopped and the network cleared, so the second launch can
        // get the six stations only from the cache.
        Activity online = AppLauncher.launch().get();
        AppLauncher.idleUntil(() -> names(page(online, 0)).size() == TOP_CHART.size());
        // config.json keeps the data 24 hours from this load
        assertTrue(Preferences.getLastCacheTime(online) > 0);
        AppLauncher.reset();
        server.stop(0);
        // A null active network is how Robolectric's ConnectivityManager reports that there is no
        // connection.
        shadowOf((ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);

        Activity offline = AppLauncher.launch().get();
        AppLauncher.idleUntil(() -> names(page(offline, 0)).size() == TOP_CHART.size());
        assertEquals(TOP_CHART, names(page(offline, 0)));
    }

    @Test
    public void aListThatFoundNothingOfflineLoadsWhenTheNetworkIsBack() throws IOException {
        server.stop(0);
        ConnectivityManager connectivity = RuntimeEnvironment.getApplication().getSystemService(ConnectivityManager.class);
        // Saved so that the same network info can be restored in the second half of the test.
        NetworkInfo network = connectivity.getActiveNetworkInfo();
        shadowOf(connectivity).setActiveNetworkInfo(null);
        Activity screen = AppLauncher.launch().get();
        // The broadcast is sent explicitly so that the app learns of the connectivity change.
        RuntimeEnvironment.getApplication().sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        // A condition that never holds makes idleUntil run until its limit of 300, giving any
        // stray load time to appear. The list must still be empty after that.
        AppLauncher.idleUntil(() -> false, 300);
        assertEquals(List.of(), names(page(screen, 0)));

        // A stopped HttpServer cannot be started again, so a new one is created, and the proxy
        // reaches it through the field.
        server = RadioApiServer.start(0, new File("src/main/assets"));
        shadowOf(connectivity).setActiveNetworkInfo(network);
        RuntimeEnvironment.getApplication().sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        AppLauncher.idleUntil(() -> names(page(screen, 0)).size() == TOP_CHART.size());
        assertEquals(TOP_CHART, names(page(screen, 0)));
    }

    @Test
    public void draggingTheTopChartBringsItsLastRowIntoViewThenLoadsTheNextPage() throws IOException {
        // With 25 featured stations, the first page holds 20 and the second page holds the
        // remaining 5.
        serveStations(25);
        Activity screen = AppLauncher.launch().get();
        AppLauncher.idleUntil(() -> names(page(screen, 0)).size() == 20);
        ViewGroup list = page(screen, 0).findViewById(R.id.recycler_view);
        // Row 19, the last row of the first page, starts outside the visible area, so reaching it
        // needs real scrolling.
        assertFalse(list.getChildAt(19).getGlobalVisibleRect(new Rect()));

        // A negative y drag of a third of the list height scrolls toward the end. After a single
        // drag the footer is still GONE.
        AppLauncher.drag(list, 0, -list.getHeight() / 3f);
        // not at the end yet: no page is asked for
        assertEquals(View.GONE, page(screen, 0).findViewById(R.id.layout_footer).getVisibility());
        // At most 20 more drags are made. After each one the test waits up to 100 for the 5 rows
        // of the second page, and the loop stops as soon as all 25 rows are present.
        for (int drags = 0; drags < 20 && names(page(screen, 0)).size() < 25; drags++) {
            AppLauncher.drag(list, 0, -list.getHeight() / 3f);
            AppLauncher.idleUntil(() -> names(page(screen, 0)).size() == 25, 100);
        }
        assertTrue(list.getChildAt(19).getGlobalVisibleRect(new Rect()));
        // serveStations numbers stations from 1, so row index 24 must be Station 25.
        assertEquals("Station 25", names(page(screen, 0)).get(24));
    }

    @Test
    public void aPullAtTheTopReloadsTheList() throws IOException {
        serveStations(2);
        Activity screen = AppLauncher.launch().get();
        AppLauncher.idleUntil(() -> names(page(screen, 0)).size() == 2);
        // The served file now has three stations, so only a reload can show the third one.
        serveStations(3);

        // A positive y drag while the list is at the top is a pull-down.
        AppLauncher.drag(page(screen, 0).findViewById(R.id.recycler_view), 0, 300);
        AppLauncher.idleUntil(() -> names(page(screen, 0)).size() == 3);
        assertEquals(List.of("Station 1", "Station 2", "Station 3"), names(page(screen, 0)));

        // a pull that fails keeps the list shown, once its result replaced the adapter
        server.stop(0);
        RecyclerView list = page(screen, 0).findViewById(R.id.recycler_view);
        RecyclerView.Adapter shown = list.getAdapter();
        AppLauncher.drag(list, 0, 300);
        // The row count is already 3 before this pull, so it cannot show when the pull has
        // finished. Waiting for a new adapter object can.
        AppLauncher.idleUntil(() -> list.getAdapter() != shown);
        assertEquals(List.of("Station 1", "Station 2", "Station 3"), names(page(screen, 0)));
    }

    /**
     * Serves the app's assets with the given number of featured stations as radios.json.
     */
    private void serveStations(int count) throws IOException {
        // The old server is stopped first, and the new one takes its own free port.
        server.stop(0);
        // Each count gets its own folder, such as assets2 and assets3 in the pull test. This keeps
        // Files.copy from failing on files that already exist from an earlier call.
        File assets = new File(folder.getRoot(), "assets" + count);
        assets.mkdir();
        // Only these four files are copied. radios.json is generated below.
        for (String file : List.of("config.json", "ui.json", "genres.json", "themes.json")) {
            Files.copy(new File("src/main/assets", file).toPath(), new File(assets, file).toPath());
        }
        StringBuilder radios = new StringBuilder("{\"status\":200,\"data\":[");
        // A comma goes before every entry except the first. For count 2 the file is
        // {"status":200,"data":[{"id":1,"name":"Station 1","featured":1},{"id":2,"name":"Station
        // 2","featured":1}]}.
        for (int id = 1; id <= count; id++) {
            radios.append(id > 1 ? "," : "").append("{\"id\":").append(id).append(",\"name\":\"Station ")
                    .append(id).append("\",\"featured\":1}");
        }
        Files.writeString(new File(assets, "radios.json").toPath(), radios.append("]}"));
        server = RadioApiServer.start(0, assets);
    }

    private static ViewGroup page(Activity screen, int index) {
        // Pager children follow the tab order as these tests use it: 0 is the top chart and 1 is
        // the genres.
        return (ViewGroup) ((ViewGroup) screen.findViewById(R.id.view_pager)).getChildAt(index);
    }

    /**
     * The first text of each shown row of the list in the view.
     */
    private static List<String> names(ViewGroup view) {
        List<String> names = new ArrayList<>();
        ViewGroup rows = view.findViewById(R.id.recycler_view);
        // A missing or hidden list gives an empty result instead of an exception, so idleUntil
        // conditions can poll before the list exists. Only rows the recycler has laid out as
        // children are counted.
        for (int i = 0; rows != null && rows.isShown() && i < rows.getChildCount(); i++) {
            names.add(AppLauncher.texts(rows.getChildAt(i)).get(0));
        }
        return names;
    }
}
