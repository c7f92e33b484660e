package com.syvavia.App

import android.content.Context
import com.syvavia.application.Application

/**
 * The running app, for code that has no context of its own. It is the Application the manifest
 * names (set when the process creates it), not a second app object.
 */
object Eko {

    /** The app as a Context. */
    @JvmStatic
    fun get(): Context = Application.instance

    /** The app itself, for its injected domain. */
    @JvmStatic
    fun app(): Application = Application.instance

    /** The activity-level lifecycle tracker (foreground/background, PIN lock). */
    @JvmStatic
    fun getLifecycle(): EkoActivityLifecycleCallback = Application.instance.oldLifecycle()
}
