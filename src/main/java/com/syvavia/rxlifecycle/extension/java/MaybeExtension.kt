package com.syvavia.rxlifecycle.extension.java

import com.syvavia.rxlifecycle.extension.untilLifecycleEnd
import io.reactivex.MaybeTransformer

/** untilLifecycleEnd as a transformer, for callers in Java. */
object MaybeExtension {
    @JvmStatic
    fun <T> untilLifecycleEnd(owner: Any): MaybeTransformer<T, T> =
        MaybeTransformer { upstream -> upstream.untilLifecycleEnd(owner) }
}
