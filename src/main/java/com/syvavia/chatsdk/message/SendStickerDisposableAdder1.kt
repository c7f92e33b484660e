/*
 * Acts as an RxJava Consumer that passes every Disposable it accepts to
 * manageCompletableDisposables, along with the uniqueId fixed at construction.
 */
package com.syvavia.chatsdk.message

import com.syvavia.rxlifecycle.extension.manageCompletableDisposables
import io.reactivex.disposables.Disposable
import io.reactivex.functions.Consumer

class SendStickerDisposableAdder1<T>(private val uniqueId: String) : Consumer<Disposable> {
    override fun accept(it: Disposable) {
        it.manageCompletableDisposables(uniqueId)
    }
}
