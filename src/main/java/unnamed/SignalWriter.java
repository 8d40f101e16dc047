/*
 * Declares a single method that writes one value given as a plain Object.
 */
package unnamed;

public interface SignalWriter {
    void write(Object json);
}
