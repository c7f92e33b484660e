/*
 * Schedules a one-shot timer at the account's aboutToExpireAt and installs the access token as the
 * upload service's Authorization header. When the timer fires while the session is still
 * Established, it publishes TokenExpire on the app event bus. Each establish replaces the previous
 * timer, destroy cancels it and clears the headers, and handleTokenExpire only cancels it.
 */
package com.elvivik.socialcloud.sdk.core.session.component

import co.elvivik.rxupload.RxUploadService
import com.elvivik.socialcloud.sdk.core.session.eventbus.AppEventBus
import com.elvivik.socialcloud.sdk.core.session.eventbus.SessionLifeCycleEventBus
import com.elvivik.socialcloud.sdk.core.session.eventbus.SessionStateEventBus
import com.elvivik.socialcloud.sdk.core.session.model.AppEvent
import com.elvivik.socialcloud.sdk.core.session.model.SessionState
import com.syvavia.ekosdk.internal.data.model.EkoAccount
import io.reactivex.rxjava3.core.Completable
import io.reactivex.rxjava3.disposables.Disposable
import io.reactivex.rxjava3.schedulers.Schedulers
import org.joda.time.DateTime
import java.util.concurrent.TimeUnit

/**
 * Watches the session's access token: when it is about to expire (the account's aboutToExpireAt)
 * the token counts as expired, so it is renewed before the server refuses it. Also gives file
 * uploads the current token.
 */
class TokenWatcherSessionComponent(
    private val appEventBus: AppEventBus,
    sessionLifeCycleEventBus: SessionLifeCycleEventBus,
    sessionStateEventBus: SessionStateEventBus
) : SessionComponent(sessionLifeCycleEventBus, sessionStateEventBus) {

    @Volatile
    private var timer: Disposable? = null

    override fun onSessionStateChange(sessionState: SessionState) {
    }

    override fun establish(account: EkoAccount) {
        account.accessToken?.let { token ->
            RxUploadService.defaultHeaders = mapOf("Authorization" to "Bearer $token")
        }
        // Cancels any pending timer first, so re-establishing never leaves two timers that each
        // publish TokenExpire.
        timer?.dispose()
        // Example: an expiry 30 s from now gives 30000 ms. An expiry already past gives a negative
        // value, which is clamped to 0 so the event fires at once.
        val delayMillis = (account.aboutToExpireAt.millis - DateTime.now().millis).coerceAtLeast(0L)
        timer = Completable.timer(delayMillis, TimeUnit.MILLISECONDS, Schedulers.computation())
            .subscribe {
                if (sessionState is SessionState.Established) {
                    appEventBus.publish(AppEvent.TokenExpire)
                }
            }
    }

    override fun destroy() {
        timer?.dispose()
        timer = null
        RxUploadService.defaultHeaders = emptyMap()
    }

    override fun handleTokenExpire() {
        timer?.dispose()
        timer = null
    }
}
