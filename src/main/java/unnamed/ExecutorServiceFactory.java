/*
 * Makes executors from a thread factory: either a pool sized by core and maximum thread counts, or
 * a single-thread executor with a priority.
 */
package unnamed;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.ThreadFactory;

public interface ExecutorServiceFactory {
    ExecutorService createExecutorService(int corePoolSize, ThreadFactory factory, int maxPoolSize);

    ExecutorService createSingleThreadExecutor(ThreadFactory threadFactory, int priority);
}
