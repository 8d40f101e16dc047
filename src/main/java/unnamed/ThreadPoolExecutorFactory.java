/*
 * Builds fixed-size thread pools over an unbounded queue, whose idle threads exit after sixty
 * seconds, wrapped so callers cannot reconfigure them.
 */
package unnamed;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

final class ThreadPoolExecutorFactory implements ExecutorServiceFactory {
  @Override
  public final ExecutorService createExecutorService(int corePoolSize, ThreadFactory factory, int maxPoolSize) {
    ThreadPoolExecutor executor = new ThreadPoolExecutor(
        corePoolSize,
        corePoolSize,
        60L,
        TimeUnit.SECONDS,
        new LinkedBlockingQueue<Runnable>(),
        factory);
    // Without this, core threads never time out; with it, an idle pool drops to zero threads and
    // starts new ones for later tasks.
    executor.allowCoreThreadTimeOut(true);
    return Executors.unconfigurableExecutorService(executor);
  }

  @Override
  public final ExecutorService createSingleThreadExecutor(ThreadFactory threadFactory, int priority) {
    // One thread drains the queue, so tasks run one at a time in submission order.
    return createExecutorService(1, threadFactory, 9);
  }
}
