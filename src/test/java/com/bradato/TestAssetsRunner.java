package com.bradato;

import java.util.Properties;

import org.junit.runners.model.InitializationError;
import org.robolectric.RobolectricTestRunner;

/**
 * Runs a test on the resource apk of one set of test assets (src/test/NAME over the app's own, built
 * by the pom's aapt step).
 */
public abstract class TestAssetsRunner extends RobolectricTestRunner {
    private final String name;

    /**
     * The name picks target/resources-NAME.ap_ and target/assets-NAME.
     */
    protected TestAssetsRunner(Class<?> testClass, String name) throws InitializationError {
        super(testClass);
        this.name = name;
    }

    @Override
    protected Properties getBuildSystemApiProperties() {
        Properties properties = new Properties();
        // The inherited properties are copied first, so only these two entries are overridden.
        properties.putAll(super.getBuildSystemApiProperties());
        // For "single" this gives target/resources-single.ap_.
        properties.setProperty("android_resource_apk", "target/resources-" + name + ".ap_");
        properties.setProperty("android_merged_assets", "target/assets-" + name);
        return properties;
    }

    /**
     * ui.json turns multi-app off, so the launcher opens the single-station screen.
     */
    public static class SingleStation extends TestAssetsRunner {
        public SingleStation(Class<?> testClass) throws InitializationError {
            super(testClass, "single");
        }
    }

    /**
     * config.json turns online mode on, with the API at http://127.0.0.1:8089.
     */
    public static class Online extends TestAssetsRunner {
        public Online(Class<?> testClass) throws InitializationError {
            super(testClass, "online");
        }
    }
}
