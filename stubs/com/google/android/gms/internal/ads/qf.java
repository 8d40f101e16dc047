// Stand-in for com.google.android.gms.internal.ads.qf (Play services ads are not served by Maven Central): the immediate-future factory; Guava does the work.
package com.google.android.gms.internal.ads;

import com.google.common.util.concurrent.Futures;

import unnamed.FutureResult;

public final class qf {
    private qf() {
    }

    /** A future already completed with the value. */
    public static <V> FutureResult<V> i(V value) {
        return new FutureResult<>(Futures.immediateFuture(value));
    }
}
