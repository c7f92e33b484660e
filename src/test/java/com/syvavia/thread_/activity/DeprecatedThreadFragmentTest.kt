package com.syvavia.thread_.activity

import android.content.Intent
import android.view.View
import android.widget.TextView
import com.syvavia.Models.GroupDB
import com.syvavia.Models.ThreadDB
import com.syvavia.chattest.ChatBed
import com.syvavia.chattest.ChatTestApp
import com.syvavia.data.preferences.EkoSharedPreferences
import com.syvavia.eko.R
import com.syvavia.service.socket.RxSocketProvider
import com.syvavia.service.socket.SocketDisconnectionReason
import com.syvavia.testing.MainLoop
import java.util.concurrent.CopyOnWriteArrayList
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config

/**
 * C25 thread view: a topic opened in the thread screen (first commit: DeprecatedThreadFragment with its injected
 * chat room presenter) shows the topic's title, and the floating send button sends the typed text to the topic.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = ChatTestApp::class)
class DeprecatedThreadFragmentTest {

    private val sent = CopyOnWriteArrayList<JSONObject>()

    @Test
    fun theTopicOpensAndTheSendButtonSendsToIt() {
        ChatBed.clear()
        ChatBed.keepSentMessages(sent)
        EkoSharedPreferences.myUserId().set("me")
        MainLoop.workManager()
        ChatBed.write { r ->
            r.createObject(GroupDB::class.java, "g25")
            r.createObject(ThreadDB::class.java, "t25").apply { gid = "g25"; title = "Lunch" }
        }
        val intent = Intent(RuntimeEnvironment.getApplication(), ThreadActivity::class.java)
            .putExtra(ThreadActivity.EXTRA_THREAD_ID, "t25")
        val screen = Robolectric.buildActivity(ThreadActivity::class.java, intent).setup()
        try { opensAndSends(screen.get()) } finally {
            // The shared socket is left closed: a later test's sign-in connects it to its own server.
            screen.pause().stop().destroy()
            RxSocketProvider.getManager().disconnect(SocketDisconnectionReason.USER_LOGGED_OUT).blockingGet()
        }
    }

    private fun opensAndSends(activity: ThreadActivity) {
        val fragment = activity.supportFragmentManager.fragments.filterIsInstance<DeprecatedThreadFragment>().single()
        assertEquals("t25", fragment.tid)
        assertEquals("Lunch", fragment.toolbar.title.toString())

        fragment.composeView.messageEditText.setText("hi all")
        val send = fragment.requireView().findViewById<View>(R.id.send_text_fab)!!
        // The topic's chat loads first; until then the button sends nothing.
        assertTrue(MainLoop.until { send.performClick(); sent.isNotEmpty() })
        assertEquals(listOf(Triple("hi all", "t25", "g25")), sent.map { Triple(it.getString("data"), it.getString("tid"), it.getString("gid")) })
    }
}
