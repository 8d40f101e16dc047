package com.bradato;

import java.util.Properties;

import org.junit.runners.model.InitializationError;
import org.robolectric.RobolectricTestRunner;

/**
 * Runs a test on the resource apk whose ui.json turns multi-app off (src/test/single), so the
 * launcher opens the single-station screen.
 */
public class SingleStationRunner extends RobolectricTestRunner {

    public SingleStationRunner(Class<?> testClass) throws InitializationError {
        super(testClass);
    }

    @Override
    protected Properties getBuildSystemApiProperties() {
        Properties properties = new Properties();
        properties.putAll(super.getBuildSystemApiProperties());
        properties.setProperty("android_resource_apk", "target/resources-single.ap_");
        properties.setProperty("android_merged_assets", "target/assets-single");
        return properties;
    }
}
