package com.syvavia.messageforwarding.model

import android.content.DialogInterface
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.FragmentActivity
import com.syvavia.Models.ThreadDB
import com.syvavia.chattest.ChatBed
import com.syvavia.chattest.ChatBed.server
import com.syvavia.chattest.ChatTestApp
import org.json.JSONArray
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog

/**
 * C30 forward messages: the first commit's MessageForwarder forwards to a chat through its topic known locally,
 * after the user confirms; the app server gets one "message.forward" with the messages and the target topic.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = ChatTestApp::class)
class MessageForwarderTest {

    private var forwarded: JSONArray? = null

    @Before
    fun setUp() {
        ChatBed.clear()
        server.rpc("message.forward") { p -> forwarded = p; JSONObject().put("success", true) }
    }

    @Test
    fun confirmedForwardToAChatGoesToItsTopic() {
        ChatBed.write { it.createObject(ThreadDB::class.java, "t1").gid = "g1" }
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        val result = MessageForwarder.create()
            .forwardToGroup(activity, activity.supportFragmentManager, "g1", "Team", arrayOf("m1", "m2")).test()

        assertTrue(ChatBed.until { (ShadowDialog.getLatestDialog() as? AlertDialog)?.isShowing == true })
        val dialog = ShadowDialog.getLatestDialog() as AlertDialog
        assertTrue(dialog.findViewById<android.widget.TextView>(android.R.id.message)!!.text.contains("Team"))
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick()

        assertTrue(ChatBed.until { result.valueCount() == 1 })
        result.assertValue(true)
        assertEquals("[[\"m1\",\"m2\"],[\"t1\"]]", forwarded.toString())
    }
}
