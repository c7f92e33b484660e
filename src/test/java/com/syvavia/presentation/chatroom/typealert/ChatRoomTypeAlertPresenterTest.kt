/*
 * Feeds typing-alert MQTT payloads through the real MQTTCallback into the live-event stream and
 * checks where they end up. The first test looks at an open chat's toolbar subtitle, and the
 * second at the values ChatRoomTypeAlertPresenter.onTypingEvent emits. arrive() builds each
 * payload as a "thread.typeAlert" message for one thread and one user. The window test installs a
 * TestScheduler as the computation scheduler, so a window closes only when the test advances the
 * clock, and tearDown removes that hook.
 */
package com.syvavia.presentation.chatroom.typealert

import android.app.Application
import org.robolectric.RuntimeEnvironment
import com.syvavia.core.domain.socket.SocketDomain
import com.syvavia.core.domain.socket.event.SocketOnLiveEventByEndpoint
import com.syvavia.core.model.socket.SocketRepository
import com.syvavia.core.model.socket.SocketScope
import com.syvavia.service.mqtt.MQTTCallback
import com.syvavia.service.mqtt.MQTTConfiguration
import com.syvavia.thread_.TypeAlertStatus
import io.reactivex.plugins.RxJavaPlugins
import io.reactivex.schedulers.Schedulers
import io.reactivex.schedulers.TestScheduler
import org.eclipse.paho.client.mqttv3.MqttMessage
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.junit.Assert.assertTrue
import com.syvavia.chattest.ChatBed
import com.syvavia.eko.R
import com.syvavia.start.HomeBed
import com.syvavia.testing.MainLoop
import com.syvavia.testing.RealApp
import com.syvavia.thread_.activity.DeprecatedThreadFragment
import java.util.concurrent.TimeUnit

/**
 * Typing indicator: "thread.typeAlert" live events arriving from the MQTT broker, turned by
 * ChatRoomTypeAlertPresenter (joined as ThreadActivity's component joins it) into one status per 2-second window:
 * the open chat's toolbar says who is typing.
 */
@RunWith(RobolectricTestRunner::class)
class ChatRoomTypeAlertPresenterTest {

    /**
     * Virtual clock: time moves only through advanceTimeBy.
     */
    private val clock = TestScheduler()
    private val app = RuntimeEnvironment.getApplication()

    @After
    fun tearDown() {
        // Drops the scheduler handlers set in alertsOfTheThreadAreGatheredPerWindow, so that other
        // tests get the default schedulers back.
        RxJavaPlugins.reset()
        RealApp.release()
    }

    @Test
    fun theOpenChatSaysWhoIsTyping() {
        val server = HomeBed.start()
        try {
            val room = ChatBed.openChat(server, ChatBed.home(), "28", "Plans")
            val toolbar = room.supportFragmentManager.fragments.filterIsInstance<DeprecatedThreadFragment>().single().toolbar
            val typing = room.getString(R.string.chat_typing_x, "Ann")
            // The alert is sent again on every poll. An alert that arrives before the chat has
            // subscribed is therefore not lost, and the test passes once the subtitle equals the
            // formatted typing text for Ann.
            assertTrue(MainLoop.until { arrive("t28", "u1", "Ann"); toolbar.subtitle?.toString() == typing })
        } finally {
            HomeBed.stop()
        }
    }

    /**
     * Builds a fresh callback on the app's MQTT manager for each call and hands it one message on
     * "user/me/message". The endpoint is the one the presenter listens to, and tid, uid and
     * firstname are what it filters on and reports.
     */
    private fun arrive(tid: String, uid: String, name: String) =
        MQTTCallback(SocketScope.mqttManager(app), MQTTConfiguration("tcp://127.0.0.1:1", "s", "t", "c", "me", "n", emptyList()))
            .messageArrived("user/me/message", MqttMessage(
                """{"endpoint":"thread.typeAlert","data":{"tid":"$tid","uid":"$uid","firstname":"$name"}}""".toByteArray()))

    @Test
    fun alertsOfTheThreadAreGatheredPerWindow() {
        // Windowing runs on the virtual clock, while IO work is trampolined and runs at once on
        // the calling thread.
        RxJavaPlugins.setComputationSchedulerHandler { clock }
        RxJavaPlugins.setIoSchedulerHandler { Schedulers.trampoline() }
        val scope = SocketScope()
        val live = SocketOnLiveEventByEndpoint(SocketDomain(SocketRepository(
            scope.remote(), scope.event(app), scope.preferences(app))))
        // Subscribes a TestObserver to the alerts for thread "t1" only.
        val seen = ChatRoomTypeAlertPresenter(live).onTypingEvent("t1").test()

        arrive("t1", "u1", "Ann")
        // Belongs to thread t2, so it must not appear in t1's status.
        arrive("t2", "u9", "Other")
        arrive("t1", "u2", "Bob")
        arrive("t1", "u1", "Ann")
        // Closes the first window, which holds u1, u2 and u1 again. The expected status lists u1
        // and u2 once each, in first-seen order, and u9 from t2 is left out.
        clock.advanceTimeBy(2, TimeUnit.SECONDS)
        // An idle window says nobody types.
        clock.advanceTimeBy(2, TimeUnit.SECONDS)

        seen.assertValues(TypeAlertStatus(listOf("u1", "u2"), "Ann"), TypeAlertStatus(emptyList(), ""))
        // With an empty list of users, isAnyoneTyping is false.
        assertEquals(false, seen.values()[1].isAnyoneTyping)
    }
}
