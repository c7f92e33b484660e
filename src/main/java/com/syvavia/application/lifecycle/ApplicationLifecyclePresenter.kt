package com.syvavia.application.lifecycle

import androidx.lifecycle.ProcessLifecycleOwner
import com.syvavia.App.EkoActivityLifecycleCallback
import com.syvavia.application.ApplicationContract
import com.syvavia.feature.unauthorized.startup.StartupComponentsProvider
import timber.log.Timber
import javax.inject.Inject

/**
 * Starts the app: runs the start-up initializers in their order, then follows the process
 * lifecycle (ApplicationLifecycleObserver) and the activities (EkoActivityLifecycleCallback).
 */
class ApplicationLifecyclePresenter @Inject constructor(
    private val view: ApplicationContract.View,
    private val observer: ApplicationLifecycleObserver
) : ApplicationLifecycleContract.Presenter {

    private val activityLifecycle = EkoActivityLifecycleCallback()

    override fun onReadyToRegister() {
        StartupComponentsProvider
            .filter { it.shouldBeInitialized() }
            .forEach { initializer ->
                try {
                    initializer.initialize(view.context())
                } catch (e: RuntimeException) {
                    // One failing initializer must not keep the app from starting.
                    Timber.e(e, "start-up initializer %s failed", initializer.javaClass.simpleName)
                }
            }
        view.application().registerActivityLifecycleCallbacks(activityLifecycle)
        ProcessLifecycleOwner.get().lifecycle.addObserver(observer)
    }

    override fun oldLifecycle(): EkoActivityLifecycleCallback = activityLifecycle
}
