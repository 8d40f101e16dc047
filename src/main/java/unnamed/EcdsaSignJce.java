package unnamed;

import java.security.GeneralSecurityException;
import java.security.Signature;
import java.security.interfaces.ECPrivateKey;

public final class EcdsaSignJce {
    /** Throws when the JDK cannot sign with the key. */
    public EcdsaSignJce(ECPrivateKey privateKey) throws GeneralSecurityException {
        // The Signature only checks the key and is then dropped; nothing is kept for signing.
        Signature.getInstance("SHA256withECDSA").initSign(privateKey);
    }
}
