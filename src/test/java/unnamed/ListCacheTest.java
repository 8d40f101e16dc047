/*
 * Checks that ListCache keeps lists on disk, so a second cache opened on the same directory reads
 * stored, refreshed and later-written lists back.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.bradato.model.RadioModel;
import com.google.gson.reflect.TypeToken;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;

public class ListCacheTest {

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    private ListCache newCache(File directory) {
        ListCache cache = new ListCache(() -> directory);
        // Registers the element type for key 2 so its list can be read back as RadioModels; key 9
        // is enabled for refresh.
        cache.registerType(2, new TypeToken<ArrayList<RadioModel>>() {}.getType());
        cache.enableRefresh(9);
        return cache;
    }

    @Test
    public void storedListsReadBackFromDisk() throws Exception {
        File directory = folder.newFolder();
        ListCache cache = newCache(directory);
        ArrayList<RadioModel> radios = new ArrayList<>(Arrays.asList(new RadioModel(1, "One", null)));
        cache.store(2, radios);
        cache.store(9, new ArrayList<>(radios));
        // an appended item reaches the file through refresh
        radios.add(new RadioModel(2, "Two", null));
        cache.refresh(2);

        ListCache reopened = newCache(directory);
        assertTrue(reopened.hasValid(9));
        assertEquals(2, reopened.get(2).size());
        RadioModel single = (RadioModel) reopened.get(9).get(0);
        assertEquals("One", single.getName());

        cache.put(2, 0, new RadioModel(3, "Three", null));
        reopened.invalidate(2);
        // After the first cache writes item 0 and the reopened cache invalidates key 2, the read
        // must see it. The expected model has an empty name, so this relies on RadioModel equality
        // ignoring the name.
        assertEquals(new RadioModel(3, "", null), reopened.get(2).get(0));
        assertTrue(reopened.contains(2, new RadioModel(2, "", null)));
    }
}
