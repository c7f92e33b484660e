/*
 * Builds the sign-in screen's dependency graph from the core module and the sign-in module, with
 * the application, client properties, HTTP client and the SignInActivity itself bound as instances
 * when the factory creates it.
 */
package com.syvavia.signin

import com.syvavia.core.ClientProperties
import com.syvavia.core.CoreModule
import dagger.BindsInstance
import dagger.Component
import okhttp3.OkHttpClient

@Component(modules = [CoreModule::class, SignInModule::class])
interface SignInComponent {

    fun inject(activity: SignInActivity)

    @Component.Factory
    interface Factory {
        fun create(
            @BindsInstance application: android.app.Application,
            @BindsInstance clientProperties: ClientProperties,
            @BindsInstance client: OkHttpClient,
            @BindsInstance navigator: SignInActivity
        ): SignInComponent
    }
}
