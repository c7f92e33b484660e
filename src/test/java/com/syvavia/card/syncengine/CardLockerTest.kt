/*
 * Checks CardLocker.lock against cards written straight into Realm and a server whose
 * card.lockCard answer is set in setUp and overridden per test. lock returns before its work is
 * done, so tests re-read the stored card through CardDBGetter, idling Calls, until the editor
 * field changes or ten seconds pass. The cases cover granting a lock and recording another
 * holder's lock from a refusal. They also cover skipping the server for cards held by someone
 * else, not yet synced, or still held by this user.
 */
package com.syvavia.card.syncengine

import com.syvavia.App.RealmLogger
import com.syvavia.card.data.realm.CardDB
import com.syvavia.data.preferences.EkoSharedPreferences
import com.syvavia.realm.CardDBGetter
import com.syvavia.standin.AppServer
import com.syvavia.worktest.Calls
import com.syvavia.worktest.WorkBed
import org.json.JSONObject
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** W9: the sync engine keeps the card locked for this user while it is edited. */
@RunWith(RobolectricTestRunner::class)
class CardLockerTest {

    private lateinit var server: AppServer
    private val calls = Calls()

    @Before
    fun setUp() {
        server = WorkBed.start()
        EkoSharedPreferences.myUserId().set("me")
        server.rpc("card.lockCard") { JSONObject().put("expiresIn", 60) }
    }

    @After
    fun tearDown() = WorkBed.stop(server)

    /**
     * lastActivity defaults to a timestamp; passing null gives the not-yet-synced case. The helper
     * closes the Realm instance it opened once the write is done.
     */
    private fun store(id: String, editor: String?, lockUntil: Long, lastActivity: String? = "2026-01-01T00:00:00.000Z") {
        val realm = RealmLogger.getInstance()
        realm.executeTransaction {
            it.copyToRealmOrUpdate(CardDB().apply {
                _id = id
                this.lastActivity = lastActivity
                currentEditorUserId = editor
                this.lockUntil = lockUntil
            })
        }
        realm.close()
    }

    private fun card(id: String): CardDB = CardDBGetter.with()._idEqualTo(id).get()!!

    @Test
    fun anExpiredLockIsTakenForThisUserFor70PercentOfTheGrantedTime() {
        store("c1", null, 0L)
        val before = System.currentTimeMillis()
        CardLocker.lock("c1")

        val until = System.currentTimeMillis() + 10_000
        while (card("c1").currentEditorUserId != "me" && System.currentTimeMillis() < until) calls.idle()

        assertEquals("me", card("c1").currentEditorUserId)
        assertEquals(60_000L, card("c1").lockExpiresIn)
        // The server grants expiresIn 60, stored as 60_000 ms. lockUntil must be 70% of that
        // (42_000 ms) past the call, bounded by the clock read before lock and the clock read now.
        assertTrue(card("c1").lockUntil!! >= before + 42_000 && card("c1").lockUntil!! <= System.currentTimeMillis() + 42_000)
    }

    @Test
    fun aLockRefusedBecauseSomeoneElseHoldsItRecordsTheirLock() {
        // The refusal's extra data names user "other", device "d2" and expiresIn 30. The card must
        // record these as its editor, its device and 30_000 ms.
        val holder = JSONObject().put("user", JSONObject().put("_id", "other"))
            .put("device", JSONObject().put("deviceId", "d2")).put("expiresIn", 30)
        server.rpc("card.lockCard") { throw AppServer.RpcError(400314, "card is locked", holder) }
        store("c5", null, 0L)
        CardLocker.lock("c5")

        val until = System.currentTimeMillis() + 10_000
        while (card("c5").currentEditorUserId != "other" && System.currentTimeMillis() < until) calls.idle()

        assertEquals("other", card("c5").currentEditorUserId)
        assertEquals("d2", card("c5").currentEditorDeviceId)
        assertEquals(30_000L, card("c5").lockExpiresIn)
    }

    @Test
    fun aCardSomeoneElseEditsOrNotYetSyncedIsLeftAlone() {
        // c2 is held by another user, c3 has no lastActivity, and c4 is held by "me" for another
        // minute. None of them may reach card.lockCard.
        store("c2", "other", 0L)
        store("c3", null, 0L, lastActivity = null)
        store("c4", "me", System.currentTimeMillis() + 60_000)
        CardLocker.lock("c2")
        CardLocker.lock("c3")
        CardLocker.lock("c4")
        // Idled twice so that queued lock work runs before asserting that no lock call reached the
        // server.
        calls.idle()
        calls.idle()

        assertFalse(server.calls().contains("card.lockCard"))
        assertEquals("other", card("c2").currentEditorUserId)
    }
}
