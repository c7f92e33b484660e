/*
 * On each established session, fetches the logged-in user by userId and saves it locally on the io
 * scheduler; the other lifecycle calls do nothing.
 */
package com.elvivik.socialcloud.sdk.core.session.component

import com.elvivik.socialcloud.sdk.core.data.user.UserRepository
import com.elvivik.socialcloud.sdk.core.session.eventbus.SessionLifeCycleEventBus
import com.elvivik.socialcloud.sdk.core.session.eventbus.SessionStateEventBus
import com.elvivik.socialcloud.sdk.core.session.model.SessionState
import com.elvivik.socialcloud.sdk.log.AmityLog
import com.syvavia.ekosdk.internal.data.model.EkoAccount
import io.reactivex.rxjava3.schedulers.Schedulers

/**
 * Keeps the logged-in user's own settings (roles, permissions, profile) current: they are fetched
 * again whenever a session is established.
 */
class UserSettingSessionComponent(
    sessionLifeCycleEventBus: SessionLifeCycleEventBus,
    sessionStateEventBus: SessionStateEventBus
) : SessionComponent(sessionLifeCycleEventBus, sessionStateEventBus) {

    override fun onSessionStateChange(sessionState: SessionState) {
    }

    override fun establish(account: EkoAccount) {
        // Fire-and-forget: the subscription is not kept, so destroy cannot cancel it. A failure is
        // logged under TAG, then onErrorComplete turns it into completion, so it never reaches
        // subscribe, which has no error handler.
        UserRepository().fetchAndSave(account.userId)
            .subscribeOn(Schedulers.io())
            .doOnError { AmityLog.tag(TAG).e(it, "fetching the user's settings failed") }
            .onErrorComplete()
            .subscribe()
    }

    override fun destroy() {
    }

    override fun handleTokenExpire() {
    }

    companion object {
        private const val TAG = "AmityUserSetting"
    }
}
