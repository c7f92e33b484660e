// Jobs: O15 (socket live consumers: thread update, card lock/unlock)
package com.syvavia.network.s.consumer

import com.syvavia.App.RealmLogger
import com.syvavia.Models.ThreadDB
import com.syvavia.card.data.realm.CardDB
import com.syvavia.core.service.rxsocket.TempLiveEventData
import com.syvavia.network.s.consumer.card.CardLockActionConsumer
import com.syvavia.network.s.consumer.card.CardUnlockActionConsumer
import com.syvavia.testing.CoreTestApp
import com.syvavia.testing.MainLoop
import org.json.JSONArray
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/**
 * The first commit's live-event consumers of the app socket writing what the server announces into Realm: a
 * colleague's edit lock on a card is held locally for 70 % of its lifetime and cleared on unlock; an updated
 * thread is stored.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = CoreTestApp::class, sdk = [35])
class LiveEventConsumersTest {

    private fun event(endpoint: String, result: JSONObject) = TempLiveEventData(endpoint, JSONArray().put(result), null)

    private fun card(id: String): CardDB = RealmLogger.getInstance().use { realm ->
        realm.copyFromRealm(realm.where(CardDB::class.java).equalTo("_id", id).findFirst()!!)
    }

    @Test
    fun aCardIsLockedForSeventyPercentOfTheLockAndUnlockedAgain() {
        RealmLogger.getInstance().use { realm ->
            realm.executeTransaction { it.createOrUpdateObjectFromJson(CardDB::class.java, JSONObject().put("_id", "c-1")) }
        }
        val before = System.currentTimeMillis()
        CardLockActionConsumer().consume(event("card.editing", JSONObject().put("cardId", "c-1")
            .put("user", JSONObject().put("_id", "bob")).put("device", JSONObject().put("deviceId", "bob-phone"))
            .put("expiresIn", 60)))

        val locked = card("c-1")
        assertEquals("bob", locked.currentEditorUserId)
        assertEquals("bob-phone", locked.currentEditorDeviceId)
        assertEquals(60_000L, locked.lockExpiresIn)
        assertTrue(locked.lockUntil!! in before + 42_000..System.currentTimeMillis() + 42_000)

        CardUnlockActionConsumer().consume(event("card.unlock", JSONObject().put("_id", "c-1")))
        val unlocked = card("c-1")
        assertNull(unlocked.currentEditorUserId)
        assertNull(unlocked.lockUntil)
    }

    @Test
    fun anUpdatedThreadIsStored() {
        ThreadUpdateActionConsumer().consume(event("thread.update",
            JSONObject().put("_id", "t-1").put("gid", "g-1").put("title", "Renamed").put("readByCount", 2)))
        assertTrue(MainLoop.until {
            RealmLogger.getInstance().use { it.where(ThreadDB::class.java).equalTo("_id", "t-1").findFirst()?.title == "Renamed" }
        })
    }
}
