/*
 * Scripts the app server's user.getActiveContacts answer, writes direct chats into the local
 * database, opens home's people tab and checks the list. It also checks the stored online count
 * and each chat's lastSeen. HomeBed is stopped after every test.
 */
package com.syvavia.contacts.viewmodel

import com.syvavia.Models.GroupDB
import com.syvavia.Models.GroupType
import com.syvavia.Models.UserDB
import androidx.recyclerview.widget.RecyclerView
import com.syvavia.chattest.ChatBed
import com.syvavia.data.preferences.EkoSharedPreferences
import com.syvavia.eko.R
import com.syvavia.start.HomeBed
import org.json.JSONArray
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.After
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/**
 * Active contacts: home's people tab lists who is online, from the app server; the online count and the direct
 * chats' last seen follow.
 */
@RunWith(RobolectricTestRunner::class)
class ActiveContactsViewModelTest {

    /**
     * Creates a direct chat whose one member is the given user. An existing user row is reused, so
     * two chats can share u1 without creating the same primary key twice.
     */
    private fun direct(id: String, uid: String, archived: Boolean = false) = ChatBed.write { r ->
        r.createObject(GroupDB::class.java, id).apply {
            type = GroupType.DIRECT_V2.apiKey
            isArchived = archived
            users.add(r.where(UserDB::class.java).equalTo("_id", uid).findFirst() ?: r.createObject(UserDB::class.java, uid))
        }
    }

    /**
     * Reads lastSeen straight from the database row, so it shows what the people tab wrote.
     */
    private fun lastSeen(id: String) = ChatBed.realm { it.where(GroupDB::class.java).equalTo("_id", id).findFirst()!!.lastSeen }

    @After
    fun tearDown() = HomeBed.stop()

    @Test
    fun onlineContactsComeWithTheCountAndTheirChatsLastSeen() {
        HomeBed.start().rpc("user.getActiveContacts") {
            JSONObject().put("onlineUserCount", 7)
                .put("contacts", JSONArray().put(JSONObject().put("_id", "u1").put("lastSeen", 1000L)))
        }
        val home = ChatBed.home()
        direct("d1", "u1")
        direct("d2", "u1", archived = true)
        home.moveToPeopleTab()
        // The answer lists one contact, so the wait ends once the recycler view exists and its
        // adapter holds one item.
        assertTrue(ChatBed.until { home.findViewById<RecyclerView>(R.id.active_contact_recycler_view)?.adapter?.itemCount == 1 })
        assertEquals(7, EkoSharedPreferences.onlineUserCont.get())
        // The contact's lastSeen of 1000 is copied onto the unarchived direct chat with u1.
        assertEquals(1000L, lastSeen("d1"))
        // An archived chat keeps its time.
        assertEquals(0L, lastSeen("d2"))
    }
}
