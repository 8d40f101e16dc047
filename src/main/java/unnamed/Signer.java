/*
 * Declares an empty marker type with no methods for signing.
 */
package unnamed;

public interface Signer {
}
