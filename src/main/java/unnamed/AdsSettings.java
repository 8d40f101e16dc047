/*
 * A single shared key-value store of ad settings, backed by a ConcurrentHashMap so that several
 * threads may read and write it at once.
 */
package unnamed;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/** Process-wide ad settings by key; an unset key reads as null. */
public final class AdsSettings {
    private static final AdsSettings INSTANCE = new AdsSettings();

    /**
     * ConcurrentHashMap rejects null, so set with a null key or null value throws
     * NullPointerException.
     */
    private final Map<String, Object> values = new ConcurrentHashMap<>();

    private AdsSettings() {
    }

    public static AdsSettings getInstance() {
        return INSTANCE;
    }

    public Object get(String key) {
        return this.values.get(key);
    }

    public void set(String key, Object value) {
        this.values.put(key, value);
    }
}
