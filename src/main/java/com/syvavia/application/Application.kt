/*
 * Application entry point: construction publishes the object through the companion's instance, and
 * onCreate builds a Dagger component, injects the fields and then starts the lifecycle and
 * subscription presenters. It also acts as the ApplicationContract.View, returning itself as
 * context and application and passing oldLifecycle on to the lifecycle presenter.
 */
package com.syvavia.application

import android.content.Context

import com.syvavia.App.EkoApplication

import com.syvavia.App.AppDomain
import com.syvavia.App.EkoActivityLifecycleCallback
import com.syvavia.api.EkoClientProperties
import com.syvavia.application.lifecycle.ApplicationLifecycleContract
import com.syvavia.application.subscription.ApplicationSubscriptionContract
import com.syvavia.common.crashlytics.CrashlyticsTree
import com.syvavia.eko.Utils.NetUtil

import dagger.android.AndroidInjector
import dagger.android.DispatchingAndroidInjector
import dagger.android.HasAndroidInjector

import javax.inject.Inject

import timber.log.Timber

class Application : EkoApplication(),
    HasAndroidInjector,
    ApplicationContract.View {
    /**
     * Returned by androidInjector, so classes injected through dagger.android get their members
     * from this dispatcher.
     */
    @Inject
    lateinit var receiverDispatchingAndroidInjector: DispatchingAndroidInjector<Any>

    @Inject
    override lateinit var domain: AppDomain

    @Inject
    lateinit var lifecyclePresenter: ApplicationLifecycleContract.Presenter

    @Inject
    lateinit var subscriptionPresenter: ApplicationSubscriptionContract.Presenter

    override fun androidInjector(): AndroidInjector<Any> {
        return receiverDispatchingAndroidInjector
    }

    /**
     * Runs during construction, so instance can be read before onCreate; reading it before any
     * Application exists throws, since it is lateinit.
     */
    init {
        instance = this
    }

    override fun onCreate() {
        super.onCreate()
        // Crash reporting's tree goes first: SecureDebugInitializer keeps it when it replaces the
        // other trees (a test host may create the Application again in one process: planted once).
        if (Timber.forest().none { it is CrashlyticsTree }) Timber.plant(CrashlyticsTree())
        // Must come before the two presenter calls below, because those lateinit fields are set
        // only by this injection.
        applicationComponent().inject(this)
        lifecyclePresenter.onReadyToRegister()
        subscriptionPresenter.onReadyToSubscribe()
    }

    override fun onLowMemory() {
        super.onLowMemory()
        Timber.w("%s: Application running out of memory!", "APPLICATION")
    }

    private fun applicationComponent(): ApplicationComponent {
        // Builds a new component on each call, and onCreate calls it once; this instance is passed
        // for both the first and the last argument.
        return DaggerApplicationComponent.factory().create(
            this,
            EkoClientProperties(),
            NetUtil.getOkHttpClient(),
            this
        )
    }

    companion object {
        lateinit var instance: Application
            private set
    }

    override fun context(): Context {
        return this
    }

    override fun application(): android.app.Application {
        return this
    }

    /**
     * Comes from the injected presenter, so it is valid only after onCreate has run the injection.
     */
    override fun oldLifecycle(): EkoActivityLifecycleCallback {
        return lifecyclePresenter.oldLifecycle()
    }
}
