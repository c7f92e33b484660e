package com.syvavia.App

import android.content.Context

/**
 * The running app, for code that has no context of its own. It is the one Application the
 * manifest names (an EkoApplication), not a second app object.
 */
object Eko {

    /** The app as a Context. */
    @JvmStatic
    fun get(): Context = EkoApplication.instance

    /** The app itself, for its injected domain. */
    @JvmStatic
    fun app(): EkoApplication = EkoApplication.instance

    /** The activity-level lifecycle tracker (foreground/background, PIN lock). */
    @JvmStatic
    fun getLifecycle(): EkoActivityLifecycleCallback = EkoApplication.instance.oldLifecycle()
}
