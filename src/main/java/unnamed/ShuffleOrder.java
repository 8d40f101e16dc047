/*
 * Stores a fixed play order plus its inverse, so the next or previous entry of any index is found
 * in constant time.
 */
package unnamed;

/** A fixed play order over the indices 0..length-1; -1 means there is no next/previous index. */
public final class ShuffleOrder {
    private final int[] shuffled;
    private final int[] positionOfIndex;

    public ShuffleOrder(int... shuffled) {
        // The array is copied, so later changes to the caller's array do not alter the order.
        this.shuffled = shuffled.clone();
        this.positionOfIndex = new int[shuffled.length];
        for (int position = 0; position < shuffled.length; position++) {
            // Builds the inverse. For {2,0,1} it gives {1,2,0}. Next of 0 is shuffled[2], which is
            // 1, and next of 1 is -1. A value outside 0..length-1 throws
            // ArrayIndexOutOfBoundsException.
            this.positionOfIndex[shuffled[position]] = position;
        }
    }

    public int getLength() {
        return this.shuffled.length;
    }

    public int getFirstIndex() {
        return this.shuffled.length == 0 ? -1 : this.shuffled[0];
    }

    public int getLastIndex() {
        return this.shuffled.length == 0 ? -1 : this.shuffled[this.shuffled.length - 1];
    }

    public int getNextIndex(int index) {
        int position = this.positionOfIndex[index] + 1;
        return position < this.shuffled.length ? this.shuffled[position] : -1;
    }

    public int getPreviousIndex(int index) {
        int position = this.positionOfIndex[index] - 1;
        return position >= 0 ? this.shuffled[position] : -1;
    }
}
