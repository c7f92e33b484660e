/*
 * Each time this RxJava Action runs, it calls removeCompletableDisposable on the uniqueId it was
 * built with.
 */
package com.syvavia.chatsdk.message

import com.syvavia.rxlifecycle.extension.removeCompletableDisposable
import io.reactivex.functions.Action

class ComposeBarDisposableRemover6(private val uniqueId: String) : Action {
    override fun run() {
        uniqueId.removeCompletableDisposable()
    }
}
