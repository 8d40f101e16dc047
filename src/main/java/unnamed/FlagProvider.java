/*
 * Reports whether one feature flag is on.
 */
package unnamed;

public interface FlagProvider {
    boolean isEnabled();
}
