package com.syvavia.worktest

import com.syvavia.App.AppDomain
import com.syvavia.App.EkoActivityLifecycleCallback
import com.syvavia.App.EkoApplication

/** The app before its domain is injected: server addresses come from the settings (syvavia.server.http). */
class WorkTestApp : EkoApplication() {
    override val domain: AppDomain get() = throw UninitializedPropertyAccessException("not injected in this test")
    override fun oldLifecycle(): EkoActivityLifecycleCallback = throw UnsupportedOperationException("not used")
}
