/*
 * Contract between the home activity and its presenter. The view only supplies ActivityEvent
 * lifecycle events. The presenter serves auth tokens and network lists as Maybe streams, a
 * Flowable of ExpandIcon, and hooks for connection data and toolbar clicks.
 */
package com.syvavia.home

import com.syvavia.core.model.auth.AuthToken
import com.syvavia.core.model.auth.AuthTokenMulti
import com.syvavia.core.model.auth.idtoken.AuthIdToken
import com.syvavia.core.model.auth.network.AuthNetwork
import com.syvavia.home.adapter.HomeAppTabPagerAdapter
import com.trello.rxlifecycle3.LifecycleProvider
import com.trello.rxlifecycle3.android.ActivityEvent
import io.reactivex.Completable
import io.reactivex.Flowable
import io.reactivex.Maybe
import org.json.JSONObject

interface HomeActivityContract {

    interface View: LifecycleProvider<ActivityEvent>

    interface Presenter: HomeAppTabPagerAdapter.Listener {

        fun fetchNetworks(): Maybe<List<AuthNetwork>>

        fun fetchNetworksIDP(): Maybe<List<AuthNetwork>>

        fun getAuthIdToken(): Maybe<AuthIdToken>

        fun getAuthTokenMulti(): Maybe<AuthTokenMulti>

        fun getAuthToken(): Maybe<AuthToken>

        fun isLegacyNetwork(): Completable

        fun observeExpandIcon(): Flowable<ExpandIcon>

        /**
         * The callback receives a MultipleNetworkToolbarRenderer.Data, the input render uses to
         * choose which bottom sheet flow a toolbar click starts.
         */
        fun onClickToolbar(callback: (MultipleNetworkToolbarRenderer.Data) -> Unit)

        fun processConnectionData(data: JSONObject)

        fun makeFirstConnectionRequests()

        /** Releases the browser connection of the authorization service. */
        fun disposeAuthService()
    }
}
