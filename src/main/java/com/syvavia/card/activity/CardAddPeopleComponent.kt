/*
 * Dagger component that injects CardAddPeopleActivity, using CoreModule's bindings plus three
 * instances bound at creation.
 */
package com.syvavia.card.activity

import com.syvavia.core.ClientProperties
import com.syvavia.core.CoreModule
import dagger.BindsInstance
import dagger.Component
import okhttp3.OkHttpClient

/** Injects the card's people picker (the start-up configuration, for inviting teammates). */
@Component(modules = [CoreModule::class])
internal interface CardAddPeopleComponent {

    fun inject(activity: CardAddPeopleActivity)

    @Component.Factory
    interface Factory {
        // The application, client properties and OkHttp client become injectable exactly as given,
        // with no module providing them.
        fun create(
            @BindsInstance application: android.app.Application,
            @BindsInstance clientProperties: ClientProperties,
            @BindsInstance client: OkHttpClient
        ): CardAddPeopleComponent
    }
}
