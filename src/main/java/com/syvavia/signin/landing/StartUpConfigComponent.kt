/*
 * Builds the start-up configuration screen's graph from the core module alone, with the
 * application, client properties and HTTP client bound as instances when the factory creates it.
 */
package com.syvavia.signin.landing

import com.syvavia.core.ClientProperties
import com.syvavia.core.CoreModule
import dagger.BindsInstance
import dagger.Component
import okhttp3.OkHttpClient

@Component(modules = [CoreModule::class])
interface StartUpConfigComponent {

    fun inject(activity: StartUpConfigActivity)

    @Component.Factory
    interface Factory {
        fun create(
            @BindsInstance application: android.app.Application,
            @BindsInstance clientProperties: ClientProperties,
            @BindsInstance client: OkHttpClient
        ): StartUpConfigComponent
    }
}
