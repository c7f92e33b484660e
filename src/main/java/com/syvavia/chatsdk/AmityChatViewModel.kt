/*
 * Builds a Completable that prepares the chat client. If a current push-notification token exists,
 * it finishes without further work. Otherwise a fresh token is fetched and used to log the local
 * user into AmityCoreClient when that login is needed.
 */
package com.syvavia.chatsdk

import co.elvivik.rxbridge.toRx2

import com.elvivik.socialcloud.sdk.api.core.AmityCoreClient
import com.elvivik.socialcloud.sdk.core.session.model.SessionState
import com.elvivik.socialcloud.sdk.model.core.session.AccessTokenRenewal
import com.elvivik.socialcloud.sdk.model.core.session.SessionHandler
import com.syvavia.App.Eko
import com.syvavia.api.EkoClientProperties
import com.syvavia.contacts.model.Contacts
import com.syvavia.core.model.auth.amitypushnotitoken.AuthAmityPushNotiToken
import com.syvavia.data.preferences.EkoSharedPreferencesSingleWrapper
import com.syvavia.thread_.model.User

import io.reactivex.Completable

class AmityChatViewModel {

    fun registerAmityChatIfNeeded(): Completable {

        val domain = Eko.app().domain
        val clientProperties = EkoClientProperties()

        return domain.amityPushNotiTokenCurrent
            .execute(clientProperties)
            .switchIfEmpty(
                domain.amityPushNotiTokenFresh
                    .execute(clientProperties)
                    .flatMap {
                        // Re-emits the token after login so the fallback yields the same element
                        // type; ignoreElement then discards it.
                        loginASCWithSession(it).toSingleDefault(it)
                    }
            )
            .ignoreElement()
    }

    private fun loginASCWithSession(authAmityPushNotiToken: AuthAmityPushNotiToken): Completable {
        val myId = EkoSharedPreferencesSingleWrapper.myUserId()

        val userDB = User.get(myId)
        val accessToken: String? = authAmityPushNotiToken.accessToken

        // Logs in only if the client's user id matches the local user record, no session is
        // established and a token exists; otherwise it completes at once.
        return if (AmityCoreClient.getUserId() == userDB._id &&
                    AmityCoreClient.getCurrentSessionState() !is SessionState.Established && accessToken != null
        ) {

            AmityCoreClient.login(
                userDB._id,
                object : SessionHandler {
                    override fun sessionWillRenewAccessToken(renewal: AccessTokenRenewal) {
                        renewal.renew()
                    }
                }
            )
                .authToken(accessToken)
                .displayName(userDB.getFullName(Contacts.getNameSettings()))
                .build()
                .submit()
                .toRx2()
        } else {
            Completable.complete()
        }
    }
}
