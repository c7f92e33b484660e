package com.syvavia.contacts.viewmodel

import com.syvavia.Models.GroupDB
import com.syvavia.Models.GroupType
import com.syvavia.Models.UserDB
import com.syvavia.chattest.ChatBed
import com.syvavia.chattest.ChatBed.server
import com.syvavia.chattest.ChatTestApp
import com.syvavia.contacts.model.ActiveContact
import com.syvavia.data.preferences.EkoSharedPreferences
import org.json.JSONArray
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** C36 active contacts: who is online, from the app server; the online count and the direct chats' last seen follow. */
@RunWith(RobolectricTestRunner::class)
@Config(application = ChatTestApp::class)
class ActiveContactsViewModelTest {

    private fun direct(id: String, uid: String, archived: Boolean = false) = ChatBed.write { r ->
        r.createObject(GroupDB::class.java, id).apply {
            type = GroupType.DIRECT_V2.apiKey
            isArchived = archived
            users.add(r.where(UserDB::class.java).equalTo("_id", uid).findFirst() ?: r.createObject(UserDB::class.java, uid))
        }
    }

    private fun lastSeen(id: String) = ChatBed.realm { it.where(GroupDB::class.java).equalTo("_id", id).findFirst()!!.lastSeen }

    @Before
    fun setUp() = ChatBed.clear()

    @Test
    fun onlineContactsComeWithTheCountAndTheirChatsLastSeen() {
        server.rpc("user.getActiveContacts") {
            JSONObject().put("onlineUserCount", 7)
                .put("contacts", JSONArray().put(JSONObject().put("_id", "u1").put("lastSeen", 1000L)))
        }
        direct("d1", "u1")
        direct("d2", "u1", archived = true)
        val seen = ActiveContactsViewModel().getActiveUsers().test()
        assertTrue(ChatBed.until { seen.valueCount() == 1 })
        seen.assertValue(listOf(ActiveContact("u1", 1000L)))
        assertEquals(7, EkoSharedPreferences.onlineUserCont.get())
        assertEquals(1000L, lastSeen("d1"))
        // An archived chat keeps its time.
        assertEquals(0L, lastSeen("d2"))
    }
}
