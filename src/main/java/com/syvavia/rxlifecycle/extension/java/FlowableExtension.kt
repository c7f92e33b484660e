package com.syvavia.rxlifecycle.extension.java

import com.syvavia.rxlifecycle.extension.untilLifecycleEnd
import io.reactivex.FlowableTransformer

/** untilLifecycleEnd as a transformer, for callers in Java. */
object FlowableExtension {
    @JvmStatic
    fun <T> untilLifecycleEnd(owner: Any): FlowableTransformer<T, T> =
        FlowableTransformer { upstream -> upstream.untilLifecycleEnd(owner) }
}
