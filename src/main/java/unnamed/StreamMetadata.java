package unnamed;

/**
 * What a stream says about itself.
 */
public class StreamMetadata {

    /**
     * The track that a stream is playing: its title, its artist and the url of its artwork.
     */
    public static class TrackInfo {
        /**
         * Any field may be null, and setTrackInfo treats null like empty.
         */
        public String title;
        public String artist;
        public String artwork;
    }
}
