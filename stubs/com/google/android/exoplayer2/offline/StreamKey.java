// Stand-in for com.google.android.exoplayer2.offline.StreamKey (ExoPlayer is not served by Maven Central): names one stream of a manifest.
package com.google.android.exoplayer2.offline;

/**
 * This stub has no equals or hashCode, so two keys with the same indices compare unequal, unlike
 * ExoPlayer's StreamKey.
 */
public final class StreamKey {
    public final int periodIndex;
    public final int groupIndex;
    public final int streamIndex;

    public StreamKey(int periodIndex, int groupIndex, int streamIndex) {
        this.periodIndex = periodIndex;
        this.groupIndex = groupIndex;
        this.streamIndex = streamIndex;
    }
}
