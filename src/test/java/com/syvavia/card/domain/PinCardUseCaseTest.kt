/*
 * Robolectric tests of card calls made through CardRepositoryImpl, built from a Realm-backed local
 * store and a remote store that reaches the WorkBed server. setUp seeds card c1 titled Plan. Each
 * test registers a handler for one RPC method and runs the call to completion with settle(). It
 * then checks both what the server received and what Realm holds.
 */
package com.syvavia.card.domain

import com.syvavia.App.RealmLogger
import com.syvavia.card.data.datastore.local.CardLocalDataStoreImpl
import com.syvavia.card.data.datastore.remote.CardRemoteDataStoreImpl
import com.syvavia.card.data.realm.CardDB
import com.syvavia.card.data.repository.kotlin.CardRepositoryImpl
import com.syvavia.card.model.cardquery.CardQueryOption
import com.syvavia.realm.CardDBGetter
import com.syvavia.standin.AppServer
import com.syvavia.worktest.WorkBed
import com.syvavia.worktest.settle
import org.json.JSONArray
import org.json.JSONObject
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** Card server calls through the card repository (local Realm first, then the server). */
@RunWith(RobolectricTestRunner::class)
class PinCardUseCaseTest {

    private lateinit var server: AppServer
    private lateinit var repository: CardRepositoryImpl

    @Before
    fun setUp() {
        server = WorkBed.start()
        val realm = RealmLogger.getInstance()
        realm.executeTransaction { it.copyToRealmOrUpdate(CardDB().apply { _id = "c1"; title = "Plan" }) }
        // The local store uses the same Realm instance as the seeded card, so reads through
        // CardDBGetter see the repository's writes.
        repository = CardRepositoryImpl(CardLocalDataStoreImpl(realm), CardRemoteDataStoreImpl())
    }

    @After
    fun tearDown() = WorkBed.stop(server)

    private fun card(id: String) = CardDBGetter.with()._idEqualTo(id).get()

    @Test
    fun pinningFlipsTheCardsPinHereAndOnTheServer() {
        var sent: JSONArray? = null
        // The params are kept for checking afterwards. The reply echoes the requested pin state,
        // so the stored card follows the server's answer.
        server.rpc("card.favorite") { params ->
            sent = params
            JSONObject().put("_id", "c1").put("title", "Plan").put("isFavorited", params.getBoolean(1))
        }

        // An error returned by settle() is rethrown, so a failed call fails the test with its own
        // cause.
        PinCardUseCase(repository).execute("c1").settle()?.let { throw it }

        // The params are positional: index 0 is the card id and index 1 the new pin state. That
        // state is true because c1 started unpinned.
        assertEquals("c1", sent!!.getString(0))
        assertEquals(true, sent!!.getBoolean(1))
        assertTrue(card("c1")!!.isFavorited)
    }

    @Test
    fun fetchedCardsAreStored() {
        server.rpc("card.queryCards") { params ->
            assertEquals(false, params.getJSONObject(0).getBoolean("isArchived"))
            JSONArray().put(JSONObject().put("_id", "c9").put("title", "From server"))
        }

        repository.fetchAll(CardQueryOption()).settle()?.let { throw it }

        assertEquals("From server", card("c9")!!.title)
    }

    @Test
    fun archivingIsKeptHereEvenWhenTheServerFails() {
        // A 500 from the server must come back as an error, yet the local card is still expected
        // to be archived.
        server.rpc("card.archiveCards") { throw AppServer.RpcError(500, "down") }

        val error = repository.archiveCards(arrayOf("c1"), true).settle()

        assertNotNull(error)
        assertTrue(card("c1")!!.isArchived)
    }
}
