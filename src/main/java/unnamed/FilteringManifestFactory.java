/*
 * Parser decorator: the wrapped parser does the parsing, then the manifest's copy method narrows
 * the result to the given stream keys.
 */
package unnamed;

import android.net.Uri;

import com.google.android.exoplayer2.offline.StreamKey;
import com.google.android.exoplayer2.upstream.ParsingLoadable;

import java.io.IOException;
import java.io.InputStream;
import java.util.List;

public final class FilteringManifestFactory<T extends FilterableManifest<T>> implements ParsingLoadable.Parser<T> {
    private final ParsingLoadable.Parser<? extends T> parser;
    private final List<StreamKey> streamKeys;

    public FilteringManifestFactory(ParsingLoadable.Parser<? extends T> parser, List<StreamKey> streamKeys) {
        this.parser = parser;
        this.streamKeys = streamKeys;
    }

    @Override // com.google.android.exoplayer2.upstream.ParsingLoadable.Parser
    public T parse(Uri uri, InputStream stream) throws IOException {
        T manifest = this.parser.parse(uri, stream);
        // A null or empty key list returns the parsed manifest unchanged, so an empty list keeps
        // every stream rather than none.
        return (streamKeys == null || streamKeys.isEmpty()) ? manifest : manifest.copy(this.streamKeys);
    }
}
