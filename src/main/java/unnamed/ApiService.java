/*
 * Sends GET requests to the radio API and turns each JSON body into an ApiResponse with Gson. It
 * uses a full generic Type because type arguments are erased at runtime, and bundled asset files
 * go through the same parse step. Each public call fixes a path and a list of name, value query
 * pairs and hands them to get. get appends the api key, opens the connection with the shared
 * timeout and picks the success or error body by HTTP status. Exceptions are printed rather than
 * thrown, and each connection is disconnected in finally.
 */
package unnamed;

import android.content.Context;

import com.bradato.model.GenreModel;
import com.bradato.model.RadioModel;
import com.bradato.model.ThemeModel;
import com.bradato.model.UIConfigModel;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.lang.reflect.Type;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;

/**
 * Calls of the radio API and reads of the bundled JSON files. Every answer is the ApiResponse
 * envelope; a failure gives null or a response that is not a success, never an exception.
 */
public class ApiService {

    /**
     * In milliseconds, so connecting and reading may each wait up to 20 seconds.
     */
    private static final int TIMEOUT = 20_000;

    private static final Gson GSON = new Gson();

    /**
     * The three radio calls share this Type; the other calls build their TypeToken on each call.
     */
    private static final Type RADIOS_TYPE = new TypeToken<ApiResponse<RadioModel>>() {}.getType();

    /**
     * Reads src/main/assets/fileName.
     */
    public static <T> ApiResponse<T> readLocal(Context context, String fileName, Type type) {
        // The try-with-resources closes the asset stream even when parsing throws.
        try (InputStream stream = context.getAssets().open(fileName)) {
            return parse(stream, type);
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Reached when the asset cannot be opened or its JSON cannot be parsed.
        return null;
    }

    /**
     * The featured radios, a page of limit items starting at offset.
     */
    public static ApiResponse<RadioModel> getTopCharts(String urlEndPoint, String apiKey, int offset, int limit) {
        // With offset 20 and limit 10, the query ends in &featured=1&offset=20&limit=10.
        return get(urlEndPoint, "/api/radios", apiKey, RADIOS_TYPE,
                "featured", "1", "offset", String.valueOf(offset), "limit", String.valueOf(limit));
    }

    public static ApiResponse<ThemeModel> getThemes(String urlEndPoint, String apiKey, int offset, int limit) {
        return get(urlEndPoint, "/api/themes", apiKey, new TypeToken<ApiResponse<ThemeModel>>() {}.getType(),
                "offset", String.valueOf(offset), "limit", String.valueOf(limit));
    }

    public static ApiResponse<GenreModel> getGenres(String urlEndPoint, String apiKey) {
        return get(urlEndPoint, "/api/genres", apiKey, new TypeToken<ApiResponse<GenreModel>>() {}.getType());
    }

    public static ApiResponse<RadioModel> getRadiosOfGenre(String urlEndPoint, String apiKey, long genreId, int offset, int limit) {
        return get(urlEndPoint, "/api/radios", apiKey, RADIOS_TYPE,
                "genre_id", String.valueOf(genreId), "offset", String.valueOf(offset), "limit", String.valueOf(limit));
    }

    /**
     * Radios whose name or tags contain the query, ignoring case.
     */
    public static ApiResponse<RadioModel> searchRadios(String urlEndPoint, String apiKey, String query, int offset, int limit) {
        return get(urlEndPoint, "/api/radios", apiKey, RADIOS_TYPE,
                "q", query, "offset", String.valueOf(offset), "limit", String.valueOf(limit));
    }

    public static ApiResponse<UIConfigModel> fetchUiConfig(String urlEndPoint, String apiKey) {
        return get(urlEndPoint, "/api/ui", apiKey, new TypeToken<ApiResponse<UIConfigModel>>() {}.getType());
    }

    /**
     * GET urlEndPoint + path with the api key and the given name, value pairs as query parameters.
     */
    private static <T> ApiResponse<T> get(String urlEndPoint, String path, String apiKey, Type type, String... parameters) {
        // Declared outside the try so that finally can disconnect it, whichever path the method
        // takes.
        HttpURLConnection connection = null;

        try {
            // The key is URL-encoded, so characters such as & or = in it stay inside its own
            // value.
            StringBuilder url = new StringBuilder(urlEndPoint).append(path)
                    .append("?api_key=").append(URLEncoder.encode(apiKey, "UTF-8"));

            // Parameters are read two at a time, as name then value, and only the values are
            // encoded. For searchRadios with the query rock fm, the loop adds &q=rock+fm.
            for (int i = 0; i < parameters.length; i += 2) {
                url.append('&').append(parameters[i]).append('=').append(URLEncoder.encode(parameters[i + 1], "UTF-8"));
            }
            connection = (HttpURLConnection) new URL(url.toString()).openConnection();
            connection.setConnectTimeout(TIMEOUT);
            connection.setReadTimeout(TIMEOUT);
            // This call sends the request; a connection failure or timeout throws here, and the
            // method then returns null.
            int code = connection.getResponseCode();

            if (code == HttpURLConnection.HTTP_OK) {
                // parse closes the body stream before finally disconnects.
                return parse(connection.getInputStream(), type);
            }
            // An error answer of the API carries its envelope (status and message) in the body
            InputStream errorStream = connection.getErrorStream();
            // An error body that is not valid JSON throws into the catch, so the method returns
            // null.
            ApiResponse<T> response = (errorStream != null) ? parse(errorStream, type) : null;
            // A body that parses to a success, or no body at all, is replaced by an envelope of
            // the HTTP code with a null message. For example, a 404 gives status 404, so isSuccess
            // is false and getData is null.
            return (response != null && !response.isSuccess()) ? response : new ApiResponse<>(code, null);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (connection != null) {
                connection.disconnect();
            }
        }

        // Reached only after an exception has been caught and printed.
        return null;
    }

    private static <T> ApiResponse<T> parse(InputStream stream, Type type) throws IOException {
        try (Reader reader = new InputStreamReader(stream, StandardCharsets.UTF_8)) {
            // Gson returns null when the stream holds no JSON at all, and readLocal and get pass
            // that null on.
            return GSON.fromJson(reader, type);
        }
    }
}
