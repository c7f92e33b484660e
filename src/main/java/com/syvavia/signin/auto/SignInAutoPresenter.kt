package com.syvavia.signin.auto

import com.syvavia.api.EkoClientProperties
import com.syvavia.core.domain.auth.AuthRegionSelect
import com.syvavia.core.domain.auth.AuthSignInOptions
import com.syvavia.core.model.auth.token.AuthTokenPreference
import com.syvavia.rx.ErrorConsumer
import com.syvavia.rxlifecycle.extension.allowInComplete
import com.syvavia.rxlifecycle.extension.untilLifecycleEnd
import com.syvavia.signin.network.SwitchNetworkDomain
import io.reactivex.Completable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import net.openid.appauth.AuthorizationService
import javax.inject.Inject

/**
 * Signs in without the sign-in screen, then opens the next screen:
 * - a sign-in link: the link's region, then the link's code;
 * - a network picked in the switcher: that network (a suspended one is refused);
 * - a notification of another network: that network, then the notification's chat (the home
 *   screen shows an error when the network can't be entered);
 * - otherwise the app is already signed in: home.
 */
class SignInAutoPresenter @Inject constructor(
    private val view: SignInAutoContract.View,
    private val domain: SignInAutoDomain,
    private val switchNetworkDomain: SwitchNetworkDomain,
    private val signInOptions: AuthSignInOptions,
    private val regionSelect: AuthRegionSelect,
    private val preference: AuthTokenPreference
) : SignInAutoContract.Presenter {

    override fun auth(data: SignInAutoData, authService: AuthorizationService) {
        when {
            !data.authCode.isNullOrEmpty() ->
                run(selectRegion(data.regionCode).andThen(domain.authWithCode.execute(data.authCode, EkoClientProperties())),
                    onDone = { view.goToHomeActivity(true, data.networkName, false) },
                    onError = { view.showErrorDialog() })

            !data.networkId.isNullOrEmpty() ->
                if (data.isSuspendedNetwork) {
                    view.showErrorDialog()
                } else {
                    run(switchNetworkDomain.authorizeSelectNetwork(data.networkId, false),
                        onDone = { view.goToHomeActivity(true, data.networkName, false) },
                        onError = { view.showErrorDialog() })
                }

            !data.notificationNetworkId.isNullOrEmpty() ->
                if (data.notificationNetworkId == preference.lastLoginNetwork().first) {
                    view.goToChatActivity(false)
                } else {
                    run(switchNetworkDomain.fetchNetworkSelected(data.notificationNetworkId, authService),
                        onDone = { view.goToChatActivity(true) },
                        onError = { view.goToHomeActivity(false, null, true) })
                }

            else -> view.goToHomeActivity(false, data.networkName, false)
        }
    }

    /** Makes the link's region (by code or id) the active one; no region named: keep the active one. */
    private fun selectRegion(regionCode: String?): Completable =
        if (regionCode.isNullOrEmpty()) {
            Completable.complete()
        } else {
            signInOptions.regions()
                .firstOrError()
                .flatMapCompletable { regions ->
                    regions.firstOrNull { it.code == regionCode || it._id == regionCode }
                        ?.let { regionSelect.execute(it) }
                        ?: Completable.complete()
                }
        }

    private fun run(completable: Completable, onDone: () -> Unit, onError: () -> Unit) {
        completable
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .untilLifecycleEnd(view.getProvider())
            .allowInComplete()
            .subscribe({ onDone() }, { throwable ->
                ErrorConsumer().accept(throwable)
                onError()
            })
    }
}
