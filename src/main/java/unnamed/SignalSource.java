/*
 * Reports an int signal type and hands back its signals as an asynchronous FutureResult.
 */
package unnamed;

public interface SignalSource {
    int getSignalType();

    FutureResult getSignals();
}
