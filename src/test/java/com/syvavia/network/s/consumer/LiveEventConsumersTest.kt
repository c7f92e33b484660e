// socket live consumers: thread update, card lock/unlock
package com.syvavia.network.s.consumer

import com.syvavia.App.RealmLogger
import com.syvavia.Models.ThreadDB
import com.syvavia.card.data.realm.CardDB
import com.syvavia.core.service.rxsocket.TempLiveEventData
import com.syvavia.network.SignedInBed
import com.syvavia.standin.AppServer
import com.syvavia.testing.MainLoop
import com.syvavia.testing.RealApp
import org.json.JSONArray
import org.json.JSONObject
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/**
 * The live-event consumers writing what the server announces into Realm: a colleague's edit lock on
 * a card, sent by the live-event broker to the signed-in app, is held locally for 70 % of its lifetime and cleared on
 * unlock; an updated thread is stored.
 */
@RunWith(RobolectricTestRunner::class)
class LiveEventConsumersTest {

    /**
     * Nullable so tearDown can tell whether a test went online; the thread test never starts a
     * server.
     */
    private var server: AppServer? = null

    companion object {
        /**
         * Runs once, before any test in this class.
         */
        @BeforeClass @JvmStatic
        fun freshProcess() = RealApp.freshMqtt()
    }

    @After
    fun tearDown() = server?.let(SignedInBed::stop) ?: RealApp.release()

    /**
     * copyFromRealm detaches the card, so its fields stay readable after use closes the Realm
     * instance. The !! fails the test if no card has that id.
     */
    private fun card(id: String): CardDB = RealmLogger.getInstance().use { realm ->
        realm.copyFromRealm(realm.where(CardDB::class.java).equalTo("_id", id).findFirst()!!)
    }

    @Test
    fun aCardIsLockedForSeventyPercentOfTheLockAndUnlockedAgain() {
        // The card is stored before going online, so the lock event has a local card to update.
        RealmLogger.getInstance().use { realm ->
            realm.executeTransaction { it.createOrUpdateObjectFromJson(CardDB::class.java, JSONObject().put("_id", "c-1")) }
        }
        server = SignedInBed.online()
        val broker = SignedInBed.broker
        // Waits for the app's subscription at the broker before publishing, so the live events
        // below are not sent before the app listens.
        assertTrue(MainLoop.until { broker.subscribed("user/user-1/x") })
        fun live(endpoint: String, data: JSONObject) =
            broker.publish("user/user-1/live", JSONObject().put("endpoint", endpoint).put("data", data).toString())
        // Taken before publishing, so it is the lower bound for the lock's start time.
        val before = System.currentTimeMillis()
        live("card.editing", JSONObject().put("cardId", "c-1")
            .put("user", JSONObject().put("_id", "bob")).put("device", JSONObject().put("deviceId", "bob-phone"))
            .put("expiresIn", 60))

        assertTrue(MainLoop.until { card("c-1").currentEditorUserId == "bob" })
        val locked = card("c-1")
        assertEquals("bob-phone", locked.currentEditorDeviceId)
        // expiresIn 60 (seconds) is kept as 60_000 ms. Seventy percent of that is 42_000 ms, so
        // lockUntil must lie between before + 42_000 and now + 42_000.
        assertEquals(60_000L, locked.lockExpiresIn)
        assertTrue(locked.lockUntil!! in before + 42_000..System.currentTimeMillis() + 42_000)

        // Unlock names the card by _id, while the lock event used cardId.
        live("card.unlock", JSONObject().put("_id", "c-1"))
        assertTrue(MainLoop.until { card("c-1").currentEditorUserId == null })
        assertNull(card("c-1").lockUntil)
    }

    @Test
    fun anUpdatedThreadIsStored() {
        // Calls the consumer directly with a one-element result array, without a socket or broker.
        ThreadUpdateActionConsumer().consume(TempLiveEventData("thread.update",
            JSONArray().put(JSONObject().put("_id", "t-1").put("gid", "g-1").put("title", "Renamed").put("readByCount", 2)), null))
        // Polls, because the Realm write may complete after consume returns.
        assertTrue(MainLoop.until {
            RealmLogger.getInstance().use { it.where(ThreadDB::class.java).equalTo("_id", "t-1").findFirst()?.title == "Renamed" }
        })
    }
}
