/*
 * Runs the ApiService client against a real local RadioApiServer that serves the app's asset data,
 * sharing one server across the class. Before any test, the server starts on a free port, and the
 * api key is read from the assets' config.json. Tests cover top-chart paging, genres, radios by
 * genre, search by name and by tag, themes, UI config, and rejection of a wrong key. They rely on
 * the asset data holding at least two featured radios and one with tags.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import com.bradato.model.GenreModel;
import com.bradato.model.RadioModel;
import com.bradato.model.ThemeModel;
import com.bradato.model.UIConfigModel;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpServer;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

import java.io.File;
import java.io.FileReader;
import java.io.Reader;
import java.util.ArrayList;

import radioapi.RadioApiServer;

public class ApiServiceTest {

    /**
     * A relative path, resolved against the working directory, so the tests must run from the
     * module root.
     */
    private static final File ASSETS = new File("src/main/assets");

    private static HttpServer server;
    private static String url;
    private static String apiKey;

    @BeforeClass
    public static void startServer() throws Exception {
        // Port 0 lets the system pick a free port; the real port is read back from the server's
        // address.
        server = RadioApiServer.start(0, ASSETS);
        url = "http://127.0.0.1:" + server.getAddress().getPort();
        try (Reader reader = new FileReader(new File(ASSETS, "config.json"))) {
            // The key is the apiKey of the first entry in config.json's data array.
            apiKey = JsonParser.parseReader(reader).getAsJsonObject().getAsJsonArray("data").get(0)
                    .getAsJsonObject().get("apiKey").getAsString();
        }
    }

    @AfterClass
    public static void stopServer() {
        server.stop(0);
    }

    /**
     * Fails unless the response succeeded, so each test's later assertions see only data from
     * successful calls.
     */
    private static <T> ArrayList<T> data(ApiResponse<T> response) {
        assertTrue(response.isSuccess());
        return response.getData();
    }

    private static RadioModel radioWithTags() {
        // Scans the first 100 top-chart radios for one with non-blank tags and fails, rather than
        // skipping, when none has any.
        for (RadioModel radio : data(ApiService.getTopCharts(url, apiKey, 0, 100))) {
            if (radio.getTags() != null && !radio.getTags().trim().isEmpty()) {
                return radio;
            }
        }
        throw new AssertionError("no featured radio with tags");
    }

    @Test
    public void topChartPagesThroughFeaturedRadios() {
        ArrayList<RadioModel> first = data(ApiService.getTopCharts(url, apiKey, 0, 1));
        ArrayList<RadioModel> second = data(ApiService.getTopCharts(url, apiKey, 1, 1));
        assertEquals(1, first.size());
        assertEquals(1, second.size());
        // Relies on RadioModel equality: the two one-item pages must hold different radios.
        assertNotEquals(first.get(0), second.get(0));
        assertEquals(1, first.get(0).getFeatured());
        assertEquals(1, second.get(0).getFeatured());
    }

    @Test
    public void genres() {
        ArrayList<GenreModel> genres = data(ApiService.getGenres(url, apiKey));
        assertFalse(genres.isEmpty());
        assertFalse(genres.get(0).getName().isEmpty());
    }

    @Test
    public void radiosOfGenreHoldTheGenre() {
        long genreId = radioWithTags().getListGenreIds().get(0);
        ArrayList<RadioModel> radios = data(ApiService.getRadiosOfGenre(url, apiKey, genreId, 0, 20));
        assertFalse(radios.isEmpty());
        for (RadioModel radio : radios) {
            // The cast boxes the id as an Integer; a boxed long would never equal an Integer
            // element.
            assertTrue(radio.getListGenreIds().contains((int) genreId));
        }
    }

    @Test
    public void searchByNameIgnoresCase() {
        RadioModel radio = radioWithTags();
        // Upper-casing the stored name makes the search pass only if name matching ignores case.
        String query = radio.getName().toUpperCase();
        assertTrue(data(ApiService.searchRadios(url, apiKey, query, 0, 20)).contains(radio));
    }

    @Test
    public void searchByTag() {
        RadioModel radio = radioWithTags();
        // Uses the first comma-separated tag, for example "rock" from "rock, pop".
        String tag = radio.getTags().split(",")[0].trim();
        ArrayList<RadioModel> radios = data(ApiService.searchRadios(url, apiKey, tag, 0, 100));
        assertTrue(radios.contains(radio));
        for (RadioModel found : radios) {
            // Each result must contain the tag in its name or tags, compared in lower case.
            String text = (found.getName() + " " + found.getTags()).toLowerCase();
            assertTrue(text.contains(tag.toLowerCase()));
        }
    }

    @Test
    public void themesArePaged() {
        ArrayList<ThemeModel> themes = data(ApiService.getThemes(url, apiKey, 0, 1));
        assertEquals(1, themes.size());
        assertFalse(themes.get(0).getName().isEmpty());
    }

    @Test
    public void uiConfig() {
        ArrayList<UIConfigModel> configs = data(ApiService.fetchUiConfig(url, apiKey));
        assertEquals(1, configs.size());
    }

    @Test
    public void wrongApiKeyIsNotSuccess() {
        // Appending "x" gives a key that differs from the real one; the call must fail with a
        // non-empty message.
        ApiResponse<RadioModel> response = ApiService.getTopCharts(url, apiKey + "x", 0, 1);
        assertFalse(response.isSuccess());
        assertFalse(response.getMessage().isEmpty());
    }
}
