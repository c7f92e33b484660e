package com.syvavia.testing

import android.os.Looper
import androidx.lifecycle.LiveData
import androidx.lifecycle.ProcessLifecycleOwner
import com.syvavia.application.Application
import com.syvavia.application.lifecycle.ApplicationLifecycleObserver
import com.syvavia.core.model.connectionstate.ConnectionState
import com.syvavia.core.model.socket.SocketScope
import com.syvavia.network.s.RxSocketConnectionState
import com.syvavia.service.socket.RxSocketProvider
import com.syvavia.service.socket.SocketDisconnectionReason
import io.reactivex.disposables.CompositeDisposable
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/**
 * For tests of the real Application: Robolectric makes a new app per test, but each app's app-wide subscriptions
 * (to the process-wide socket manager, sign-in store and MQTT manager) and its observer of the process lifecycle
 * (which connects the app's own socket manager when the process comes to the front) live on in the JVM and would
 * react to later tests' connections and sign-outs. release() ends this test's ones, closes its socket and leaves a
 * new socket manager behind.
 */
object RealApp {
    fun release() {
        val app = RuntimeEnvironment.getApplication() as Application
        val presenter = app.subscriptionPresenter
        (presenter.javaClass.getDeclaredField("subscriptions").apply { isAccessible = true }.get(presenter) as CompositeDisposable)
            .dispose()
        val lifecycle = app.lifecyclePresenter
        val observer = lifecycle.javaClass.getDeclaredField("observer").apply { isAccessible = true }.get(lifecycle) as ApplicationLifecycleObserver
        ProcessLifecycleOwner.get().lifecycle.removeObserver(observer)
        observer.onMoveToBackground()
        RxSocketProvider.getManager().disconnect(SocketDisconnectionReason.USER_LOGGED_OUT).blockingGet()
        SocketBed.freshManager()
    }

    /**
     * The app's socket connection state (RxSocketConnectionState, which screens such as check-in's sharing wait on) as
     * a new process has it. A test that ends with a state posted to the main looper leaves it undelivered (Robolectric
     * empties the looper between tests), and LiveData then drops every later post: later tests' screens never saw
     * the socket connected.
     */
    fun freshConnectionState() {
        // a post still queued is delivered first; one left pending with nothing queued is the dropped one
        shadowOf(Looper.getMainLooper()).idle()
        val pending = LiveData::class.java.getDeclaredField("mPendingData").apply { isAccessible = true }
        pending.set(RxSocketConnectionState, LiveData::class.java.getDeclaredField("NOT_SET").apply { isAccessible = true }.get(null))
        RxSocketConnectionState.value = ConnectionState.INACTIVE
    }

    /**
     * The process-wide MQTT manager as a new process has it (none yet), for a class whose apps connect to a broker:
     * call it before the class's first app is made (@BeforeClass). An earlier test's manager keeps the configuration
     * naming that test's broker, now gone; with the process in front, the next app reconnects it when its socket
     * opens, and the welcome's connect keeps that client.
     */
    fun freshMqtt() {
        SocketScope::class.java.getDeclaredField("mqtt").apply { isAccessible = true }.set(null, null)
    }
}
