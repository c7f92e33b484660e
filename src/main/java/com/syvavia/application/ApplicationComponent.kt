package com.syvavia.application

import com.syvavia.core.ClientProperties
import com.syvavia.core.CoreModule
import com.syvavia.data.banner.di.BannerDataModule
import dagger.BindsInstance
import dagger.Component
import dagger.android.AndroidInjectionModule
import okhttp3.OkHttpClient

/**
 * The app's graph: the core use cases (CoreModule), the app-wide presenters (ApplicationModule),
 * the injectors of the broadcast receivers (ApplicationReceiversModule) and the banner store
 * (BannerDataModule, for the banner sync at sign-in).
 */
@Component(
    modules = [
        AndroidInjectionModule::class,
        ApplicationModule::class,
        ApplicationReceiversModule::class,
        CoreModule::class,
        BannerDataModule::class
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
