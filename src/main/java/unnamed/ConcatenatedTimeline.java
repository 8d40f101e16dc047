/*
 * Presents a sequence of child timelines as one timeline. It shifts window and period indices by
 * each child's first index and wraps child uids into Pairs. Subclasses supply the maps between
 * global indices, child indices and child uids. Each public method finds the child, delegates with
 * a local index, then shifts the result back to global numbering. Navigation skips empty children,
 * follows index order or the ShuffleOrder, and handles repeat mode 2 across the whole sequence.
 */
package unnamed;

import android.util.Pair;

import java.util.Objects;

public abstract class ConcatenatedTimeline extends Timeline {
    /**
     * Taken from shuffleOrder.getLength(), so the shuffle order needs exactly one entry per child.
     */
    private final int childCount;
    private final ShuffleOrder shuffleOrder;

    /**
     * The lookups must agree with each other: child c owns the global windows and periods that
     * start at its first index and run up to the next child's first index. getIndexOfPeriod treats
     * -1 from this method as an unknown child.
     */
    protected abstract int getChildIndexByChildUid(Object childUid);

    protected abstract int getChildIndexByPeriodIndex(int periodIndex);

    protected abstract int getChildIndexByWindowIndex(int windowIndex);

    protected abstract Object getChildUidByChildIndex(int childIndex);

    protected abstract int getFirstPeriodIndexByChildIndex(int childIndex);

    protected abstract int getFirstWindowIndexByChildIndex(int childIndex);

    protected abstract Timeline getTimelineByChildIndex(int childIndex);

    @Override // unnamed.Timeline
    public final int getIndexOfPeriod(Object periodUid) {
        int periodIndexInChild;
        // Period uids here take the form Pair(childUid, uid inside the child); any other object
        // gives -1.
        if (!(periodUid instanceof Pair)) {
            return -1;
        }
        Pair pair = (Pair) periodUid;
        Object childUid = pair.first;
        Object periodUidInChild = pair.second;
        int childIndexByChildUid = getChildIndexByChildUid(childUid);
        if (childIndexByChildUid == -1 || (periodIndexInChild = getTimelineByChildIndex(childIndexByChildUid).getIndexOfPeriod(periodUidInChild)) == -1) {
            return -1;
        }
        // Example: if child 2 starts at global period 5 and finds the inner uid at its index 1,
        // the result is 6.
        return getFirstPeriodIndexByChildIndex(childIndexByChildUid) + periodIndexInChild;
    }

    @Override // unnamed.Timeline
    public final TimelinePeriod getPeriod(int periodIndex, TimelinePeriod period, boolean setIds) {
        int childIndexByPeriodIndex = getChildIndexByPeriodIndex(periodIndex);
        int firstWindowIndexByChildIndex = getFirstWindowIndexByChildIndex(childIndexByPeriodIndex);
        int firstPeriodIndex = getFirstPeriodIndexByChildIndex(childIndexByPeriodIndex);
        // The child receives a local index: global period 7 in a child starting at 5 is its period
        // 2. The lines below convert the child-relative values it fills in.
        getTimelineByChildIndex(childIndexByPeriodIndex).getPeriod(periodIndex - firstPeriodIndex, period, setIds);
        period.windowIndex += firstWindowIndexByChildIndex;
        if (setIds) {
            Object childUidByChildIndex = getChildUidByChildIndex(childIndexByPeriodIndex);
            Object periodUid = period.uid;
            // With setIds the child must have set a uid, or requireNonNull throws. The uid is then
            // wrapped as Pair(childUid, uid) so getIndexOfPeriod and getPeriodByUid can route it
            // back.
            Objects.requireNonNull(periodUid);
            period.uid = Pair.create(childUidByChildIndex, periodUid);
        }
        return period;
    }

    @Override // unnamed.Timeline
    public final TimelineWindow getWindow(int windowIndex, TimelineWindow window, long positionUs) {
        int childIndexByWindowIndex = getChildIndexByWindowIndex(windowIndex);
        int firstWindowIndexByChildIndex = getFirstWindowIndexByChildIndex(childIndexByWindowIndex);
        int firstPeriodIndexByChildIndex = getFirstPeriodIndexByChildIndex(childIndexByWindowIndex);
        getTimelineByChildIndex(childIndexByWindowIndex).getWindow(windowIndex - firstWindowIndexByChildIndex, window, positionUs);
        Object childUidByChildIndex = getChildUidByChildIndex(childIndexByWindowIndex);
        Object windowUid = window.uid;
        // A window uid equal to DEFAULT_UID becomes the child uid alone; any other uid becomes
        // Pair(childUid, windowUid).
        if (!TimelineWindow.DEFAULT_UID.equals(windowUid)) {
            childUidByChildIndex = Pair.create(childUidByChildIndex, windowUid);
        }
        window.uid = childUidByChildIndex;
        // Period bounds shift like the window index: a window spanning child periods 0..1, in a
        // child whose periods start at 4, becomes 4..5.
        window.firstPeriodIndex += firstPeriodIndexByChildIndex;
        window.lastPeriodIndex += firstPeriodIndexByChildIndex;
        return window;
    }

    @Override // unnamed.Timeline
    public final Object getUidOfPeriod(int periodIndex) {
        int childIndexByPeriodIndex = getChildIndexByPeriodIndex(periodIndex);
        return Pair.create(getChildUidByChildIndex(childIndexByPeriodIndex), getTimelineByChildIndex(childIndexByPeriodIndex).getUidOfPeriod(periodIndex - getFirstPeriodIndexByChildIndex(childIndexByPeriodIndex)));
    }

    @Override // unnamed.Timeline
    public final int getFirstWindowIndex(boolean shuffleModeEnabled) {
        // With no children there are no windows.
        if (this.childCount == 0) {
            return -1;
        }
        int nextChildIndex = shuffleModeEnabled ? this.shuffleOrder.getFirstIndex() : 0;
        // Empty children are skipped in index or shuffle order; if every child is empty the result
        // is -1.
        while (getTimelineByChildIndex(nextChildIndex).isEmpty()) {
            nextChildIndex = getNextChildIndex(nextChildIndex, shuffleModeEnabled);
            if (nextChildIndex == -1) {
                return -1;
            }
        }
        return getFirstWindowIndexByChildIndex(nextChildIndex) + getTimelineByChildIndex(nextChildIndex).getFirstWindowIndex(shuffleModeEnabled);
    }

    @Override // unnamed.Timeline
    public final int getLastWindowIndex(boolean shuffleModeEnabled) {
        if (this.childCount == 0) {
            return -1;
        }
        // Mirrors getFirstWindowIndex, walking backward from the last child or the shuffle order's
        // last index.
        int previousChildIndex = shuffleModeEnabled ? this.shuffleOrder.getLastIndex() : this.childCount - 1;
        while (getTimelineByChildIndex(previousChildIndex).isEmpty()) {
            previousChildIndex = getPreviousChildIndex(previousChildIndex, shuffleModeEnabled);
            if (previousChildIndex == -1) {
                return -1;
            }
        }
        return getFirstWindowIndexByChildIndex(previousChildIndex) + getTimelineByChildIndex(previousChildIndex).getLastWindowIndex(shuffleModeEnabled);
    }

    @Override // unnamed.Timeline
    public final int getNextWindowIndex(int windowIndex, int repeatMode, boolean shuffleModeEnabled) {
        int childIndexByWindowIndex = getChildIndexByWindowIndex(windowIndex);
        int firstWindowIndexByChildIndex = getFirstWindowIndexByChildIndex(childIndexByWindowIndex);
        // Repeat mode 2 reaches the child as 0, so the child returns -1 at its end instead of
        // wrapping to its own start. Other modes pass through unchanged.
        int nextWindowIndexInChild = getTimelineByChildIndex(childIndexByWindowIndex).getNextWindowIndex(windowIndex - firstWindowIndexByChildIndex, repeatMode == 2 ? 0 : repeatMode, shuffleModeEnabled);
        if (nextWindowIndexInChild != -1) {
            return firstWindowIndexByChildIndex + nextWindowIndexInChild;
        }
        // The child has no next window, so move on to the next non-empty child. Example with
        // window counts [2, 0, 3] and no shuffle: from global window 1, child 1 is skipped and the
        // result is child 2's offset 2 plus its first window 0, giving 2.
        int nextChildIndex = getNextChildIndex(childIndexByWindowIndex, shuffleModeEnabled);
        while (nextChildIndex != -1 && getTimelineByChildIndex(nextChildIndex).isEmpty()) {
            nextChildIndex = getNextChildIndex(nextChildIndex, shuffleModeEnabled);
        }
        if (nextChildIndex != -1) {
            return getFirstWindowIndexByChildIndex(nextChildIndex) + getTimelineByChildIndex(nextChildIndex).getFirstWindowIndex(shuffleModeEnabled);
        } else if (repeatMode == 2) {
            return getFirstWindowIndex(shuffleModeEnabled);
        } else {
            return -1;
        }
    }

    @Override // unnamed.Timeline
    public final int getPreviousWindowIndex(int windowIndex, int repeatMode, boolean shuffleModeEnabled) {
        int childIndexByWindowIndex = getChildIndexByWindowIndex(windowIndex);
        int firstWindowIndexByChildIndex = getFirstWindowIndexByChildIndex(childIndexByWindowIndex);
        // Reverse of getNextWindowIndex: it uses the last window of the previous non-empty child,
        // and mode 2 wraps to the overall last window.
        int previousWindowIndexInChild = getTimelineByChildIndex(childIndexByWindowIndex).getPreviousWindowIndex(windowIndex - firstWindowIndexByChildIndex, repeatMode == 2 ? 0 : repeatMode, shuffleModeEnabled);
        if (previousWindowIndexInChild != -1) {
            return firstWindowIndexByChildIndex + previousWindowIndexInChild;
        }
        int previousChildIndex = getPreviousChildIndex(childIndexByWindowIndex, shuffleModeEnabled);
        while (previousChildIndex != -1 && getTimelineByChildIndex(previousChildIndex).isEmpty()) {
            previousChildIndex = getPreviousChildIndex(previousChildIndex, shuffleModeEnabled);
        }
        if (previousChildIndex != -1) {
            return getFirstWindowIndexByChildIndex(previousChildIndex) + getTimelineByChildIndex(previousChildIndex).getLastWindowIndex(shuffleModeEnabled);
        } else if (repeatMode == 2) {
            return getLastWindowIndex(shuffleModeEnabled);
        }
        return -1;
    }

    @Override // unnamed.Timeline
    public final TimelinePeriod getPeriodByUid(Object uid, TimelinePeriod period) {
        // Precondition: uid is a Pair(childUid, inner uid) with a known child uid, as built by
        // getUidOfPeriod. Only getIndexOfPeriod checks for other input.
        Pair pair = (Pair) uid;
        Object childUid = pair.first;
        Object periodUidInChild = pair.second;
        int childIndexByChildUid = getChildIndexByChildUid(childUid);
        int firstWindowIndexByChildIndex = getFirstWindowIndexByChildIndex(childIndexByChildUid);
        getTimelineByChildIndex(childIndexByChildUid).getPeriodByUid(periodUidInChild, period);
        period.windowIndex += firstWindowIndexByChildIndex;
        // Stores the composite uid back in place of the child's inner uid, so the period carries
        // the uid the caller passed.
        period.uid = uid;
        return period;
    }

    public ConcatenatedTimeline(boolean isAtomic, ShuffleOrder shuffleOrder, byte[] data) {
        this.shuffleOrder = shuffleOrder;
        this.childCount = shuffleOrder.getLength();
    }

    /**
     * Without shuffle, children follow index order and -1 comes after the last one. With shuffle,
     * the ShuffleOrder's answer is used as is, and callers stop on -1.
     */
    private final int getNextChildIndex(int childIndex, boolean shuffleModeEnabled) {
        if (shuffleModeEnabled) {
            return this.shuffleOrder.getNextIndex(childIndex);
        }
        return childIndex < this.childCount - 1 ? childIndex + 1 : -1;
    }

    private final int getPreviousChildIndex(int childIndex, boolean shuffleModeEnabled) {
        if (shuffleModeEnabled) {
            return this.shuffleOrder.getPreviousIndex(childIndex);
        }
        // Backward counterpart: -1 comes before child 0.
        return childIndex > 0 ? childIndex - 1 : -1;
    }
}
