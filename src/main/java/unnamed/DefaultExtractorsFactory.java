package unnamed;

import android.net.Uri;

import java.util.Map;

public final class DefaultExtractorsFactory implements ExtractorsFactory {
    public static final DefaultExtractorsFactory INSTANCE;

    @Override // unnamed.ExtractorsFactory
    public final Extractor[] createExtractors() {
        return ExtractorsProvider.createAll();
    }

    @Override // unnamed.ExtractorsFactory
    public Extractor[] createExtractorsForUri(Uri uri, Map responseHeaders) {
        Extractor[] extractors;
        extractors = ExtractorsFactoryHelper.createExtractorsForUri(this, uri, responseHeaders);
        return extractors;
    }

    private DefaultExtractorsFactory() {
    }

    static {
        DefaultExtractorsFactory defaultExtractorsFactory = new DefaultExtractorsFactory();
        INSTANCE = defaultExtractorsFactory;
    }
}
