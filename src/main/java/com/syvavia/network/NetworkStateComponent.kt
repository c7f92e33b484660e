package com.syvavia.network

import android.app.Application
import com.syvavia.core.ClientProperties
import com.syvavia.core.CoreModule
import dagger.BindsInstance
import dagger.Component
import okhttp3.OkHttpClient

/**
 * Injects the connectivity receiver with the core use cases it runs (sign-in check, socket
 * connect).
 */
@Component(modules = [CoreModule::class])
interface NetworkStateComponent {

    fun inject(receiver: NetworkStateReceiver)

    @Component.Factory
    interface Factory {
        fun create(
            @BindsInstance application: Application,
            @BindsInstance clientProperties: ClientProperties,
            @BindsInstance okHttpClient: OkHttpClient
        ): NetworkStateComponent
    }
}
