/*
 * Mutable holder of a period's uid and its window's index.
 */
package unnamed;

public final class TimelinePeriod {
    public Object uid;
    public int windowIndex;
}
