package unnamed;

import android.net.Uri;

import java.util.Map;

final class ExtractorsFactoryHelper {
    private ExtractorsFactoryHelper() {
    }

    /** The uri and headers do not narrow the choice: every extractor of the factory is tried. */
    static Extractor[] createExtractorsForUri(ExtractorsFactory factory, Uri uri, Map responseHeaders) {
        // Neither uri nor responseHeaders is read, so either may be null.
        return factory.createExtractors();
    }
}
