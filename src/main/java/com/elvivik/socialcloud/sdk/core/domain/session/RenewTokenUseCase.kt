/*
 * Renews the auth token of an existing account and reports it with the same events as a login.
 * LoggingIn goes out at call time. LoginSuccess and a session Establish follow, carrying the
 * account reread from the local database, or LoginFail if the renewal or the read fails.
 */
package com.elvivik.socialcloud.sdk.core.domain.session

import com.elvivik.socialcloud.sdk.core.data.session.SessionRepository
import com.elvivik.socialcloud.sdk.core.session.eventbus.AppEventBus
import com.elvivik.socialcloud.sdk.core.session.eventbus.SessionLifeCycleEventBus
import com.elvivik.socialcloud.sdk.core.session.model.AppEvent
import com.elvivik.socialcloud.sdk.core.session.model.SessionLifeCycle
import com.syvavia.ekosdk.internal.data.EkoDatabase
import com.syvavia.ekosdk.internal.data.model.EkoAccount
import io.reactivex.rxjava3.core.Single

class RenewTokenUseCase {

    fun execute(
        appEventBus: AppEventBus,
        sessionLifeCycleEventBus: SessionLifeCycleEventBus,
        ekoAccount: EkoAccount,
        authToken: String?
    ): Single<EkoAccount> {
        appEventBus.publish(AppEvent.LoggingIn)
        // isLegacyVersion is fixed to false here, while the login path lets the caller choose it.
        return SessionRepository().renewToken(ekoAccount, authToken = authToken, isLegacyVersion = false)
            .andThen(EkoDatabase.get().accountDao().getCurrentAccountSingle())
            .doOnSuccess {
                appEventBus.publish(AppEvent.LoginSuccess)
                sessionLifeCycleEventBus.publish(SessionLifeCycle.Establish(it))
            }
            .doOnError { appEventBus.publish(AppEvent.LoginFail) }
    }

}
