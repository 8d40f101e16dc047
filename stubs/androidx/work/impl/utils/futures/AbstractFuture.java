// Stand-in for androidx.work.impl.utils.futures.AbstractFuture (androidx is not served by Maven Central): Guava's AbstractFuture does the work (set, setException, setFuture complete it once).
package androidx.work.impl.utils.futures;

public abstract class AbstractFuture<V> extends com.google.common.util.concurrent.AbstractFuture<V> {
}
