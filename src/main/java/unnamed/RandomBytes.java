/*
 * Fills a new array of size bytes from the calling thread's SecureRandom, held in a ThreadLocal;
 * size 0 gives an empty array.
 */
package unnamed;

import java.security.SecureRandom;

public final class RandomBytes {
    private static final ThreadLocal<SecureRandom> secureRandom = new SecureRandomFactory();

    public static byte[] randomBytes(int size) {
        byte[] bytes = new byte[size];
        secureRandom.get().nextBytes(bytes);
        return bytes;
    }
}
