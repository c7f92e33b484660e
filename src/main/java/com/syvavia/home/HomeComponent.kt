/*
 * The Dagger graph of the home screen. The factory takes the application, client properties, HTTP
 * client and activity as instances. Bindings maps the activity to the View and
 * HomeActivityPresenter to the Presenter, and CoreModule supplies the rest.
 */
package com.syvavia.home

import com.syvavia.core.ClientProperties
import com.syvavia.core.CoreModule
import dagger.Binds
import dagger.BindsInstance
import dagger.Component
import dagger.Module
import dagger.Provides
import net.openid.appauth.AuthorizationService
import okhttp3.OkHttpClient

@Component(modules = [CoreModule::class, HomeComponent.Bindings::class])
interface HomeComponent {

    fun inject(activity: HomeActivity2)

    @Component.Factory
    interface Factory {
        fun create(
            @BindsInstance application: android.app.Application,
            @BindsInstance clientProperties: ClientProperties,
            @BindsInstance client: OkHttpClient,
            @BindsInstance activity: HomeActivity2
        ): HomeComponent
    }

    @Module
    abstract class Bindings {
        @Binds
        abstract fun view(activity: HomeActivity2): HomeActivityContract.View

        @Binds
        abstract fun presenter(presenter: HomeActivityPresenter): HomeActivityContract.Presenter

        companion object {
            /**
             * Creates a new AuthorizationService per component, tied to the activity. The
             * presenter disposes it in onDestroy.
             */
            @Provides
            @JvmStatic
            fun authService(activity: HomeActivity2): AuthorizationService = AuthorizationService(activity)
        }
    }
}
