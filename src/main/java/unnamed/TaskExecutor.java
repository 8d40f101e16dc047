/*
 * Wraps an ExecutorService so each submitted Callable returns a FutureResult, a ListenableFuture
 * that accepts completion listeners and callbacks.
 */
package unnamed;

import com.google.common.util.concurrent.ListeningExecutorService;
import com.google.common.util.concurrent.MoreExecutors;

import java.util.concurrent.Callable;
import java.util.concurrent.ExecutorService;

public final class TaskExecutor {
    private final ListeningExecutorService executor;

    public TaskExecutor(ExecutorService executor) {
        // The decorator sends the tasks to the given executor.
        this.executor = MoreExecutors.listeningDecorator(executor);
    }

    public <V> FutureResult<V> submit(Callable<V> task) {
        return new FutureResult<>(this.executor.submit(task));
    }
}
