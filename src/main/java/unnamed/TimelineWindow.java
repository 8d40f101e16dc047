package unnamed;

/**
 * Plain mutable fields; a Timeline's getWindow takes one as its argument.
 */
public final class TimelineWindow {
    /** The uid of a window that has no uid of its own. */
    public static final Object DEFAULT_UID = new Object();

    public Object uid;
    public int firstPeriodIndex;
    public int lastPeriodIndex;
}
