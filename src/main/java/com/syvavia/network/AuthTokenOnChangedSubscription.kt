/*
 * Keeps the access-token cookie current: every time the auth token changes, the active region for
 * the default region is looked up. The token is then written as the named cookie into that
 * region's HTTP config.
 */
package com.syvavia.network

import com.syvavia.api.Regions
import com.syvavia.application.subscription.ApplicationSubscription
import com.syvavia.common.util.Cookies
import com.syvavia.core.domain.auth.AuthRegionActive
import com.syvavia.core.domain.auth.token.AuthTokenOnChanged
import com.syvavia.core.model.auth.AuthRegion
import com.syvavia.core.model.auth.AuthToken
import com.syvavia.rx.ErrorConsumer
import io.reactivex.disposables.Disposable
import io.reactivex.functions.Consumer

class AuthTokenOnChangedSubscription(private val authTokenOnChanged: AuthTokenOnChanged, private val authRegionActive: AuthRegionActive): ApplicationSubscription {

    override fun subscription(): Disposable {
        return authTokenOnChanged
                .execute()
                .flatMap { authToken: AuthToken ->
                    authRegionActive.execute(Regions.def())
                            .toFlowable()
                            .map { authRegion ->
                                Pair(authToken, authRegion)
                            }

                }
                .subscribe(AuthTokenConsumer(), ErrorConsumer())
    }

    /**
     * Requires both a config on the region and an access token on the token, and fails through
     * ErrorConsumer if either is missing.
     */
    private inner class AuthTokenConsumer: Consumer<Pair<AuthToken, AuthRegion>> {

        override fun accept(tokenPair: Pair<AuthToken, AuthRegion>) {
            Cookies.inject(tokenPair.second.requireConfig().http, "x-eko-access-token", tokenPair.first.requireAccessToken())
        }

    }

}
