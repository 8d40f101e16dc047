/*
 * Stateless singleton ExtractorsFactory: the private constructor leaves INSTANCE as the only
 * object. createExtractors returns ExtractorsProvider.createAll(), and the URI variant passes this
 * factory, the URI and the response headers to ExtractorsFactoryHelper.
 */
package unnamed;

import android.net.Uri;

import java.util.Map;

public final class DefaultExtractorsFactory implements ExtractorsFactory {
    public static final DefaultExtractorsFactory INSTANCE = new DefaultExtractorsFactory();

    @Override // unnamed.ExtractorsFactory
    public final Extractor[] createExtractors() {
        return ExtractorsProvider.createAll();
    }

    @Override // unnamed.ExtractorsFactory
    public Extractor[] createExtractorsForUri(Uri uri, Map responseHeaders) {
        return ExtractorsFactoryHelper.createExtractorsForUri(this, uri, responseHeaders);
    }

    private DefaultExtractorsFactory() {
    }
}
