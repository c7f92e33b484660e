/*
 * Robolectric end-to-end test of chat settings. Home starts with group.leave answering true, and a
 * GroupSettingsDB row for "g27" goes into Realm. The test opens chat "27" through ChatBed, picks
 * the settings menu item, and builds ChatSettingsActivity from the captured intent. It confirms
 * leaving and feeds the host's result back to the chat. Each step waits through MainLoop.until,
 * because menus, views and dialogs appear after pending work runs.
 */
package com.syvavia.presentation.chatroom.chatsettings

import android.view.View
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.widget.Toolbar
import androidx.core.view.children
import androidx.fragment.app.DialogFragment
import com.syvavia.Models.GroupGlobalSettingsDB
import com.syvavia.Models.GroupSettingsDB
import com.syvavia.chattest.ChatBed
import com.syvavia.eko.Fragments.ConfirmDialogFragmentV4
import com.syvavia.eko.R
import com.syvavia.start.HomeBed
import com.syvavia.testing.MainLoop
import com.syvavia.thread_.activity.DeprecatedThreadFragment
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController

/**
 * Chat settings: the menu of a chat opened from home's chat list opens ChatSettingsFragmentV2
 * in its host for the chat; it shows the stored group settings, and leaving the chat there closes the chat room too.
 */
@RunWith(RobolectricTestRunner::class)
class ChatSettingsTest {

    /**
     * Kept in a field so tearDown can destroy the host even when the test fails midway.
     */
    private var settings: ActivityController<ChatSettingsActivity>? = null

    @After
    fun tearDown() {
        // Safe calls: skipped when the test never built the host.
        settings?.pause()?.stop()?.destroy()
        HomeBed.stop()
    }

    @Test
    fun theChatOpensItsSettingsAndLeavingClosesBoth() {
        val server = HomeBed.start().rpc("group.leave") { true }
        val home = ChatBed.home()
        ChatBed.write { r ->
            r.createObject(GroupSettingsDB::class.java, "g27").apply {
                // The row holds the name the screen must show and the leaveGroup permission; the
                // test waits for both below.
                name = "Lunch club"; permissions.add("leaveGroup"); globalSettings = r.createObject(GroupGlobalSettingsDB::class.java)
            }
        }
        val chat = ChatBed.openChat(server, home, "27", "Lunch")
        // single() fails unless the chat holds exactly one DeprecatedThreadFragment.
        val menu = chat.supportFragmentManager.fragments.filterIsInstance<DeprecatedThreadFragment>().single().toolbar.menu
        val title = chat.getString(R.string.chat_settings_direct_chat_title)
        assertTrue(MainLoop.until { menu.children.any { it.title == title } })
        // Runs the item's action as if the user had picked it.
        menu.performIdentifierAction(menu.children.single { it.title == title }.itemId, 0)
        val started = shadowOf(chat).nextStartedActivityForResult
        assertEquals(ChatSettingsFragmentV2.REQUEST_CODE, started.requestCode)
        // Built from the captured intent, so the host receives the same extras the chat sent.
        val host = Robolectric.buildActivity(ChatSettingsActivity::class.java, started.intent).setup().also { settings = it }.get()
        val view = host.supportFragmentManager.findFragmentById(R.id.frame_layout)!!.requireView()
        val leave = view.findViewById<View>(R.id.leave_delete_chat)
        // isShown also needs every ancestor visible, so this waits until the leave row is really
        // on screen.
        assertTrue(MainLoop.until { view.findViewById<TextView>(R.id.chat_name).text.toString() == "Lunch club" && leave.isShown })
        // The toolbar shows the group title, even though the menu item carried the direct-chat
        // title.
        assertEquals(host.getString(R.string.chat_settings_group_chat_title), host.findViewById<Toolbar>(R.id.toolbar).title)

        leave.performClick()
        var confirm: AlertDialog? = null
        assertTrue(MainLoop.until {
            // Safe casts make each poll give null until the fragment and its AlertDialog exist.
            confirm = (host.supportFragmentManager.findFragmentByTag(ConfirmDialogFragmentV4.FRAG_TAG) as? DialogFragment)?.dialog as? AlertDialog
            confirm != null
        })
        confirm!!.getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        assertTrue(MainLoop.until { host.isFinishing })
        val result = shadowOf(host).resultIntent
        assertTrue(result.getBooleanExtra(ChatSettingsFragmentV2.CHAT_SETTINGS_EXIT_CHAT_ROOM, false))
        // Passes the host's result code and intent to the chat as the reply to the settings
        // request.
        shadowOf(chat).receiveResult(started.intent, shadowOf(host).resultCode, result)
        assertTrue(chat.isFinishing)
    }
}
