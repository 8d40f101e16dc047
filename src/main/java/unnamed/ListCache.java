package unnamed;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.reflect.TypeToken;

import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.Reader;
import java.io.Writer;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.function.Supplier;

/**
 * Lists kept in memory by id, each also saved as one JSON file in the cache directory. An id is
 * saved to disk only when a list type is registered for it or refresh is enabled for it.
 */
public class ListCache {

    private final Supplier<File> directorySupplier;

    private final Gson gson = new Gson();

    private final HashMap<Integer, Type> listTypes = new HashMap<>();

    // Ids without a registered type whose files record the class of their items
    private final HashSet<Integer> refreshIds = new HashSet<>();

    private final HashMap<Integer, ArrayList<?>> lists = new HashMap<>();

    public ListCache(Supplier<File> directorySupplier) {
        this.directorySupplier = directorySupplier;
    }

    public synchronized void registerType(int id, Type listType) {
        listTypes.put(id, listType);
    }

    /**
     * Lets an id with no registered type be saved and read back: its file holds the class name of
     * the items next to the items, so they come back as that class.
     */
    public synchronized void enableRefresh(int id) {
        refreshIds.add(id);
    }

    /**
     * Writes the in-memory list, with the items added to it since, to its file.
     */
    public synchronized void refresh(int id) {
        write(id);
    }

    /**
     * True only for a non-empty list. The call may read the file.
     */
    public synchronized boolean hasValid(int id) {
        ArrayList<?> list = get(id);
        return list != null && list.size() > 0;
    }

    public synchronized void put(int id, int index, Object item) {
        // The list holds Object, so items of any class go in. index must be in 0..size, so the
        // first put needs index 0.
        ArrayList<Object> list = (ArrayList<Object>) get(id);

        if (list == null) {
            list = new ArrayList<>();
            lists.put(id, list);
        }
        list.add(index, item);
        // The whole list is rewritten after each add.
        write(id);
    }

    public synchronized void store(int id, ArrayList<?> list) {
        // Keeps the caller's list itself, not a copy.
        lists.put(id, list);
        write(id);
    }

    /**
     * Drops the in-memory list, so the next get reads the file again.
     */
    public synchronized void invalidate(int id) {
        lists.remove(id);
    }

    /**
     * Returns the in-memory list itself (items added to it are saved by refresh), reading the file
     * when the list is not in memory. Null when neither holds it.
     */
    public synchronized ArrayList<?> get(int id) {
        ArrayList<?> list = lists.get(id);

        if (list == null) {
            list = read(id);

            if (list != null) {
                lists.put(id, list);
            }
        }
        return list;
    }

    public synchronized boolean contains(int id, Object item) {
        ArrayList<?> list = get(id);
        return list != null && list.contains(item);
    }

    public synchronized void clear() {
        lists.clear();
    }

    /**
     * Forgets every in-memory list, so each is read from its file again.
     */
    public synchronized void reset() {
        lists.clear();
    }

    private File getFile(int id) {
        File directory = directorySupplier.get();
        // Example: id 7 gives list_7.json. With no directory, nothing is written or read.
        return directory != null ? new File(directory, "list_" + id + ".json") : null;
    }

    private void write(int id) {
        Type listType = listTypes.get(id);
        File file = getFile(id);

        // For the same id, a registered type wins over refresh.
        if (file == null || (listType == null && !refreshIds.contains(id))) {
            return;
        }
        ArrayList<?> list = lists.get(id);

        // A failure is only printed, and memory keeps the list either way.
        try (Writer writer = new FileWriter(file)) {
            if (listType != null) {
                gson.toJson(list, listType, writer);
            } else {
                JsonObject content = new JsonObject();

                if (list != null && list.size() > 0) {
                    // Only the first item's class is saved, so every item reads back as that
                    // class.
                    content.addProperty("itemClass", list.get(0).getClass().getName());
                }
                content.add("items", gson.toJsonTree(list));
                gson.toJson(content, writer);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private ArrayList<?> read(int id) {
        Type listType = listTypes.get(id);
        File file = getFile(id);

        if (file == null || !file.exists() || (listType == null && !refreshIds.contains(id))) {
            return null;
        }

        try (Reader reader = new FileReader(file)) {
            if (listType != null) {
                return gson.fromJson(reader, listType);
            }
            // Saved shape: {"itemClass": name, "items": [...]}.
            JsonObject content = JsonParser.parseReader(reader).getAsJsonObject();
            // A list saved empty has no item class
            Class<?> itemClass = content.has("itemClass")
                    ? Class.forName(content.get("itemClass").getAsString()) : Object.class;
            return gson.fromJson(content.get("items"), TypeToken.getParameterized(ArrayList.class, itemClass).getType());
        } catch (Exception e) {
            // Bad JSON or an unknown class gives null. get does not cache null, so the next get
            // reads the file again.
            e.printStackTrace();
        }

        return null;
    }
}
