package com.syvavia.knowledgemanagement

import com.syvavia.core.ClientProperties
import com.syvavia.core.CoreModule
import dagger.BindsInstance
import dagger.Component
import okhttp3.OkHttpClient

/** Provides the knowledge library screen with the address of the library (from the app's core). */
@Component(modules = [CoreModule::class])
interface KnowledgeManagementComponent {

    fun inject(fragment: KnowledgeManagementFragment)

    @Component.Factory
    interface Factory {
        fun create(
            @BindsInstance application: android.app.Application,
            @BindsInstance clientProperties: ClientProperties,
            @BindsInstance client: OkHttpClient
        ): KnowledgeManagementComponent
    }
}
