package unnamed;

/**
 * Holds key strings only and cannot be instantiated.
 */
public final class ConfigKeys {
    /** Semicolon-separated class names of the mediation adapters to ask for versions. */
    public static final String ADAPTER_CLASS_NAMES = "gads:adapter_class_names";

    private ConfigKeys() {
    }
}
