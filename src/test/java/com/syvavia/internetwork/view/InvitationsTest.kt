package com.syvavia.internetwork.view

import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import com.syvavia.eko.R
import com.syvavia.start.ScreenText
import com.syvavia.start.SignInBed
import org.json.JSONArray
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

/** S32: received invitations from other networks are synced and listed; accepting one tells the server and the row follows its answer. */
@RunWith(RobolectricTestRunner::class)
class InvitationsTest {

    private fun invitation(status: String) = JSONObject().put("_id", "inv-1").put("status", status)
        .put("inviterId", "user-9").put("inviteeId", "user-1")
        .put("inviterNetwork", JSONObject().put("_id", "network-9").put("name", "Partner Co").put("domain", "partner.example"))

    private fun findText(view: android.view.View, text: String): TextView? = when {
        view is TextView && view.text.toString() == text && view.isShown -> view
        view is android.view.ViewGroup -> (0 until view.childCount).firstNotNullOfOrNull { findText(view.getChildAt(it), text) }
        else -> null
    }

    @Test
    fun receivedInvitationIsListedAndAccepted() {
        val server = SignInBed.start()
        server.rpc("v3/externalInvitation.getReceived") { JSONObject().put("data", JSONArray().put(invitation("pending"))) }
        server.rpc("user.getByIds") { JSONArray().put(JSONObject().put("_id", "user-9").put("firstname", "Bo")) }
        var accepted = ""
        server.rpc("v3/externalInvitation.accept") { params -> accepted = params.getString(0); invitation("accepted") }
        try {
            SignInBed.signIn()
            val host = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
            host.supportFragmentManager.beginTransaction().add(android.R.id.content, ReceivedInvitationFragment()).commitNow()
            assertTrue(SignInBed.until { "Partner Co" in ScreenText.of(host) })
            assertTrue(server.calls().contains("v3/externalInvitation.getReceived"))
            val accept = host.getString(R.string.accept)
            findText(host.window.decorView, accept)!!.performClick()
            assertTrue(SignInBed.until { accepted == "inv-1" && findText(host.window.decorView, accept) == null })
            assertFalse(ScreenText.of(host).contains(host.getString(R.string.general_reject)))
            assertEquals("inv-1", accepted)
        } finally {
            SignInBed.stop(server)
        }
    }
}
