/*
 * Dagger component that injects the invitation fragments and the contacts fragment from
 * CoreModule. Its factory takes the Application, client properties and OkHttp client as bound
 * instances, and all three must be supplied to build it.
 */
package com.syvavia.internetwork.domain

import com.syvavia.contacts.ContactsFragment
import com.syvavia.core.ClientProperties
import com.syvavia.core.CoreModule
import com.syvavia.internetwork.view.InvitationFragment
import dagger.BindsInstance
import dagger.Component
import okhttp3.OkHttpClient

@Component(modules = [CoreModule::class])
interface InvitationComponent {

    fun inject(fragment: InvitationFragment)

    fun inject(fragment: ContactsFragment)

    @Component.Factory
    interface Factory {
        fun create(
            @BindsInstance application: android.app.Application,
            @BindsInstance clientProperties: ClientProperties,
            @BindsInstance client: OkHttpClient
        ): InvitationComponent
    }
}
