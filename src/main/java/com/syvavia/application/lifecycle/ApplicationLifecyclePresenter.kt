package com.syvavia.application.lifecycle

import android.content.ComponentName
import android.content.pm.PackageManager
import androidx.lifecycle.ProcessLifecycleOwner
import androidx.startup.InitializationProvider
import androidx.work.WorkManager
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
        startLibraryComponents()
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

    /**
     * WorkManager (SeppukuStartupInitializer) and ProcessLifecycleOwner (the observer below) are
     * started by androidx.startup's InitializationProvider, which the system creates before the
     * app's onCreate. A host that creates no content providers (Robolectric) leaves them unstarted:
     * then the provider the manifest declares is started here, as the system would.
     */
    private fun startLibraryComponents() {
        if (WorkManager.isInitialized()) return
        val context = view.context()
        val info = try {
            context.packageManager.getProviderInfo(ComponentName(context, InitializationProvider::class.java), 0)
        } catch (e: PackageManager.NameNotFoundException) {
            return
        }
        InitializationProvider().attachInfo(context, info)
    }
}
