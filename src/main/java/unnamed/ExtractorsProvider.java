package unnamed;

final class ExtractorsProvider {
    private ExtractorsProvider() {
    }

    /** A new array each call. The app carries no container extractors, so it is empty. */
    static Extractor[] createAll() {
        // Zero length, never null, so callers can loop over it without a check.
        return new Extractor[0];
    }
}
