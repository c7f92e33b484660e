/*
 * Fetches networks for an ID token from the default HTTP endpoint and saves what the JSON reply
 * holds. The user's registration token is updated first; only then are the parsed networks stored
 * with createOrReplace and emitted, so a failed update stores nothing.
 */
package com.syvavia.core.domain.auth.network

import com.syvavia.core.ClientProperties
import com.syvavia.core.domain.auth.AuthDomain
import com.syvavia.core.model.auth.idtoken.AuthUser
import com.syvavia.core.model.auth.network.AuthNetwork
import com.google.common.collect.FluentIterable
import com.google.gson.Gson
import io.reactivex.Completable
import io.reactivex.Maybe
import javax.inject.Inject

class AuthNetworkGet @Inject constructor(private val authDomain: AuthDomain) {

    fun execute(cp: ClientProperties, idToken: String): Maybe<List<AuthNetwork>> {
        return authDomain.networkRepository.fetchNetworks(cp.defaultHttpEndpoint(), idToken)
            .flatMapMaybe<List<AuthNetwork>> { json ->
                val registrationToken = json["registrationToken"]?.asString
                val user: AuthUser? = json.getAsJsonObject("user")?.let {Gson().fromJson(it, AuthUser::class.java) }
                // A missing networks key yields null, which makes the result empty once the token
                // update has finished.
                val networks: List<AuthNetwork>? = json.getAsJsonArray("networks")?.let { array -> FluentIterable.from(array).transform{ Gson().fromJson(it, AuthNetwork::class.java)}.toList() }

                // Without a user object the update is skipped, and a completed Completable keeps
                // the chain going; registrationToken itself may be null here.
                val updateUserToken = user?.let{
                    authDomain.idTokenRepository.updateRegistrationToken(registrationToken, it)
                } ?: Completable.complete()

                val saveNetworks: Maybe<List<AuthNetwork>> = if (networks != null) {
                    authDomain.networkRepository.createOrReplace(networks).andThen(Maybe.just<List<AuthNetwork>>(networks))
                } else {
                    Maybe.empty()
                }

                updateUserToken.andThen(saveNetworks)
            }
    }
}
