/*
 * Switches the user to a chosen network. It loads the network list through NetworkViewModel and
 * rejects a suspended match. A check on ClientNetworkIDP.TRUEVWORLD.value then picks one of two
 * auth chains: an ID-token chain or an access-token chain. Both chains run in a fixed order: if
 * authenticated, clear the current account and run the account switch; disconnect the socket; load
 * the stored token; sign in to the network; then, if AmityCoreClient had a user id, log out of it
 * and unregister push.
 */
package com.syvavia.signin.network

import co.elvivik.rxbridge.toRx2

import com.elvivik.socialcloud.sdk.api.core.AmityCoreClient
import com.syvavia.App.AccountManagerV2
import com.syvavia.App.Eko
import com.syvavia.api.EkoClientProperties
import com.syvavia.core.domain.account.AccountSwitchNetwork
import com.syvavia.core.domain.network.NetworkDisconnectionReason
import com.syvavia.core.model.auth.network.AuthNetwork
import com.syvavia.jitsi.di.IdTokenDomain
import com.syvavia.jitsi.di.TokenMultiDomain
import com.syvavia.signin.auto.SignInAutoDomain

import io.reactivex.Completable
import io.reactivex.Maybe

import javax.inject.Inject

import net.openid.appauth.AuthorizationService

import timber.log.Timber

class SwitchNetworkDomain @Inject constructor(
    private val networkDomain: NetworkDomain,
    private val signInDomain: SignInAutoDomain,
    private val idTokenDomain: IdTokenDomain,
    private val tokenMultiDomain: TokenMultiDomain,
    private val accountSwitchNetwork: AccountSwitchNetwork,
    private val networkViewModel: NetworkViewModel
) {
    /*
      fetch networks by "" == ClientNetworkIDP.TRUEVWORLD.value
      - true => fetch networksIDP
      - false => fetch networks
    */
    fun fetchNetworkSelected(networkId: String, authService: AuthorizationService): Completable =
        if ("" == ClientNetworkIDP.TRUEVWORLD.value) {
            networkViewModel.fetchNetworksIDP(authService).flatMapCompletable { networks ->
                completableSelectNetwork(networks, networkId)
            }
        } else {
            // The authService argument is not used on this branch.
            networkViewModel.fetchNetworks().flatMapCompletable { networks ->
                completableSelectNetwork(networks, networkId)
            }
        }

    /**
     * Emits the same list that fetchNetworkSelected searches, chosen by the same ClientNetworkIDP
     * check.
     */
    fun fetchNetworks(authService: AuthorizationService): Maybe<List<AuthNetwork>> =
        if ("" == ClientNetworkIDP.TRUEVWORLD.value) {
            networkViewModel.fetchNetworksIDP(authService)
        } else {
            networkViewModel.fetchNetworks()
        }

    private fun completableSelectNetwork(networks: List<AuthNetwork>, networkId: String): Completable {
        // A networkId that is not in the list yields null, which counts as not suspended, so the
        // switch still goes ahead.
        val network = networks.firstOrNull { it._id == networkId }
        val isSuspended = network?.let { it.isSuspended } ?: run { false }
        // A suspended network fails with this message before any account or socket work. On the
        // other branch isSuspended is always false.
        return if (isSuspended) {
            Completable.error(Throwable("This network has been suspended."))
        } else {
            authorizeSelectNetwork(networkId, isSuspended)
        }
    }

    /**
     * A public entry that skips the list lookup and suspension check. The same ClientNetworkIDP
     * check used by fetchNetworks picks the chain.
     */
    fun authorizeSelectNetwork(networkId: String, isSuspended: Boolean): Completable {
        val authCompletable =
            if ("" == ClientNetworkIDP.TRUEVWORLD.value) {
                authWithTrue(networkId)
            } else {
                authWithLocal(networkId, isSuspended)
            }
        return authCompletable
    }

    private fun authWithTrue(networkId: String): Completable {
        Timber.tag("eko_idp").e("retrieving the id_token from the database")
        // Only an already authenticated session is cleared for networkId and switched through
        // accountSwitchNetwork. Otherwise the chain goes straight on to the socket disconnect.
        val authCompletable = networkDomain.isAuthenticated.execute()
            .flatMapCompletable { isAuthenticated ->
                if (isAuthenticated) {
                    //trigger clearForSelectNetwork if authenticated
                    AccountManagerV2.clearForSelectNetwork(networkId).flatMapCompletable {
                        accountSwitchNetwork.execute()
                    }

                } else {
                    Completable.complete()
                }
            }.andThen(Eko.app().domain.socketDisconnect.execute(NetworkDisconnectionReason.APP_MOVED_BACKGROUND).ignoreElement())
            .andThen(idTokenDomain.authIdTokenCurrentUC.execute())
            .doOnSuccess {
                Timber.tag("eko_idp").e("signing in with the id_token.")
            }.flatMapCompletable {
                // idToken and nonce are force-unwrapped, so a stored token missing either fails
                // the chain with a NullPointerException instead of signing in.
                signInDomain.authWithTrue.execute(it.idToken!!, it.nonce!!, networkId, EkoClientProperties())
            }.run {
                // getUserId is read when this method builds the chain, not when it is subscribed,
                // so the choice reflects the Amity user at call time. The logout and push
                // unregistration run only after sign-in succeeds.
                if (AmityCoreClient.getUserId().isEmpty()) {
                    this.andThen(Completable.complete())
                } else {
                    val logoutCompletable = AmityCoreClient.logout().andThen(AmityCoreClient.unregisterDeviceForPushNotification())
                    // toRx2 adapts the SDK's Completable to RxJava 2 so it can be appended to this
                    // chain.
                    this.andThen(logoutCompletable.toRx2())
                }
            }

        // Errors are logged under the eko_idp tag and still passed on to the subscriber.
        return authCompletable.doOnError {
            Timber.tag("eko_idp").e(it)
        }
    }

    private fun authWithLocal(networkId: String, isSuspended: Boolean): Completable {
        Timber.tag("eko_local").e("retrieving the accessToken from the database.")
        // Follows the same order as authWithTrue, but loads the current multi-domain token and
        // signs in with networkId and isSuspended instead of an ID token and nonce.
        val authCompletable = networkDomain.isAuthenticated.execute()
            .flatMapCompletable { isAuthenticated ->
                if (isAuthenticated) {
                    AccountManagerV2.clearForSelectNetwork(networkId).flatMapCompletable {
                        accountSwitchNetwork.execute()
                    }
                } else {
                    Completable.complete()
                }
            }.andThen(Eko.app().domain.socketDisconnect.execute(NetworkDisconnectionReason.APP_MOVED_BACKGROUND).ignoreElement())
            .andThen(tokenMultiDomain.authTokenMultiCurrentUC.execute())
            .doOnSuccess {
                Timber.tag("eko_local").e("signing in with the accessToken.")
            }.flatMapCompletable {
                signInDomain.authWithSelectNetwork.execute(networkId, isSuspended, EkoClientProperties())
            }.run {
                // As in authWithTrue, this is evaluated at build time, and the Amity logout
                // follows a successful sign-in.
                if (AmityCoreClient.getUserId().isEmpty()) {
                    this.andThen(Completable.complete())
                } else {
                    val logoutCompletable = AmityCoreClient.logout().andThen(AmityCoreClient.unregisterDeviceForPushNotification())
                    this.andThen(logoutCompletable.toRx2())
                }
            }
        // Unlike the ID-token chain, errors here are returned without logging.
        return authCompletable
    }
}
