// Stand-in for the radio API server: answers the app's API calls from the JSON files of src/main/assets.
package radioapi;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.io.Reader;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

/**
 * GET /api/radios, /api/genres, /api/themes and /api/ui, each with api_key, answer the data of
 * radios.json, genres.json, themes.json and ui.json in the envelope {"status", "message", "data"}.
 * Optional parameters: featured (radios whose "featured" equals it), genre_id (radios whose
 * "genres" hold it), q (radios whose name or tags contain it, ignoring case), then offset and limit
 * pick a page. A wrong api key (config.json's apiKey) gets status 401.
 */
public class RadioApiServer {

    /**
     * Usage: RadioApiServer [port] [assets directory]; port 0 (the default is 8080) takes any free
     * port. Serves on the loopback address only.
     */
    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 8080;
        File assetsDir = new File(args.length > 1 ? args[1] : "src/main/assets");
        HttpServer server = start(port, assetsDir);
        System.out.println("Radio API stand-in at http://127.0.0.1:" + server.getAddress().getPort()
                + " serving " + assetsDir.getAbsolutePath());
    }

    /**
     * Starts the server on the loopback address; getAddress().getPort() gives the bound port and
     * stop(0) ends it.
     */
    public static HttpServer start(int port, File assetsDir) throws IOException {
        HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/api/", exchange -> handle(exchange, assetsDir));
        server.start();
        return server;
    }

    private static void handle(HttpExchange exchange, File assetsDir) throws IOException {
        try {
            Map<String, String> parameters = parseQuery(exchange.getRequestURI().getRawQuery());
            JsonObject config = readFile(assetsDir, "config.json").getAsJsonArray("data").get(0).getAsJsonObject();

            if (!config.get("apiKey").getAsString().equals(parameters.get("api_key"))) {
                send(exchange, 401, "Invalid API key", null);
                return;
            }
            String name = exchange.getRequestURI().getPath().substring("/api/".length());
            File file = new File(assetsDir, name + ".json");

            if (name.contains("/") || !file.isFile() || name.equals("config")) {
                send(exchange, 404, "Unknown path " + exchange.getRequestURI().getPath(), null);
                return;
            }
            JsonArray data = filter(readFile(assetsDir, file.getName()).getAsJsonArray("data"), parameters);
            send(exchange, 200, "", page(data, parameters));
        } catch (Exception e) {
            e.printStackTrace();
            send(exchange, 500, String.valueOf(e), null);
        }
    }

    private static JsonArray filter(JsonArray items, Map<String, String> parameters) {
        String featured = parameters.get("featured");
        String genreId = parameters.get("genre_id");
        String query = parameters.containsKey("q") ? parameters.get("q").toLowerCase(Locale.ROOT) : null;
        JsonArray result = new JsonArray();

        for (JsonElement element : items) {
            JsonObject item = element.getAsJsonObject();

            if (featured != null && !featured.equals(text(item, "featured"))) {
                continue;
            }
            if (genreId != null && !hasGenre(item, Long.parseLong(genreId))) {
                continue;
            }
            if (query != null && !text(item, "name").toLowerCase(Locale.ROOT).contains(query)
                    && !text(item, "tags").toLowerCase(Locale.ROOT).contains(query)) {
                continue;
            }
            result.add(item);
        }
        return result;
    }

    private static boolean hasGenre(JsonObject item, long genreId) {
        if (item.has("genres") && item.get("genres").isJsonArray()) {
            for (JsonElement id : item.getAsJsonArray("genres")) {
                if (!id.isJsonNull() && id.getAsLong() == genreId) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * The value of a field as text, "" when it is missing or null.
     */
    private static String text(JsonObject item, String field) {
        JsonElement value = item.get(field);
        return (value == null || value.isJsonNull()) ? "" : value.getAsString();
    }

    private static JsonArray page(JsonArray items, Map<String, String> parameters) {
        int offset = parameters.containsKey("offset") ? Integer.parseInt(parameters.get("offset")) : 0;
        int limit = parameters.containsKey("limit") ? Integer.parseInt(parameters.get("limit")) : items.size();
        JsonArray result = new JsonArray();

        for (int i = Math.max(offset, 0); i < items.size() && result.size() < limit; i++) {
            result.add(items.get(i));
        }
        return result;
    }

    private static Map<String, String> parseQuery(String rawQuery) {
        Map<String, String> parameters = new HashMap<>();

        if (rawQuery != null) {
            for (String pair : rawQuery.split("&")) {
                int equals = pair.indexOf('=');

                if (equals > 0) {
                    parameters.put(URLDecoder.decode(pair.substring(0, equals), StandardCharsets.UTF_8),
                            URLDecoder.decode(pair.substring(equals + 1), StandardCharsets.UTF_8));
                }
            }
        }
        return parameters;
    }

    private static JsonObject readFile(File assetsDir, String fileName) throws IOException {
        try (Reader reader = Files.newBufferedReader(new File(assetsDir, fileName).toPath(), StandardCharsets.UTF_8)) {
            return JsonParser.parseReader(reader).getAsJsonObject();
        }
    }

    private static void send(HttpExchange exchange, int status, String message, JsonArray data) throws IOException {
        JsonObject envelope = new JsonObject();
        envelope.addProperty("status", status);
        envelope.addProperty("message", message);

        if (data != null) {
            envelope.add("data", data);
        }
        byte[] body = envelope.toString().getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(status, body.length);

        try (OutputStream stream = exchange.getResponseBody()) {
            stream.write(body);
        }
    }
}
