package com.syvavia.rxlifecycle.extension.java

import com.syvavia.rxlifecycle.extension.untilLifecycleEnd
import io.reactivex.CompletableTransformer

/** untilLifecycleEnd as a transformer, for callers in Java. */
object CompletableExtension {
    @JvmStatic
    fun untilLifecycleEnd(owner: Any): CompletableTransformer =
        CompletableTransformer { upstream -> upstream.untilLifecycleEnd(owner) }
}
