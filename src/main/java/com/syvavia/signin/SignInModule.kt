/*
 * Supplies the sign-in screen's presenters: the auth presenter is built by hand from the activity,
 * its sign-in use cases, the id-token domain and the token preference, while the configuration
 * presenter is injected and bound to its interface, with the activity serving as its view.
 */
package com.syvavia.signin

import com.syvavia.core.model.auth.token.AuthTokenPreference
import com.syvavia.jitsi.di.IdTokenDomain
import com.syvavia.signin.auth.SignInAuthContract
import com.syvavia.signin.auth.SignInAuthDomain
import com.syvavia.signin.auth.SignInAuthPresenter
import com.syvavia.signin.config.SignInConfigContract
import com.syvavia.signin.config.SignInConfigPresenter
import dagger.Module
import dagger.Provides

@Module
class SignInModule {

    /**
     * Unscoped, so each request for the presenter builds a new SignInAuthPresenter.
     */
    @Provides
    fun authPresenter(
        activity: SignInActivity,
        domain: SignInAuthDomain,
        idTokenDomain: IdTokenDomain,
        preference: AuthTokenPreference
    ): SignInAuthContract.Presenter = SignInAuthPresenter(activity, domain, idTokenDomain, preference)

    @Provides
    fun configView(activity: SignInActivity): SignInConfigContract.View = activity

    @Provides
    fun configPresenter(presenter: SignInConfigPresenter): SignInConfigContract.Presenter = presenter
}
