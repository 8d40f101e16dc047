/*
 * Signer that holds an EC private key with an output prefix, a hash type name and an
 * EcdsaEncoding. The key also backs the EcdsaSignJce built at construction.
 */
package unnamed;

import java.security.GeneralSecurityException;
import java.security.interfaces.ECPrivateKey;

public final class EcdsaSigner implements Signer {
    private final byte[] outputPrefix;
    private final String hashType;
    private final EcdsaSignJce signer;
    private final EcdsaEncoding encoding;
    private final ECPrivateKey privateKey;

    public EcdsaSigner(ECPrivateKey privateKey, byte[] outputPrefix, String hashType, int i, EcdsaEncoding encoding) throws GeneralSecurityException {
        this.privateKey = privateKey;
        // This is the only call in the constructor, so the declared GeneralSecurityException can
        // only come from here.
        this.signer = new EcdsaSignJce(privateKey);
        this.outputPrefix = outputPrefix;
        this.hashType = hashType;
        this.encoding = encoding;
    }
}
