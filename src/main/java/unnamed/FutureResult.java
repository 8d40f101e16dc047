package unnamed;

import com.google.common.util.concurrent.ForwardingListenableFuture;
import com.google.common.util.concurrent.ListenableFuture;

/** The future a SignalSource hands back: a ListenableFuture over the delegate that does the work. */
public final class FutureResult<V> extends ForwardingListenableFuture.SimpleForwardingListenableFuture<V> {
    /**
     * Every call, including cancel and added listeners, goes to the delegate unchanged.
     */
    public FutureResult(ListenableFuture<V> delegate) {
        super(delegate);
    }
}
