package com.syvavia.rxlifecycle.extension.java

import com.syvavia.rxlifecycle.extension.lifecycleEnd
import hu.akarnokd.rxjava.interop.RxJavaInterop
import io.reactivex.BackpressureStrategy
import rx.Observable

/** untilLifecycleEnd as a transformer, for RxJava 1 Observables and callers in Java. */
object ObservableExtension {
    @JvmStatic
    fun <T> untilLifecycleEnd(owner: Any): Observable.Transformer<T, T> = Observable.Transformer { upstream ->
        upstream.takeUntil(RxJavaInterop.toV1Observable(lifecycleEnd(owner), BackpressureStrategy.LATEST))
    }
}
