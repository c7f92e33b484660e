/*
 * Supplies the home screen's data through the contract: the network lists and tokens behind the
 * toolbar's switcher, the expand-arrow stream, the legacy-network check and the first socket
 * connection. onClickToolbar bundles a token source and a network source with a new
 * SwitchNetworkBottomSheetViewModel and hands them straight to the view's callback. HomeComponent
 * creates the AuthorizationService for this presenter, and disposeAuthService releases it when the
 * activity is destroyed.
 */
package com.syvavia.home

import com.syvavia.api.EkoClientProperties
import com.syvavia.common.CommonLogger
import com.syvavia.core.domain.account.AccountIsLegacyNetwork
import com.syvavia.core.domain.auth.idtoken.AuthIdTokenCurrent
import com.syvavia.core.domain.auth.multitoken.AuthTokenMultiCurrent
import com.syvavia.core.domain.auth.token.AuthTokenCurrent
import com.syvavia.core.domain.socket.action.SocketConnect
import com.syvavia.core.model.auth.AuthToken
import com.syvavia.core.model.auth.AuthTokenMulti
import com.syvavia.core.model.auth.idtoken.AuthIdToken
import com.syvavia.core.model.auth.network.AuthNetwork
import com.syvavia.core.model.auth.token.AuthTokenPreference
import com.syvavia.core.model.auth.token.AuthTokenMultiRepository
import com.syvavia.rx.ErrorConsumer
import com.syvavia.signin.network.ClientNetworkIDP
import com.syvavia.signin.network.NetworkViewModel
import com.syvavia.signin.network.SwitchNetworkBottomSheetViewModel
import io.reactivex.Completable
import io.reactivex.Flowable
import io.reactivex.Maybe
import io.reactivex.schedulers.Schedulers
import net.openid.appauth.AuthorizationService
import org.json.JSONObject
import timber.log.Timber
import javax.inject.Inject

/**
 * Home's data: the account's networks and tokens for the network switcher in the toolbar, the
 * legacy-network check, and the first socket connection.
 */
class HomeActivityPresenter @Inject constructor(
    private val view: HomeActivityContract.View,
    private val networkViewModel: NetworkViewModel,
    private val idTokenCurrent: AuthIdTokenCurrent,
    private val tokenMultiCurrent: AuthTokenMultiCurrent,
    private val tokenCurrent: AuthTokenCurrent,
    private val tokenMultiRepository: AuthTokenMultiRepository,
    private val accountIsLegacyNetwork: AccountIsLegacyNetwork,
    private val socketConnect: SocketConnect,
    private val preference: AuthTokenPreference,
    private val authService: AuthorizationService
) : HomeActivityContract.Presenter {

    override fun fetchNetworks(): Maybe<List<AuthNetwork>> = networkViewModel.fetchNetworks()

    override fun fetchNetworksIDP(): Maybe<List<AuthNetwork>> = networkViewModel.fetchNetworksIDP(authService)

    override fun getAuthIdToken(): Maybe<AuthIdToken> = idTokenCurrent.execute()

    /**
     * A failing lookup becomes an empty Maybe, so callers see no token instead of an error.
     */
    override fun getAuthTokenMulti(): Maybe<AuthTokenMulti> = tokenMultiCurrent.execute().toMaybe().onErrorComplete()

    /**
     * As with the multi token, an error completes empty.
     */
    override fun getAuthToken(): Maybe<AuthToken> = tokenCurrent.execute().toMaybe().onErrorComplete()

    /** Signs out when the account has no multi-network token (a network of the old kind). */
    override fun isLegacyNetwork(): Completable = accountIsLegacyNetwork.execute(CommonLogger())

    /** The expand arrow beside the title while the account has networks to switch to. */
    override fun observeExpandIcon(): Flowable<ExpandIcon> =
        tokenMultiRepository.countFlowable()
            .filter { it > 0 }
            .map { ExpandIcon.ARROW }
            .distinctUntilChanged()
            .subscribeOn(Schedulers.io())

    /**
     * Builds the switcher's data and delivers it at once, on the caller's thread.
     */
    override fun onClickToolbar(callback: (MultipleNetworkToolbarRenderer.Data) -> Unit) {
        // A new view model is made on each call, over the injected token preference.
        val viewModel = SwitchNetworkBottomSheetViewModel(preference)
        val data = if ("" == ClientNetworkIDP.TRUEVWORLD.value) {
            MultipleNetworkToolbarRenderer.Data.TrueVirtualWorld(getAuthIdToken(), fetchNetworksIDP(), viewModel)
        } else {
            MultipleNetworkToolbarRenderer.Data.Other(getAuthTokenMulti(), fetchNetworks(), viewModel)
        }
        callback(data)
    }

    /** The socket's open message: the current network's data is logged for the switcher. */
    override fun processConnectionData(data: JSONObject) {
        // Logs nothing when the network object or its id is missing or the id is empty. For
        // example, {"network":{"_id":"n1"}} logs n1.
        data.optJSONObject("network")?.optString("_id")?.takeUnless { it.isEmpty() }?.let { networkId ->
            Timber.tag("home").d("connected to network %s", networkId)
        }
    }

    /** Connects the app socket (when signed in) as soon as home opens. */
    override fun makeFirstConnectionRequests() {
        // Runs in the background on the io scheduler. The subscription is not kept, and errors go
        // to ErrorConsumer.
        socketConnect.execute(EkoClientProperties())
            .subscribeOn(Schedulers.io())
            .subscribe({}, ErrorConsumer())
    }

    /**
     * The activity calls this from onDestroy.
     */
    override fun disposeAuthService() = authService.dispose()

    /**
     * Only logs the tab's name.
     */
    override fun onTabSelected(tab: HomeTab) {
        Timber.tag("home").d("tab %s", tab.name)
    }
}
