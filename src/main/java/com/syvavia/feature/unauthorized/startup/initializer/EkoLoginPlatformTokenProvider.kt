/*
 * Supplies the Eko SDK with a base URL, login state and access token from the app's domain layer.
 * The first two block on Rx calls to get their values, and the token is returned as a lazy Single.
 */
package com.syvavia.feature.unauthorized.startup.initializer

import com.syvavia.App.Eko
import com.syvavia.api.EkoClientProperties
import com.syvavia.ekosdk.login.provider.EkoPlatformTokenProvider

import io.reactivex.Single

class EkoLoginPlatformTokenProvider : EkoPlatformTokenProvider {

  override fun baseUrl(): String = Eko.app().domain.http.execute("https://chat-server.example").blockingGet()

  override fun isLoggedIn(): Boolean = Eko.app().domain.userAuthenticated.execute().blockingGet()

  override fun getAccessToken(): Single<String> = Eko.app().domain.tokenFresh.execute(EkoClientProperties())
}
