/*
 * Loads the user's list of networks and pushes it to screen callbacks. It works over three
 * injected domain objects and has two paths. One reads a stored multi-token and refreshes its
 * access token when that token is not valid. The other reads a stored AppAuth id token, refreshes
 * it through AuthState, saves the result and reads the store again. renderNetworks picks a path
 * with isTruevworld, moves each step onto the Android main thread and fires the UI callbacks.
 * logout uses the same check.
 */
package com.syvavia.signin.network

import com.syvavia.api.EkoClientProperties
import com.syvavia.core.model.auth.AuthTokenMulti
import com.syvavia.core.model.auth.idtoken.AuthIdToken
import com.syvavia.core.model.auth.network.AuthNetwork
import com.syvavia.eko.R
import com.syvavia.jitsi.di.IdTokenDomain
import com.syvavia.jitsi.di.TokenMultiDomain
import io.reactivex.Completable
import io.reactivex.Maybe
import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import java.text.SimpleDateFormat
import java.util.Locale
import javax.inject.Inject
import net.openid.appauth.AuthState
import net.openid.appauth.AuthorizationService

/**
 * Keeps no state of its own beyond the injected domains, so every public call builds a separate Rx
 * chain.
 */
class NetworkViewModel @Inject constructor(
  private val networkDomain: NetworkDomain,
  private val idTokenDomain: IdTokenDomain,
  private val idTokenMultiDomain: TokenMultiDomain
) {

  fun isAuthenticated(): Single<Boolean> {
    return networkDomain.isAuthenticated.execute()
  }

  /**
   * Any error while reading the stored multi-token becomes a not-found pair with an empty
   * AuthTokenMulti, so a missing token does not fail the chain. Errors from the later refresh or
   * fetch still reach the subscriber. A found token with a valid access token is sent directly.
   * Every other case goes through freshIdToken.
   */
  fun fetchNetworks(): Maybe<List<AuthNetwork>> {
    return idTokenMultiDomain.authTokenMultiCurrentUC.execute()
        .map { Pair(true, it) }
        .onErrorReturn { Pair(false, AuthTokenMulti()) }
        .flatMapMaybe { (tokenFound, token) ->
            if (tokenFound && token.accessTokenValid()) {
              networkDomain.fetchNetworks.execute(EkoClientProperties(), token.requireAccessToken())
            } else {
              freshIdToken(tokenFound, token).flatMapMaybe {
                  networkDomain.fetchNetworks.execute(EkoClientProperties(), it)
              }
            }
        }

  }

  private fun freshIdToken(tokenFound: Boolean, token: AuthTokenMulti): Single<String> {
    // An expired stored token is exchanged with its refresh token. With no stored token there is
    // nothing to exchange, so the empty fallback is sent as it is.
    return if (tokenFound) idTokenMultiDomain.authTokenMultiFreshUC.execute(EkoClientProperties())
    else Single.just(token.requireAccessToken())
  }

  /**
   * If the stored tokens are not valid, the saved AppAuth state is restored and refreshed. The
   * store is then read again, so the fetch uses the id token that freshToken persisted and not the
   * stale object. An empty Maybe from the store ends without fetching.
   */
  fun fetchNetworksIDP(authService: AuthorizationService): Maybe<List<AuthNetwork>> {
    return idTokenDomain.authIdTokenCurrentUC.execute()
      .flatMap { token ->
        if (!token.areTokensValid()) {
          freshToken(authService, AuthState.jsonDeserialize(token.state!!))
            .andThen(idTokenDomain.authIdTokenCurrentUC.execute())
            .flatMap { fresh -> networkDomain.fetchNetworks.execute(EkoClientProperties(), fresh.idToken!!) }
        } else {
          networkDomain.fetchNetworks.execute(EkoClientProperties(), token.idToken!!)
        }
      }
  }

  /**
   * Uses the same refresh-then-reread rule as fetchNetworksIDP but emits the token itself.
   * renderNetworks relies on this after the networks are shown.
   */
  fun getAuthIdToken(authService: AuthorizationService): Maybe<AuthIdToken> {
    return idTokenDomain.authIdTokenCurrentUC.execute()
      .flatMap { token ->
        if (token.areTokensValid()) {
          Maybe.just(token)
        } else {
          freshToken(authService, AuthState.jsonDeserialize(token.state!!))
            .andThen(idTokenDomain.authIdTokenCurrentUC.execute())
        }
      }
  }

  private fun freshToken(authService: AuthorizationService, authState: AuthState): Completable {
    // Bridges the AppAuth callback to Rx: success emits the updated state. On failure the
    // callback's exception becomes the error.
    return Single.create<AuthState> { emitter ->
      authState.performActionWithFreshTokens(authService) { _, idToken, exception ->
      if (idToken != null) {
        emitter.onSuccess(authState)
      } else {
        emitter.onError(exception ?: Exception("id token is null"))
      }
    } }
      .flatMapCompletable {
        // Saves the id token, expiry, access token and the whole serialized state. A later read
        // sees the refreshed values, and a later refresh can rebuild the state with
        // jsonDeserialize.
        idTokenDomain.authIdTokenUpdateUC.execute(
          authState.idToken!!,
          authState.accessTokenExpirationTime!!,
          authState.jsonSerializeString(),
          authState.accessToken!!
        )
      }
  }

  /**
   * The subtitle is always set. The workspace callback fires only for a non-empty list and gets
   * index 0 with the list sorted oldest first. Adding a network stays allowed while fewer than
   * five exist, so 4 networks enable it and 5 disable it.
   */
  private fun onNetworksLoaded(subTitle: (title: Int) -> Unit, teamWorkspace: (index: Int, networks: List<AuthNetwork>) -> Unit, isEnableNewNetwork: (enable: Boolean) -> Unit, networks: List<AuthNetwork>) {
    subTitle(getSubTitle(networks))
    if (networks.isNotEmpty()) {
      teamWorkspace(0, networksLastCreated(networks))
    }
    isEnableNewNetwork(networks.size < 5)
  }

  private fun loadAuthIdTokenAfterNetworks(authService: AuthorizationService, networks: List<AuthNetwork>): Maybe<AuthIdToken> {
    return getAuthIdToken(authService)
  }

  private fun onAuthIdTokenLoaded(personalMode: (authIdToken: AuthIdToken) -> Unit, onSuccess: () -> Unit, authIdToken: AuthIdToken) {
    personalMode(authIdToken)
    onSuccess()
  }

  /**
   * Same as onNetworksLoaded, except that adding a network is always disabled. This path also
   * signals success here, since it loads no id token afterwards.
   */
  private fun onEmptyNetworksLoaded(subTitle: (title: Int) -> Unit, teamWorkspace: (index: Int, networks: List<AuthNetwork>) -> Unit, isEnableNewNetwork: (enable: Boolean) -> Unit, onSuccess: () -> Unit, networks: List<AuthNetwork>) {
    subTitle(getSubTitle(networks))
    if (networks.isNotEmpty()) {
      teamWorkspace(0, networksLastCreated(networks))
    }
    isEnableNewNetwork(false)
    onSuccess()
  }

  /**
   * Each observeOn makes the next callbacks run on the main thread, whatever thread the fetch or
   * token refresh emitted on. In the IDP branch, onSuccess fires only after the id token loads. If
   * the fetch emits nothing, no callback runs and the Completable just completes.
   */
  fun renderNetworks(authService: AuthorizationService, subTitle: (title: Int) -> Unit, teamWorkspace: (index: Int, networks: List<AuthNetwork>) -> Unit, personalMode: (authIdToken: AuthIdToken) -> Unit, isEnableNewNetwork: (enable: Boolean) -> Unit, onSuccess: () -> Unit): Completable {
    return if (isTruevworld()) {
      fetchNetworksIDP(authService)
          .observeOn(AndroidSchedulers.mainThread())
          .doOnSuccess { onNetworksLoaded(subTitle, teamWorkspace, isEnableNewNetwork, it) }
          .flatMap { loadAuthIdTokenAfterNetworks(authService, it) }
          .observeOn(AndroidSchedulers.mainThread())
          .doOnSuccess { onAuthIdTokenLoaded(personalMode, onSuccess, it) }
          .ignoreElement()
    } else {
      fetchNetworks()
          .observeOn(AndroidSchedulers.mainThread())
          .doOnSuccess { onEmptyNetworksLoaded(subTitle, teamWorkspace, isEnableNewNetwork, onSuccess, it) }
          .ignoreElement()
    }
  }

  private fun isTruevworld(): Boolean {
    return "" == "truevworld"
  }

  private fun getSubTitle(networks: List<AuthNetwork>): Int {
    return if (networks.isNotEmpty()) R.string.multi_network_sub_title else R.string.multi_network_sub_title_empty_stage
  }

  /**
   * Sorts ascending by parsed createdAt, so the earliest-created network is first. A createdAt
   * that does not fit the pattern makes parse throw, and that error ends the calling chain.
   */
  private fun networksLastCreated(networks: List<AuthNetwork>): List<AuthNetwork> {
    val sdf = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'", Locale.getDefault())
    return networks.sortedBy { sdf.parse(it.createdAt) }
  }

  /**
   * Uses the same check as renderNetworks, so logout follows the same path that sign-in took.
   */
  fun logout(logoutIDP: () -> Unit, logoutLocal: () -> Unit) {
    if (isTruevworld()) {
      logoutIDP()
    } else {
      logoutLocal()
    }
  }
}
