/*
 * A no-argument action that AdsManager and ConsentManager run when their step ends.
 */
package unnamed;

public interface ActionCallback {
    void run();
}
