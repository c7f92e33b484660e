/*
 * Sets the remote configuration through a system property so the directory allows external
 * networks. It registers RPC handlers on HomeBed's server for the external-invitation calls and
 * the user lookup, then drives home's contacts tab through listing received invitations, accepting
 * one and inviting by e-mail. Handlers record what the client sent in local variables. The getSent
 * handler returns the same JSONArray that inviteByEmail appends to, so a new invitation appears on
 * the next fetch. Waits poll the visible screen text, and finally clears the property and stops
 * HomeBed.
 */
package com.syvavia.internetwork.view

import android.content.DialogInterface
import android.widget.EditText
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.viewpager.widget.ViewPager
import com.google.android.material.tabs.TabLayout
import com.syvavia.contacts.ContactsFragment
import com.syvavia.eko.R
import com.syvavia.start.HomeBed
import com.syvavia.start.ScreenText
import com.syvavia.start.SignInBed
import org.json.JSONArray
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowDialog

/**
 * Where the directory may reach other networks, home's contacts tab holds the invitations: received ones from
 * other networks are synced and listed, accepting one tells the server and the row follows its answer; the invite
 * button invites someone by e-mail, and the invitation is listed as sent.
 */
@RunWith(RobolectricTestRunner::class)
class InvitationsTest {

    /**
     * Invitation inv-1 from user-9 of network Partner Co to user-1, with the given status. The
     * accept handler answers with the same invitation marked accepted.
     */
    private fun invitation(status: String) = JSONObject().put("_id", "inv-1").put("status", status)
        .put("inviterId", "user-9").put("inviteeId", "user-1")
        .put("inviterNetwork", JSONObject().put("_id", "network-9").put("name", "Partner Co").put("domain", "partner.example"))

    /**
     * Depth-first search for a shown TextView with exactly this text. Because of isShown, a button
     * that becomes hidden counts as absent.
     */
    private fun findText(view: android.view.View, text: String): TextView? = when {
        view is TextView && view.text.toString() == text && view.isShown -> view
        view is android.view.ViewGroup -> (0 until view.childCount).firstNotNullOfOrNull { findText(view.getChildAt(it), text) }
        else -> null
    }

    /**
     * First EditText in depth-first order, used to reach the input in the invite dialog.
     */
    private fun edit(view: android.view.View): EditText? = when (view) {
        is EditText -> view
        is android.view.ViewGroup -> (0 until view.childCount).firstNotNullOfOrNull { edit(view.getChildAt(it)) }
        else -> null
    }

    @Test
    fun invitationsAreListedAcceptedAndSentFromTheContactsTab() {
        // Set before HomeBed.start, so externalAllowed is already true when home comes up.
        System.setProperty("syvavia.remoteconfig.json", JSONObject().put("com.syvavia.core.directory",
            JSONObject().put("enabled", true).put("settings", JSONObject().put("externalAllowed", true))).toString())
        val server = HomeBed.start()
        server.rpc("v3/externalInvitation.getReceived") { JSONObject().put("data", JSONArray().put(invitation("pending"))) }
        val sent = JSONArray()
        server.rpc("v3/externalInvitation.getSent") { JSONObject().put("data", sent) }
        // Resolves inviter user-9 to Bo for the received invitation's row.
        server.rpc("user.getByIds") { JSONArray().put(JSONObject().put("_id", "user-9").put("firstname", "Bo")) }
        var accepted = ""
        server.rpc("v3/externalInvitation.accept") { params -> accepted = params.getString(0); invitation("accepted") }
        var invited = ""
        server.rpc("v3/externalInvitation.inviteByEmail") { params ->
            invited = params.getString(0)
            JSONObject().put("_id", "inv-2").put("status", "pending").put("inviterId", "user-1").put("meta", JSONObject().put("email", invited))
                .also { sent.put(it) }
        }
        try {
            val home = HomeBed.home()
            val pager = home.findViewById<ViewPager>(R.id.pager)
            // Finds the contacts page by its title. single fails if no page or more than one page
            // has it.
            pager.currentItem = (0 until pager.adapter!!.count).single { pager.adapter!!.getPageTitle(it) == home.getString(R.string.ui_contacts_tab_title) }
            SignInBed.settle(300)
            val contacts = home.supportFragmentManager.fragments.filterIsInstance<ContactsFragment>().single()
            val tabs = contacts.requireView().findViewById<TabLayout>(R.id.tabs)
            // Contacts tab 1 is where the received Partner Co invitation is expected to appear.
            tabs.getTabAt(1)!!.select()
            assertTrue(SignInBed.until { "Partner Co" in ScreenText.of(home) })
            assertTrue(server.calls().contains("v3/externalInvitation.getReceived"))
            val accept = home.getString(R.string.accept)
            findText(home.window.decorView, accept)!!.performClick()
            // The accept handler records inv-1 and answers accepted. The row then shows no Accept
            // button, and no Reject button either.
            assertTrue(SignInBed.until { accepted == "inv-1" && findText(home.window.decorView, accept) == null })
            assertFalse(ScreenText.of(home).contains(home.getString(R.string.general_reject)))

            contacts.requireView().findViewById<android.view.View>(R.id.contact_invite_fab).performClick()
            val asking = home.getString(R.string.contacts_invite_by_email)
            // The last showing dialog that holds the invite-by-email prompt, cast to AlertDialog
            // to reach its positive button.
            val ask = ShadowDialog.getShownDialogs().last { it.isShowing && findText(it.window!!.decorView, asking) != null } as AlertDialog
            edit(ask.window!!.decorView)!!.setText("ann@partner.example")
            ask.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
            // Tab 2 is expected to list sent invitations. The wait passes once inviteByEmail has
            // received the address and the fetched sent list shows it.
            tabs.getTabAt(2)!!.select()
            assertTrue(SignInBed.until { invited == "ann@partner.example" && "ann@partner.example" in ScreenText.of(home) })
        } finally {
            System.clearProperty("syvavia.remoteconfig.json")
            HomeBed.stop()
        }
    }
}
