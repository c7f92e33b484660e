/*
 * Loads two pages of card c1's history through LoadCardsLegacyUC against the WorkBed server, then
 * reads the merged list from CardActivityRepository. The RPC handler picks which page to answer
 * from the skip value in the second param.
 */
package com.syvavia.card.data.repository

import com.syvavia.card.domain.legacy.LoadCardsLegacyUC
import com.syvavia.standin.AppServer
import com.syvavia.worktest.WorkBed
import com.syvavia.worktest.settle
import org.json.JSONArray
import org.json.JSONObject
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** A card's history, loaded a page at a time from the app server, is kept newest first. */
@RunWith(RobolectricTestRunner::class)
class CardActivityRepositoryTest {

    private lateinit var server: AppServer

    @Before
    fun setUp() {
        server = WorkBed.start()
    }

    @After
    fun tearDown() = WorkBed.stop(server)

    @Test
    fun anOlderPageFollowsTheFirst() {
        server.rpc("card.getActivities") { p ->
            val ids = if (p.getJSONObject(1).getInt("skip") == 0) listOf("a3", "a2") else listOf("a1")
            JSONObject().put("activities", JSONArray(ids.map { JSONObject().put("_id", it) }))
        }
        // A null from settle() is expected for each page, meaning the call finished without an
        // error.
        assertEquals(null, LoadCardsLegacyUC.execute("c1", 0, 2).settle())
        assertEquals(null, LoadCardsLegacyUC.execute("c1", 2, 2).settle())
        // The second page must land after the first, giving a3, a2, a1.
        assertEquals(listOf("a3", "a2", "a1"), CardActivityRepository.get("c1").map { it.optString("_id") })
    }
}
