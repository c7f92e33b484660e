package com.syvavia.chatv2.ui.activity

import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import com.syvavia.Models.UserDB
import com.syvavia.chattest.ChatBed
import com.syvavia.chattest.ChatBed.server
import com.syvavia.chatv2.ui.customview.JoinCallBar
import com.syvavia.eko.R
import com.syvavia.eko.intent.CallParticipantsIntent
import org.json.JSONArray
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import com.syvavia.testing.RealApp
import org.junit.After
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import android.widget.TextView

/**
 * Call participants / join: JoinCallBar tells how many are in the chat's call and a tap
 * opens CallParticipantsActivity, which asks the app server who is in the call and lists them (a person not on the
 * device is fetched and drawn on the main thread).
 */
@RunWith(RobolectricTestRunner::class)
class CallParticipantsActivityTest {

    @After
    fun release() = RealApp.release()

    private var asked: String? = null

    @Before
    fun setUp() {
        ChatBed.clear()
        // u1 is known on this device; u2 is not: its row asks the server (user.getById) and is drawn on the answer.
        ChatBed.write { r -> r.createObject(UserDB::class.java, "u1").firstname = "U1" }
        server.rpc("user.getById") { p -> JSONObject().put("_id", p.getString(0)).put("firstname", "Bea") }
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
        val list = screen.findViewById<RecyclerView>(R.id.activity_call_participants_recycler_view)!!
        fun title(row: Int) = list.findViewHolderForAdapterPosition(row)?.itemView
            ?.findViewById<TextView>(R.id.view_call_participants_title)?.text?.toString().orEmpty()
        assertTrue(ChatBed.until { title(0).contains("U1") && title(1).contains("Bea") })
    }
}
