// connectivity receiver: network back -> reconnect the socket of a signed-in user
package com.syvavia.network

import com.syvavia.testing.RealApp
import android.app.Activity
import android.content.Intent
import android.net.ConnectivityManager
import com.syvavia.service.socket.RxSocketProvider
import com.syvavia.service.socket.SocketDisconnectionReason
import com.syvavia.service.socket.event.state.SocketOpenEvent
import com.syvavia.standin.AppServer
import com.syvavia.testing.MainLoop
import io.reactivex.plugins.RxJavaPlugins
import io.reactivex.schedulers.Schedulers
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/**
 * NetworkStateReceiver in the real Application (its Dagger component, sign-in store and the
 * shared app socket): when the network is back it connects the socket to the app server, but only while a screen
 * is in front and a user is signed in, and not again while it is connected.
 */
@RunWith(RobolectricTestRunner::class)
class NetworkStateReceiverTest {

    private lateinit var server: AppServer

    /** The receiver's checks run when the broadcast arrives; only the socket's own connection is asynchronous. */
    @Before
    fun setUp() {
        RxJavaPlugins.setIoSchedulerHandler { Schedulers.trampoline() }
        com.syvavia.testing.SocketBed.freshManager()
        server = AppServer.start(0)
        System.setProperty("syvavia.server.http", server.address())
        RxSocketProvider.getManager().disconnect(SocketDisconnectionReason.USER_LOGGED_OUT).blockingGet()
    }

    @After
    fun tearDown() {
        RxJavaPlugins.reset()
        val socket = RxSocketProvider.getManager()
        RealApp.release()
        socket.disconnect(SocketDisconnectionReason.USER_LOGGED_OUT).blockingGet()
        server.stop()
        SignedInBed.signOut()
        System.clearProperty("syvavia.server.http")
    }

    private fun networkBack() =
        NetworkStateReceiver().onReceive(RuntimeEnvironment.getApplication(), Intent(ConnectivityManager.CONNECTIVITY_ACTION))

    @Test
    fun theSocketReconnectsForASignedInUserInTheForeground() {
        SignedInBed.signIn()
        networkBack() // no screen in front
        SignedInBed.signOut()
        Robolectric.buildActivity(Activity::class.java).setup()
        networkBack() // nobody signed in
        SignedInBed.signIn()
        networkBack()
        assertTrue(MainLoop.until {
            server.openSockets() == 1 && RxSocketProvider.getManager().onStateEvent().blockingFirst() is SocketOpenEvent
        })
        networkBack() // already connected
        assertEquals(1, server.openSockets())
    }
}
