package com.syvavia.application

import com.syvavia.push.PushReceiver
import dagger.Module
import dagger.android.ContributesAndroidInjector

/** Broadcast receivers that inject themselves (AndroidInjection.inject). */
@Module
abstract class ApplicationReceiversModule {

    @ContributesAndroidInjector
    abstract fun pushReceiver(): PushReceiver
}
