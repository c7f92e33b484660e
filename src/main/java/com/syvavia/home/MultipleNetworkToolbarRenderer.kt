/*
 * Wires a home toolbar click to a network-switch bottom sheet. render picks one of two flows from
 * the sealed Data type. TrueVirtualWorld pairs the id token's user with the network list and
 * allows adding a new network. Other waits for the multi token, then shows the networks with no
 * user and new networks disabled. Each click subscribes anew on the io scheduler and shows the
 * sheet on the main thread, bound to the toolbar's lifecycle.
 */
package com.syvavia.home

import android.content.Context
import com.syvavia.common.rx.EmptyConsumer
import com.syvavia.core.model.auth.AuthTokenMulti
import com.syvavia.core.model.auth.idtoken.AuthIdToken
import com.syvavia.core.model.auth.idtoken.AuthUser
import com.syvavia.core.model.auth.network.AuthNetwork
import com.syvavia.eko.views.HomeToolbar
import com.syvavia.rxlifecycle.extension.java.MaybeExtension
import com.syvavia.signin.network.SwitchNetworkBottomSheet
import com.syvavia.signin.network.SwitchNetworkBottomSheetViewModel
import io.reactivex.Maybe
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers

class MultipleNetworkToolbarRenderer {

    /**
     * Overwritten by each toolbar click with that click's subscription.
     */
    private var disposable: Disposable? = null

    sealed class Data {

        class TrueVirtualWorld(
                val idToken: Maybe<AuthIdToken>,
                val networks: Maybe<List<AuthNetwork>>,
                val viewModel: SwitchNetworkBottomSheetViewModel
        ): Data()

        class Other(
                val tokenMulti: Maybe<AuthTokenMulti>,
                val networks: Maybe<List<AuthNetwork>>,
                val viewModel: SwitchNetworkBottomSheetViewModel
        ): Data()
    }

    fun render(context: Context,
               toolbar: HomeToolbar,
               data: Data) {

        // A view holds one click listener, so calling render again replaces the listener set by an
        // earlier call.
        if (data is Data.TrueVirtualWorld) {
            toolbar.setOnClickListener {
                // If either Maybe completes empty, no pair is produced and no sheet appears.
                // Errors go to the second EmptyConsumer instead of being thrown.
                disposable = data.idToken
                        .flatMap { idToken ->
                            data.networks
                                    .map { networks -> Pair(idToken.user, networks) }
                        }
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .doOnSuccess { pair ->
                            renderBottomSheet(context, pair.first, pair.second, isEnableNewNetwork = true, viewModel = data.viewModel)
                        }
                        .compose(MaybeExtension.untilLifecycleEnd(toolbar))
                        .subscribe(EmptyConsumer(), EmptyConsumer())
            }
        } else if (data is Data.Other) {
            toolbar.setOnClickListener {
                // The token value itself is dropped; it only gates the network fetch, so an empty
                // token Maybe means the networks are never requested.
                disposable = data.tokenMulti
                        .flatMap { data.networks }
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .doOnSuccess { list ->
                            renderBottomSheet(context, user = null, networks = list, isEnableNewNetwork = false, viewModel = data.viewModel)
                        }
                        .compose(MaybeExtension.untilLifecycleEnd(toolbar))
                        .subscribe(EmptyConsumer(), EmptyConsumer())
            }
        }

    }

    /**
     * Bundles the arguments into SwitchNetworkBottomSheet.Data and passes them to show. On the
     * Other path, user is null.
     */
    private fun renderBottomSheet(
            context: Context,
            user: AuthUser?,
            networks: List<AuthNetwork>,
            isEnableNewNetwork: Boolean,
            viewModel: SwitchNetworkBottomSheetViewModel
    ) {
        SwitchNetworkBottomSheet.show(
                SwitchNetworkBottomSheet.Data(
                        context = context,
                        user = user,
                        networks = networks,
                        isEnableNewNetwork = isEnableNewNetwork,
                        viewModel = viewModel
                )
        )
    }
}
