/*
 * Produces a Completable that makes sure a push-notification token exists for the social cloud.
 * When the stored token is present, the chain ends with no login. Only a freshly fetched token
 * goes through loginASCWithSession, and ignoreElement then drops the token.
 */
package com.syvavia.social

import co.elvivik.rxbridge.toRx2
import com.elvivik.socialcloud.sdk.api.core.AmityCoreClient
import com.elvivik.socialcloud.sdk.core.session.model.SessionState
import com.elvivik.socialcloud.sdk.model.core.session.AccessTokenRenewal
import com.elvivik.socialcloud.sdk.model.core.session.SessionHandler
import com.syvavia.App.Eko
import com.syvavia.api.EkoClientProperties
import com.syvavia.contacts.model.Contacts
import com.syvavia.core.ClientProperties
import com.syvavia.core.model.auth.amitypushnotitoken.AuthAmityPushNotiToken
import com.syvavia.data.preferences.EkoSharedPreferencesSingleWrapper
import com.syvavia.thread_.model.User
import io.reactivex.Completable

class AmitySocialViewModel {

    fun registerAmitySocialCloudIfNeeded(): Completable {
        val domain = Eko.app().domain
        val properties: ClientProperties = EkoClientProperties()
        return domain.amityPushNotiTokenCurrent
            .execute(properties)
            .switchIfEmpty(
                domain.amityPushNotiTokenFresh
                    .execute(properties)
                    .flatMap { loginASCWithSession(it).toSingleDefault(it) }
            )
            .ignoreElement()
    }

    private fun loginASCWithSession(token: AuthAmityPushNotiToken) : Completable {
        val user = User.get(EkoSharedPreferencesSingleWrapper.myUserId())
        val authToken = token.accessToken
        // Login runs only when the client's user id already equals the signed-in user's id, no
        // session is established, and the token carries an access token; otherwise this completes
        // with no work.
        return if (AmityCoreClient.getUserId() == user.get_id()
            && AmityCoreClient.getCurrentSessionState() !is SessionState.Established
            && authToken != null) {
            AmityCoreClient.login(user.get_id(), object : SessionHandler {
                // Answers every renewal request from the SDK by calling renew().
                override fun sessionWillRenewAccessToken(renewal: AccessTokenRenewal) {
                    renewal.renew()
                }
            })
                .authToken(authToken)
                .displayName(user.getFullName(Contacts.getNameSettings()))
                .build()
                .submit()
                .toRx2()
        } else {
            Completable.complete()
        }
    }

}
