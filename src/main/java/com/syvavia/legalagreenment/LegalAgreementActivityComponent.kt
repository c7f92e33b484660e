/*
 * Dagger component for the legal agreement activity, backed by CoreModule. Its factory needs the
 * Application, client properties and OkHttp client bound before inject can fill the activity.
 */
package com.syvavia.legalagreenment

import com.syvavia.core.ClientProperties
import com.syvavia.core.CoreModule
import dagger.BindsInstance
import dagger.Component
import okhttp3.OkHttpClient

@Component(modules = [CoreModule::class])
interface LegalAgreementActivityComponent {

    fun inject(activity: LegalAgreementActivity)

    @Component.Factory
    interface Factory {
        fun create(
            @BindsInstance application: android.app.Application,
            @BindsInstance clientProperties: ClientProperties,
            @BindsInstance client: OkHttpClient
        ): LegalAgreementActivityComponent
    }
}
