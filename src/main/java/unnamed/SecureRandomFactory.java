/*
 * Gives each thread its own SecureRandom, created lazily on that thread's first get.
 */
package unnamed;

import java.security.SecureRandom;

/** One SecureRandom per thread. */
final class SecureRandomFactory extends ThreadLocal<SecureRandom> {
    @Override
    protected SecureRandom initialValue() {
        return new SecureRandom();
    }
}
