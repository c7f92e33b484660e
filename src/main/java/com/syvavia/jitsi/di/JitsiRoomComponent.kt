/*
 * Dagger component that injects the conference fragment and dialog. It combines CoreModule with
 * JitsiRoomModule, and its factory binds the Application, client properties and OkHttp client.
 */
package com.syvavia.jitsi.di

import android.app.Application
import com.syvavia.core.ClientProperties
import com.syvavia.core.CoreModule
import com.syvavia.jitsi.JitsiRoomDialog
import com.syvavia.jitsi.JitsiRoomFragment
import dagger.BindsInstance
import dagger.Component
import okhttp3.OkHttpClient

/**
 * Gives the video-conference screens their view model (kapt generates DaggerJitsiRoomComponent).
 */
@Component(modules = [CoreModule::class, JitsiRoomModule::class])
interface JitsiRoomComponent {

    fun inject(fragment: JitsiRoomFragment)

    fun inject(dialog: JitsiRoomDialog)

    @Component.Factory
    interface Factory {
        fun create(
            @BindsInstance applicationContext: Application,
            @BindsInstance clientProperties: ClientProperties,
            @BindsInstance okHttpClient: OkHttpClient
        ): JitsiRoomComponent
    }
}
