// VoIP call state.
package com.syvavia.voip.internal.state.consumer

import android.app.Notification
import androidx.core.util.Pair
import androidx.work.WorkInfo
import com.syvavia.testing.RealApp
import com.syvavia.testing.MainLoop
import com.syvavia.voip.internal.db.entity.Call
import com.syvavia.voip.internal.event.local.LocalEvent
import com.syvavia.voip.internal.event.local.LocalEventSubject
import com.syvavia.voip.internal.provider.ContextProvider
import com.syvavia.voip.internal.service.CallActionService
import com.syvavia.voip.internal.service.CallService
import com.syvavia.voip.internal.socket.work.HeartbeatWorker
import com.syvavia.voip.internal.state.consumer.action.CallAction
import io.reactivex.plugins.RxJavaPlugins
import io.reactivex.schedulers.TestScheduler
import java.util.concurrent.TimeUnit
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/**
 * The CallConsumer (its state consumers are in the VoIP SDK, missing, and no line of the program names
 * them or where they subscribe, so nothing in the program reaches it: a ringing and an ended consumer stand for them): a ringing call runs CallService with its notification, beats every 5 s and times out
 * once after 35 s; the end stops all three; notification buttons carry the action and call id.
 */
@RunWith(RobolectricTestRunner::class)
class CallConsumerTest {

    private val clock = TestScheduler()
    private val app get() = RuntimeEnvironment.getApplication()

    private inner class Ringing : CallConsumer() {
        override fun accept(call: Call) {
            startService(Notification.Builder(context, "call").setContentTitle(call.callerId).build())
            startTimeout(call.callId)
            startHeartbeatInterval(call.callId, call.voipId)
        }
    }

    private inner class Ended : CallConsumer() {
        override fun accept(call: Call) {
            stopTimeout()
            stopHeartbeatInterval()
            stopService()
        }
    }

    @Before
    fun setUp() {
        ContextProvider.init(app)
        RxJavaPlugins.setComputationSchedulerHandler { clock }
        RxJavaPlugins.setIoSchedulerHandler { clock }
    }

    @After
    fun tearDown() {
        Ended().accept(Call("c", "v", "a", "b", "ended"))
        RxJavaPlugins.reset()
        RealApp.release()
    }

    @Test
    fun aRingingCallRunsTheServiceBeatsAndTimesOutOnce() {
        val work = MainLoop.workManager()
        val events = LocalEventSubject.get().observe().test()

        Ringing().accept(Call("call-1", "voip-1", "alice", "bob", "ringing"))
        Ringing().accept(Call("call-2", "voip-2", "carol", "bob", "ringing"))

        val service = shadowOf(app).nextStartedService
        assertEquals(CallService::class.java.name, service.component!!.className)
        assertEquals("alice", service.getParcelableExtra<Notification>("call_notification")!!.extras.getString(Notification.EXTRA_TITLE))

        clock.advanceTimeBy(10, TimeUnit.SECONDS)
        fun beats() = work.getWorkInfosByTag(HeartbeatWorker::class.java.name).get()
        assertTrue(MainLoop.until { beats().size == 2 && beats().all { it.state == WorkInfo.State.SUCCEEDED } })

        clock.advanceTimeBy(25, TimeUnit.SECONDS)
        // one timeout only, for the first call (the second start was ignored while one ran)
        events.assertValues(Pair.create(LocalEvent.TIMEOUT, "call-1"))
    }

    @Test
    fun theEndStopsTheServiceTheBeatAndTheTimeout() {
        val events = LocalEventSubject.get().observe().test()
        Ringing().accept(Call("call-3", "voip-3", "alice", "bob", "ringing"))
        Ended().accept(Call("call-3", "voip-3", "alice", "bob", "ended"))

        shadowOf(app).nextStartedService
        assertTrue(shadowOf(app).nextStartedService.getBooleanExtra("stop_self", false))
        clock.advanceTimeBy(60, TimeUnit.SECONDS)
        events.assertNoValues()
    }

    @Test
    fun notificationButtonsCarryTheirActionAndCall() {
        val consumer = Ringing()
        val accept = shadowOf(consumer.getCallActionIntent("call-4", CallAction.ACCEPT, 1))
        val decline = shadowOf(consumer.getCallActionIntent("call-4", CallAction.DECLINE, 2))

        assertEquals(CallActionService::class.java.name, accept.savedIntent.component!!.className)
        assertEquals("accept", accept.savedIntent.getStringExtra("call_action"))
        assertEquals("decline", decline.savedIntent.getStringExtra("call_action"))
        assertEquals("call-4", decline.savedIntent.getStringExtra("call_id"))
        assertTrue(accept.isServiceIntent)
    }
}
