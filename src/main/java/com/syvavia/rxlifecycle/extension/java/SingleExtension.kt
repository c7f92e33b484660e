package com.syvavia.rxlifecycle.extension.java

import com.syvavia.rxlifecycle.extension.untilLifecycleEnd
import io.reactivex.SingleTransformer

/** untilLifecycleEnd as a transformer, for callers in Java. */
object SingleExtension {
    @JvmStatic
    fun <T> untilLifecycleEnd(owner: Any): SingleTransformer<T, T> =
        SingleTransformer { upstream -> upstream.untilLifecycleEnd(owner) }
}
