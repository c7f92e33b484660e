/*
 * On each run, this RxJava Action calls removeCompletableDisposable on the uniqueId fixed at
 * construction.
 */
package com.syvavia.chatsdk.message

import com.syvavia.rxlifecycle.extension.removeCompletableDisposable
import io.reactivex.functions.Action

class ComposeBarDisposableRemover2(private val uniqueId: String) : Action {
    override fun run() {
        uniqueId.removeCompletableDisposable()
    }
}
