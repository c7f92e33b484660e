/*
 * Acts as an RxJava Consumer that hands each Disposable it receives to
 * manageCompletableDisposables, together with the uniqueId given at construction.
 */
package com.syvavia.chatsdk.message

import com.syvavia.rxlifecycle.extension.manageCompletableDisposables
import io.reactivex.disposables.Disposable
import io.reactivex.functions.Consumer

class SetupEventDisposableAdder1<T>(private val uniqueId: String) : Consumer<Disposable> {
    override fun accept(it: Disposable) {
        it.manageCompletableDisposables(uniqueId)
    }
}
