package com.syvavia.testing

import com.syvavia.App.AppDomain
import com.syvavia.App.EkoActivityLifecycleCallback
import com.syvavia.App.EkoApplication

/** The app as code without a context of its own reaches it (Eko.get()), for tests that need no injected domain. */
class CoreTestApp : EkoApplication() {
    override val domain: AppDomain get() = throw UnsupportedOperationException("no injected domain in this test")
    override fun oldLifecycle(): EkoActivityLifecycleCallback = throw UnsupportedOperationException("not used")
}
