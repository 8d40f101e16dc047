/*
 * Supplies extractor arrays, either all of them or ones chosen for a uri and its response headers.
 */
package unnamed;

import android.net.Uri;

import java.util.Map;

public interface ExtractorsFactory {
    Extractor[] createExtractors();

    Extractor[] createExtractorsForUri(Uri uri, Map responseHeaders);
}
