package com.syvavia.unlock.topic.usecase

import com.syvavia.App.RealmLogger
import com.syvavia.Models.Poll
import com.syvavia.Models.PollOption
import com.syvavia.testing.SocketBed
import org.json.JSONArray
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** S35: a hub topic's poll is loaded from the server and kept; a vote is sent and counted on the device (an empty one is not sent). */
@RunWith(RobolectricTestRunner::class)
class TopicPollTest {

    @Test
    fun pollIsLoadedAndVoted() {
        val server = SocketBed.start()
        var vote: JSONArray? = null
        server.rpc("poll.get") { params ->
            JSONObject().put("_id", params.getString(0)).put("question", "Lunch?").put("options", JSONArray()
                .put(JSONObject().put("_id", "o-1").put("text", "Soup").put("votes", 4).put("voted", false))
                .put(JSONObject().put("_id", "o-2").put("text", "Rice").put("votes", 1).put("voted", false)))
        }
        server.rpc("poll.vote") { params -> vote = params; JSONObject().put("_id", "commendation-1") }
        try {
            GetPollLegacyUC.execute("poll-1").blockingAwait()
            VotePollLegacyUC.execute("poll-1", emptyList()).blockingAwait()
            assertFalse(server.calls().contains("poll.vote"))
            VotePollLegacyUC.execute("poll-1", listOf("o-1")).blockingAwait()
            assertEquals("poll-1", vote!!.getString(0))
            assertEquals("o-1", vote!!.getJSONArray(1).getString(0))
            RealmLogger.getInstance().use { realm ->
                val poll = realm.where(Poll::class.java).equalTo("_id", "poll-1").findFirst()!!
                assertEquals("Lunch?", poll.question)
                assertEquals(2, poll.options.size)
                val soup = PollOption.findById(realm, "o-1")
                assertTrue(soup.isVoted)
                assertEquals(5, soup.votes)
                assertEquals(1, PollOption.findById(realm, "o-2").votes)
            }
        } finally {
            SocketBed.stop(server)
        }
    }
}
