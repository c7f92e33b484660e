package com.syvavia.application

import com.syvavia.core.ClientProperties
import com.syvavia.core.CoreModule
import dagger.BindsInstance
import dagger.Component
import dagger.android.AndroidInjectionModule
import okhttp3.OkHttpClient

/**
 * The app's graph: the core use cases (CoreModule), the app-wide presenters (ApplicationModule)
 * and the injectors of the broadcast receivers (ApplicationReceiversModule).
 */
@Component(
    modules = [
        AndroidInjectionModule::class,
        ApplicationModule::class,
        ApplicationReceiversModule::class,
        CoreModule::class
    ]
)
interface ApplicationComponent {

    fun inject(application: Application)

    @Component.Factory
    interface Factory {
        fun create(
            @BindsInstance application: android.app.Application,
            @BindsInstance clientProperties: ClientProperties,
            @BindsInstance okHttpClient: OkHttpClient,
            @BindsInstance view: ApplicationContract.View
        ): ApplicationComponent
    }
}
