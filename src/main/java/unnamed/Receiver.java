/*
 * Declares one callback that receives a Dispatcher, two Targets and an int index.
 */
package unnamed;

public interface Receiver {
    void handle(Dispatcher dispatcher, Target primary, Target secondary, int index);
}
