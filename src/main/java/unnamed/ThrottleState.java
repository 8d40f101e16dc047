/*
 * A single volatile flag, so a set on one thread is seen by others.
 */
package unnamed;

public final class ThrottleState {
    private volatile boolean requested;

    public boolean isRequested() {
        return this.requested;
    }

    public void setRequested(boolean requested) {
        this.requested = requested;
    }
}
