package unnamed;

import android.net.Uri;

import com.google.android.exoplayer2.offline.StreamKey;
import com.google.android.exoplayer2.upstream.ParsingLoadable;

import java.io.IOException;
import java.io.InputStream;
import java.util.List;

public final class FilteringManifestFactory<T extends FilterableManifest<T>> implements ParsingLoadable.Parser<T> {
    private final ParsingLoadable.Parser<? extends T> factory;
    private final List<StreamKey> streamKeys;

    public FilteringManifestFactory(ParsingLoadable.Parser<? extends T> parser, List<StreamKey> streamKeys) {
        this.factory = parser;
        this.streamKeys = streamKeys;
    }

    @Override // com.google.android.exoplayer2.upstream.ParsingLoadable.Parser
    public T parse(Uri uri, InputStream stream) throws IOException {
        FilterableManifest manifest = this.factory.parse(uri, stream);
        List<StreamKey> list = this.streamKeys;
        return (list == null || list.isEmpty()) ? (T) manifest : (T) manifest.copy(this.streamKeys);
    }
}
