/*
 * Declares no methods; code can only hold or pass it as a type.
 */
package unnamed;

public interface AppSetClient {
}
