/*
 * Supplies a Jitsi room with an access token and a room token. getAccessToken reads the stored
 * id-token record through the domain's current-token use case. If areTokensValid() is false, it
 * rebuilds an AppAuth AuthState from the stored state JSON and asks AppAuth for fresh tokens. It
 * then writes the refreshed values back through the update use case and reads the record again, so
 * the caller gets what was stored. The room token comes from a group repository, and the server
 * URL is read from feature config on each access.
 */
package com.syvavia.jitsi

import com.syvavia.config.EkoConfig
import com.syvavia.config.EkoFeature
import com.syvavia.config.model.custom.JitsiConfig
import com.syvavia.core.model.auth.idtoken.AuthIdToken
import com.syvavia.data.group.datastore.local.GroupLocalDataStoreImpl
import com.syvavia.data.group.datastore.remote.GroupRemoteDataStoreImpl
import com.syvavia.data.group.repository.GroupRepository
import com.syvavia.data.group.repository.GroupRepositoryImpl
import com.syvavia.jitsi.di.IdTokenDomain
import io.reactivex.Completable
import io.reactivex.Maybe
import io.reactivex.Single
import net.openid.appauth.AuthState
import net.openid.appauth.AuthorizationService
import timber.log.Timber

class JitsiRoomViewModel(
    val domain: IdTokenDomain
) {
    val url: String?
        get() = EkoConfig().getFeatureConfig(EkoFeature.JITSI, JitsiConfig::class.java).url

    private fun getAuthIdToken(authService: AuthorizationService): Single<AuthIdToken> {
        // An empty result is turned into an error, so a missing record fails the Single instead of
        // completing with no value.
        return domain.authIdTokenCurrentUC.execute()
            .switchIfEmpty(Maybe.error(Exception("id token is null")))
            .flatMapSingle { idTokenCurrentModel ->
                if (idTokenCurrentModel.areTokensValid()) {
                    Timber.tag(TAG).e("the id_token is valid.")
                    Single.just(idTokenCurrentModel)
                } else {
                    Timber.tag(TAG).e("the id_token is invalid.")
                    // The stored state must be non-null here. After the update completes, the
                    // record is read again, so the result reflects persisted values rather than
                    // the in-memory AuthState.
                    freshToken(authService, AuthState.jsonDeserialize(idTokenCurrentModel.state!!))
                        .flatMapCompletable { authState ->
                            updateAuthIdToken(
                                authState.idToken!!,
                                authState.accessTokenExpirationTime!!,
                                authState.jsonSerializeString(),
                                authState.accessToken!!
                            )
                        }
                        .andThen(domain.authIdTokenCurrentUC.execute().toSingle())
                }
            }
    }

    private fun freshToken(authService: AuthorizationService, authState: AuthState): Single<AuthState> {
        Timber.tag(TAG).e("trying to renew the id_token.")
        // Wraps AppAuth's callback in a Single. It emits the same AuthState object the refresh ran
        // on, and fails with the callback's exception, or a generic one when that is null too.
        return Single.create { emitter ->
            authState.performActionWithFreshTokens(authService) { _, idToken, ex ->
                if (idToken != null) {
                    emitter.onSuccess(authState)
                } else {
                    emitter.onError(ex ?: Exception("id token is null"))
                }
            }
        }
    }

    private fun updateAuthIdToken(
        idToken: String,
        idTokenExpiresIn: Long,
        state: String,
        accessToken: String
    ): Completable {
        return domain.authIdTokenUpdateUC.execute(idToken, idTokenExpiresIn, state, accessToken)
    }

    fun getAccessToken(authService: AuthorizationService): Single<String> {
        // Only the access token is passed on, taken from whichever record getAuthIdToken produced,
        // refreshed or not.
        return getAuthIdToken(authService).map { it.accessToken }
    }

    fun getVToken(): Single<String> {
        return groupRepository().getVRoomToken()
    }

    /**
     * A new repository with new local and remote data stores is built on every call; nothing is
     * cached between calls.
     */
    private fun groupRepository(): GroupRepository =
        GroupRepositoryImpl(GroupLocalDataStoreImpl(), GroupRemoteDataStoreImpl())

    companion object {
        private const val TAG = "eko_idp"
    }
}
