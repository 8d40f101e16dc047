// Stand-in for com.google.android.exoplayer2.upstream.ParsingLoadable (ExoPlayer is not served by Maven Central): only its Parser type.
package com.google.android.exoplayer2.upstream;

import android.net.Uri;

import java.io.IOException;
import java.io.InputStream;

public final class ParsingLoadable {
    private ParsingLoadable() {
    }

    /** Turns the loaded bytes of a uri into an object. */
    public interface Parser<T> {
        T parse(Uri uri, InputStream stream) throws IOException;
    }
}
