package com.syvavia.chatsdk.message

import com.syvavia.rxlifecycle.extension.removeCompletableDisposable
import io.reactivex.functions.Action

/**
 * Same removal as its sibling Action, using the shared uniqueId.
 */
class `ComposeBarFragment$onActivityResult$$inlined$untilLifecycleEnd$default$6`(private val uniqueId: String) : Action {
    override fun run() {
        uniqueId.removeCompletableDisposable()
    }
}
