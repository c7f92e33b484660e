/*
 * Builds the automatic sign-in screen's graph from the core module plus the nested module, which
 * makes SignInAutoPresenter the presenter; the application, client properties, HTTP client and
 * view are bound as instances at creation.
 */
package com.syvavia.signin.auto

import com.syvavia.core.ClientProperties
import com.syvavia.core.CoreModule
import dagger.Binds
import dagger.BindsInstance
import dagger.Component
import dagger.Module
import okhttp3.OkHttpClient

@Component(modules = [CoreModule::class, SignInAutoComponent.Bindings::class])
interface SignInAutoComponent {

    fun inject(activity: SignInAutoActivity)

    @Component.Factory
    interface Factory {
        fun create(
            @BindsInstance application: android.app.Application,
            @BindsInstance clientProperties: ClientProperties,
            @BindsInstance okHttpClient: OkHttpClient,
            @BindsInstance view: SignInAutoContract.View
        ): SignInAutoComponent
    }

    @Module
    abstract class Bindings {
        /**
         * Binds only aliases the injectable presenter to its interface, so the module needs no
         * instance and stays abstract.
         */
        @Binds
        abstract fun presenter(presenter: SignInAutoPresenter): SignInAutoContract.Presenter
    }
}
