package com.syvavia.chatv2.ui.activity

import androidx.fragment.app.FragmentActivity
import com.syvavia.Models.UserDB
import com.syvavia.chattest.ChatBed
import com.syvavia.chattest.ChatBed.server
import com.syvavia.chattest.ChatTestApp
import com.syvavia.chatv2.ui.customview.JoinCallBar
import com.syvavia.eko.R
import com.syvavia.eko.intent.CallParticipantsIntent
import org.json.JSONArray
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import android.widget.TextView

/**
 * C33 call participants / join: the first commit's JoinCallBar tells how many are in the chat's call and a tap
 * opens CallParticipantsActivity, which asks the app server who is in the call and lists them.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = ChatTestApp::class)
class CallParticipantsActivityTest {

    private var asked: String? = null

    @Before
    fun setUp() {
        ChatBed.clear()
        // People known on this device (rows show them at once; see the report: an unknown one is fetched and
        // then drawn off the main thread).
        ChatBed.write { r -> listOf("u1", "u2").forEach { r.createObject(UserDB::class.java, it).firstname = it.uppercase() } }
        server.rpc("group.getCallParticipants") { p ->
            asked = p.getString(0)
            JSONObject().put("userIds", JSONArray().put("u1").put("u2"))
        }
    }

    @Test
    fun theBarOpensTheCallsParticipants() {
        val host = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        val bar = JoinCallBar(host)
        bar.init("g1", "group", listOf("u1", "u2"))
        assertEquals(host.getString(R.string.voip_people_in_call, 2), bar.findViewById<TextView>(R.id.view_call_bar_text)!!.text.toString())

        bar.findViewById<android.view.View>(R.id.view_call_bar)!!.performClick()
        val next = shadowOf(host).nextStartedActivity
        assertEquals("g1", CallParticipantsIntent.getGroupId(next))

        val screen = Robolectric.buildActivity(CallParticipantsActivity::class.java, next).setup().get()
        assertTrue(ChatBed.until { screen.adapter?.itemCount == 2 })
        assertEquals("g1", asked)
        assertEquals(screen.getString(R.string.voip_participants, 2), screen.toolbar?.title.toString())
    }
}
