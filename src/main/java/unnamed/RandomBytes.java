package unnamed;

import java.security.SecureRandom;

public final class RandomBytes {
    private static final ThreadLocal secureRandom = new SecureRandomFactory();

    public static byte[] randomBytes(int size) {
        byte[] bytes = new byte[size];
        ((SecureRandom) secureRandom.get()).nextBytes(bytes);
        return bytes;
    }
}
