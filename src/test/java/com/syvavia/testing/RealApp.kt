package com.syvavia.testing

import com.syvavia.application.Application
import io.reactivex.disposables.CompositeDisposable
import org.robolectric.RuntimeEnvironment

/**
 * For tests of the real Application: Robolectric makes a new app per test, but each app's app-wide subscriptions
 * (to the process-wide socket manager, sign-in store and MQTT manager) live on in the JVM and would react to later
 * tests' connections and sign-outs. release() ends this test's ones and leaves a new socket manager behind.
 */
object RealApp {
    fun release() {
        val presenter = (RuntimeEnvironment.getApplication() as Application).subscriptionPresenter
        (presenter.javaClass.getDeclaredField("subscriptions").apply { isAccessible = true }.get(presenter) as CompositeDisposable)
            .dispose()
        SocketBed.freshManager()
    }
}
