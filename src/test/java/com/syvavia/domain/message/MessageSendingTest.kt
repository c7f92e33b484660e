// messages: send through WorkManager, retry
package com.syvavia.domain.message

import com.syvavia.App.RealmLogger
import com.syvavia.Models.MessageDB
import com.syvavia.data.message.datastore.local.SyncState
import com.syvavia.data.preferences.EkoSharedPreferences
import com.syvavia.network.SignedInBed
import com.syvavia.standin.AppServer
import com.syvavia.testing.MainLoop
import io.reactivex.Completable
import java.util.concurrent.atomic.AtomicBoolean
import org.json.JSONArray
import org.json.JSONObject
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/**
 * MessageCreateUC / MessageRetryUC with their WorkManager workers and MessageRepositoryImpl
 * (Realm store, socket sync) against the stand-in app server: a text is stored, synced and marked synced; a
 * message the server refuses stays on the device as failed, and a retry sends it.
 * Run on the signed-in app, its socket opened as the program opens it.
 */
@RunWith(RobolectricTestRunner::class)
class MessageSendingTest {

    private lateinit var server: AppServer
    private val synced = java.util.concurrent.ConcurrentHashMap<String, JSONObject>()

    /** The server's copy of a synced message: as sent, with the server's own times. */
    private fun accept(params: JSONArray): JSONObject {
        val message = params.getJSONObject(0)
        synced[message.getString("_id")] = message
        return JSONObject(message.toString()).put("created", 1_700_000_000_000).put("lastActivity", 1_700_000_000_000)
            .put("syncState", 0)
    }

    @Before
    fun setUp() {
        server = SignedInBed.online()
        EkoSharedPreferences.myUserId().set("user-1")
        server.rpc("message.sync") { accept(it) }
        MainLoop.workManager()
    }

    @After
    fun tearDown() {
        SignedInBed.stop(server)
        MainLoop.releaseWorkManager()
    }

    private fun syncState(id: String) = RealmLogger.getInstance().use { realm ->
        SyncState.fromLegacyValue(realm.where(MessageDB::class.java).equalTo("_id", id).findFirst()!!.syncState)
    }

    private fun Completable.settle(): Boolean {
        val done = AtomicBoolean()
        subscribe({ done.set(true) }, { })
        return MainLoop.until { done.get() }
    }

    @Test
    fun aTextIsSyncedWithItsLinkPreview() {
        val request = MessageCreateUC.Request.Builder("g-1", "t-1").text("see https://example.org/a").enableUrlPreview()
        val id = request.getString("_id")

        assertTrue(MessageCreateUC().execute(request).settle())

        val sent = synced[id]!!
        assertEquals("see https://example.org/a", sent.getString("data"))
        assertEquals("t-1", sent.getString("tid"))
        assertEquals("https://example.org/a", sent.getJSONObject("meta").getJSONArray("urls").getJSONObject(0).getString("url"))
        assertEquals(SyncState.Synced, syncState(id))
    }

    @Test
    fun aRefusedMessageStaysFailedUntilRetried() {
        server.rpc("message.sync") { throw AppServer.RpcError(500, "down") }
        val request = MessageCreateUC.Request.Builder("g-1", "t-1").text("hello")
        val id = request.getString("_id")

        assertTrue(MessageCreateUC().execute(request).settle())
        assertEquals(SyncState.Failed, syncState(id))

        server.rpc("message.sync") { accept(it) }
        assertTrue(MessageRetryUC().execute(id).settle())
        assertEquals(SyncState.Synced, syncState(id))
    }
}
