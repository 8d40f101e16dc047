/*
 * Base for a playable sequence: subclasses supply the window and period counts, lookups and uids,
 * and the concrete methods here derive emptiness and window navigation from them. In this base
 * class the first and last indices ignore the shuffle flag. Navigation then walks indices in plain
 * order and either wraps or stops at the ends, depending on the repeat mode. An empty timeline
 * reports -1 for both its first and last index.
 */
package unnamed;

/**
 * Windows and periods of a playable sequence. Repeat modes: 0 off, 1 repeat the window, 2 repeat
 * the whole timeline. Without a shuffle order of its own, the shuffled sequence is the plain one.
 */
public abstract class Timeline {
    public abstract int getWindowCount();

    public abstract int getPeriodCount();

    public abstract TimelineWindow getWindow(int windowIndex, TimelineWindow window, long positionUs);

    public abstract TimelinePeriod getPeriod(int periodIndex, TimelinePeriod period, boolean setIds);

    public abstract int getIndexOfPeriod(Object periodUid);

    public abstract Object getUidOfPeriod(int periodIndex);

    public boolean isEmpty() {
        return getWindowCount() == 0;
    }

    public int getFirstWindowIndex(boolean shuffleModeEnabled) {
        return isEmpty() ? -1 : 0;
    }

    public int getLastWindowIndex(boolean shuffleModeEnabled) {
        return isEmpty() ? -1 : getWindowCount() - 1;
    }

    /**
     * Mode 1 stays on the same window. At the last index, mode 2 wraps to the first and any other
     * mode returns -1: with 3 windows, index 2 gives 0 under mode 2 and -1 under mode 0.
     */
    public int getNextWindowIndex(int windowIndex, int repeatMode, boolean shuffleModeEnabled) {
        if (repeatMode == 1) {
            return windowIndex;
        }
        if (windowIndex == getLastWindowIndex(shuffleModeEnabled)) {
            return repeatMode == 2 ? getFirstWindowIndex(shuffleModeEnabled) : -1;
        }
        return windowIndex + 1;
    }

    /**
     * Mirrors the next-window rule: at the first index mode 2 wraps to the last, so with 3 windows
     * index 0 gives 2, and without mode 2 it gives -1.
     */
    public int getPreviousWindowIndex(int windowIndex, int repeatMode, boolean shuffleModeEnabled) {
        if (repeatMode == 1) {
            return windowIndex;
        }
        if (windowIndex == getFirstWindowIndex(shuffleModeEnabled)) {
            return repeatMode == 2 ? getLastWindowIndex(shuffleModeEnabled) : -1;
        }
        return windowIndex - 1;
    }

    /**
     * Resolves the uid to an index through the subclass lookup, then fills the caller's period
     * with ids set. What happens for an unknown uid depends on that lookup.
     */
    public TimelinePeriod getPeriodByUid(Object periodUid, TimelinePeriod period) {
        return getPeriod(getIndexOfPeriod(periodUid), period, true);
    }
}
