/*
 * Names two ECDSA signature formats: fixed-width IEEE P1363 and ASN.1 DER.
 */
package unnamed;

public enum EcdsaEncoding {
    IEEE_P1363,
    DER
}
