/*
 * Acts only on session teardown. The base class calls destroy on a Destroy life-cycle event, and
 * this component then empties every table of the user database on the IO scheduler. establish only
 * logs, and the state and token hooks do nothing.
 */
package com.elvivik.socialcloud.sdk.core.session.component

import com.elvivik.socialcloud.sdk.core.session.eventbus.SessionLifeCycleEventBus
import com.elvivik.socialcloud.sdk.core.session.eventbus.SessionStateEventBus
import com.elvivik.socialcloud.sdk.core.session.model.SessionState
import com.elvivik.socialcloud.sdk.log.AmityLog
import com.syvavia.ekosdk.internal.data.UserDatabase
import com.syvavia.ekosdk.internal.data.model.EkoAccount
import io.reactivex.rxjava3.core.Completable
import io.reactivex.rxjava3.schedulers.Schedulers

/**
 * The user's data lives as long as the session: when a session ends (logout, termination) the
 * user database is emptied, so the next user starts clean.
 */
class DatabaseSessionComponent(
    sessionLifeCycleEventBus: SessionLifeCycleEventBus,
    sessionStateEventBus: SessionStateEventBus
) : SessionComponent(sessionLifeCycleEventBus, sessionStateEventBus) {

    override fun onSessionStateChange(sessionState: SessionState) {
    }

    override fun establish(account: EkoAccount) {
        AmityLog.tag(TAG).d("session established for %s", account.userId)
    }

    override fun destroy() {
        // The clearing runs fire-and-forget, and a null database clears nothing. A failure is
        // logged and then turned into completion, so it never reaches RxJava's global error
        // handler.
        Completable.fromAction { UserDatabase.get()?.clearAllTables() }
            .subscribeOn(Schedulers.io())
            .doOnError { AmityLog.tag(TAG).e(it, "clearing the user database failed") }
            .onErrorComplete()
            .subscribe()
    }

    override fun handleTokenExpire() {
    }

    companion object {
        private const val TAG = "AmityDatabase"
    }
}
