/*
 * setUp installs an EkoCardClient as CardClient.current and a permission table keyed by role,
 * resource and action:possession. It also stores two cards: r1, marked local with no role, and r2
 * with the viewer role. tearDown clears CardClient.current, so the card library does not keep this
 * client for later tests.
 */
package com.syvavia.card

import com.google.gson.JsonParser
import com.syvavia.App.RealmLogger
import com.syvavia.card.data.realm.CardDB
import com.syvavia.cards.domain.permission.CardPermissionStore
import com.syvavia.cards.domain.permission.CardPermissionUC
import com.syvavia.cards.extensions.deprecated.CardClient
import com.syvavia.cards.model.permission.model.Action
import com.syvavia.cards.model.permission.model.Possession
import com.syvavia.cards.model.permission.model.Resource
import com.syvavia.realm.CardDBGetter
import com.syvavia.standin.AppServer
import com.syvavia.worktest.WorkBed
import com.syvavia.worktest.settle
import org.json.JSONObject
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** W1 rules (the card screen's hooks through the bridge: CardScreenTest): the card library's bridge: the user's role on a card (local, stored, or fetched and stored) decides what they may do. */
@RunWith(RobolectricTestRunner::class)
class EkoCardClientTest {

    private lateinit var server: AppServer

    @Before
    fun setUp() {
        server = WorkBed.start()
        CardClient.current = EkoCardClient()
        // viewer may read any card; editor may also update its own.
        CardPermissionStore.permission = JsonParser.parseString(
            "{\"viewer\":{\"card\":{\"read:any\":[\"*\"]}},\"editor\":{\"card\":{\"read:any\":[\"*\"],\"update:own\":[\"*\"]}}}"
        ).asJsonObject
        RealmLogger.getInstance().executeTransaction {
            // r1 has no role stored, yet role gives editor for it, so a local card counts as the
            // editor's.
            it.copyToRealmOrUpdate(CardDB().apply { _id = "r1"; isLocal = true })
            it.copyToRealmOrUpdate(CardDB().apply { _id = "r2"; role = "viewer" })
        }
    }

    @After
    fun tearDown() {
        CardClient.current = null
        WorkBed.stop(server)
    }

    @Test
    fun theRoleIsLocalStoredOrFetched() {
        // Every fetched id gets the editor role and the title Fetched.
        server.rpc("v0/card.get") { params -> JSONObject().put("_id", params.getString(0)).put("title", "Fetched").put("role", "editor") }
        val client = EkoCardClient()

        assertEquals("editor", client.role("r1").settle())
        assertEquals("viewer", client.role("r2").settle())
        // r3 is not stored, so its role comes from the server, and the card is saved locally, as
        // the next line reads back.
        assertEquals("editor", client.role("r3").settle())
        assertEquals("Fetched", CardDBGetter.with()._idEqualTo("r3").get()!!.title)
    }

    @Test
    fun theRoleDecidesWhatMayBeDone() {
        val uc = CardPermissionUC()
        // r1 resolves to editor and may update its own; r2 as viewer may not, though it may read
        // any.
        assertEquals(true, uc.execute("r1", Resource.CARD, Action.UPDATE, Possession.OWN).settle())
        assertEquals(false, uc.execute("r2", Resource.CARD, Action.UPDATE, Possession.OWN).settle())
        assertEquals(true, uc.execute("r2", Resource.CARD, Action.READ, Possession.ANY).settle())
    }
}
