package com.syvavia.feature.authorized.sticker

import com.syvavia.feature.authorized.sticker.viewmodel.StickerKeyboardViewModel
import com.syvavia.model.StickerPackDB
import com.syvavia.util.realm.EkoRealmTransaction
import com.syvavia.start.SignInBed
import com.syvavia.testing.SocketBed
import org.json.JSONArray
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** The sticker keyboard's packs are fetched from the server once, kept in the server's order, and read back. */
@RunWith(RobolectricTestRunner::class)
class StickerPacksTest {

    @Test
    fun packsAreFetchedOnceAndKeptInOrder() {
        // The stored packs are emptied first so that the first fetch has to go to the server.
        // blockingAwait finishes the delete before the server starts.
        EkoRealmTransaction.executeAsCompletable { it.delete(StickerPackDB::class.java) }.blockingAwait()
        val server = SocketBed.start()
        server.rpc("sticker.getPacks") {
            JSONObject().put("stickerPacks", JSONArray()
                .put(JSONObject().put("_id", "p-b").put("name", "Birds").put("stickers", JSONArray().put(JSONObject().put("_id", "s1").put("name", "owl"))))
                .put(JSONObject().put("_id", "p-a").put("name", "Apes")))
        }
        try {
            val keyboard = StickerKeyboardViewModel()
            keyboard.fetchStickerPackIfNeed().blockingAwait()
            keyboard.fetchStickerPackIfNeed().blockingAwait()
            // The second fetch, made with packs already stored, sent no request of its own.
            assertEquals(1, server.calls().count { it == "sticker.getPacks" })
            var packs: List<StickerPackDB> = emptyList()
            // getAllStickerPack hands its result to the callback, and SignInBed.until polls until
            // that callback has filled packs.
            keyboard.getAllStickerPack { packs = it }.subscribe()
            assertTrue(SignInBed.until { packs.isNotEmpty() })
            // The expected order is the server's, Birds before Apes, not alphabetical.
            assertEquals(listOf("Birds", "Apes"), packs.map { it.name })
            assertEquals("owl", packs[0].stickers[0]!!.name)
        } finally {
            // The finally block stops the server even when an assertion fails.
            SocketBed.stop(server)
        }
    }
}
