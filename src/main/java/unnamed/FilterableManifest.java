package unnamed;

import com.google.android.exoplayer2.offline.StreamKey;

import java.util.List;

/**
 * T is whatever copy returns; nothing ties it to the implementing type.
 */
public interface FilterableManifest<T> {
    /** A copy holding only the streams the keys name. */
    T copy(List<StreamKey> streamKeys);
}
