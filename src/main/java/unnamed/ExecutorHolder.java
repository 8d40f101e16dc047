package unnamed;

import java.util.concurrent.Executor;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * The one background executor that loads and saves the app's data.
 */
public final class ExecutorHolder {
    private static final ExecutorHolder instance = new ExecutorHolder();

    /**
     * A cached pool makes threads on demand and reuses idle ones, so tasks never wait in a queue
     * behind each other.
     */
    private final ExecutorService executor = Executors.newCachedThreadPool();

    public static ExecutorHolder getInstance() {
        return instance;
    }

    public Executor getExecutor() {
        return executor;
    }
}
