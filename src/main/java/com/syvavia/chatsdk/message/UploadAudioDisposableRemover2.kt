/*
 * Rx Action that, when run, removes the completable disposable registered under its unique id.
 */
package com.syvavia.chatsdk.message

import com.syvavia.rxlifecycle.extension.removeCompletableDisposable

import io.reactivex.functions.Action

class UploadAudioDisposableRemover2 (private val uniqueId: String) : Action {
    @Throws(Exception::class)
    override fun run() {
        removeCompletableDisposable(uniqueId)
    }
}
