package com.syvavia.application

import android.content.Context
import com.syvavia.application.lifecycle.ApplicationLifecycleContract
import com.syvavia.application.lifecycle.ApplicationLifecyclePresenter
import com.syvavia.application.subscription.ApplicationSubscriptionContract
import com.syvavia.application.subscription.ApplicationSubscriptionPresenter
import dagger.Binds
import dagger.Module
import dagger.Provides

@Module
abstract class ApplicationModule {

    @Binds
    abstract fun lifecyclePresenter(presenter: ApplicationLifecyclePresenter): ApplicationLifecycleContract.Presenter

    @Binds
    abstract fun subscriptionPresenter(presenter: ApplicationSubscriptionPresenter): ApplicationSubscriptionContract.Presenter

    companion object {
        @Provides
        @JvmStatic
        fun context(application: android.app.Application): Context = application
    }
}
