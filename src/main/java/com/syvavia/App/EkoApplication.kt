package com.syvavia.App

import androidx.multidex.MultiDexApplication

/**
 * What the rest of the app knows of the Application (the app's Application class extends it):
 * the running instance, its injected domain and its activity tracker. Code reaches it through Eko
 * without depending on the Application's generated Dagger component.
 */
abstract class EkoApplication : MultiDexApplication() {

    /** The use cases code without a component of its own uses. */
    abstract val domain: AppDomain

    /** The activity-level lifecycle tracker. */
    abstract fun oldLifecycle(): EkoActivityLifecycleCallback

    init {
        instance = this
    }

    companion object {
        /** The running app (set when the process creates it). */
        @JvmStatic
        lateinit var instance: EkoApplication
            private set
    }
}
