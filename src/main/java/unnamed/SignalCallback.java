/*
 * Declares an empty callback type with no methods for signal handling.
 */
package unnamed;

public interface SignalCallback {
}
