/*
 * Checks the parameters GroupSearchThreadLegacyUC sends to the group.searchThread RPC on ChatBed's
 * server, and the page it builds from the reply. The handler appends each parameter array to sent,
 * so the first execute call's parameters are at sent[0] and the second's at sent[1]. ChatBed is
 * cleared before each test and RealApp released after.
 */
package com.syvavia.search.domain

import com.syvavia.chattest.ChatBed.server
import org.json.JSONArray
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import com.syvavia.chattest.ChatBed
import com.syvavia.testing.RealApp
import org.junit.After
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** Legacy search: topics matching a word, in all chats or in one, 25 at a time, with their archive status. */
@RunWith(RobolectricTestRunner::class)
class GroupSearchThreadLegacyUCTest {

    @After
    fun release() = RealApp.release()

    @Before
    fun setUp() = ChatBed.clear()

    @Test
    fun topicsAreSearchedInAllChatsOrInOne() {
        val sent = mutableListOf<JSONArray>()
        server.rpc("group.searchThread") { p ->
            sent.add(p)
            // The reply claims 30 topics but carries one, so page.total must come from the "total"
            // field and not from the list's size.
            JSONObject().put("total", 30).put("data", JSONArray().put(JSONObject().put("_id", "t1")))
        }
        val page = GroupSearchThreadLegacyUC.execute(null, "budget", 25).blockingGet()
        assertEquals(30, page.total)
        assertEquals(1, page.data.size)
        // Without a group id, the word is parameter 0 and the options object is parameter 1. With
        // a group id, "g1" comes first, which pushes the word to index 1 and the options to index
        // 2.
        assertEquals("budget", sent[0].getString(0))
        val options = sent[0].getJSONObject(1)
        // Passing 25 gives skip 25, and the second call's 0 gives skip 0, so the third argument
        // sets skip. Limit is 25 here.
        assertEquals(25, options.getInt("skip"))
        assertEquals(25, options.getInt("limit"))
        assertTrue(options.getBoolean("includeArchiveStatus"))

        GroupSearchThreadLegacyUC.execute("g1", "budget", 0).blockingGet()
        assertEquals("g1", sent[1].getString(0))
        assertEquals("budget", sent[1].getString(1))
        assertEquals(0, sent[1].getJSONObject(2).getInt("skip"))
    }
}
