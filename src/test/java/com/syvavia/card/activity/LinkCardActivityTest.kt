package com.syvavia.card.activity

import com.syvavia.card.data.realm.CardDB
import com.syvavia.card.intent.LinkCardIntent
import com.syvavia.card.model.ComponentType
import com.syvavia.card.model.SyncState
import com.syvavia.realm.ComponentDBGetter
import com.syvavia.standin.AppServer
import com.syvavia.testing.CoreTestApp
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
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config

/** W6: a found card is linked into the card being edited; a new card can be made only from a typed title. */
@RunWith(RobolectricTestRunner::class)
@Config(application = CoreTestApp::class, sdk = [35])
class LinkCardActivityTest {

    private lateinit var server: AppServer
    private val calls = Calls()

    @Before
    fun setUp() {
        server = WorkBed.start()
        server.rpc("card.getCard") { params -> JSONObject().put("_id", params.getString(0)).put("title", "Target") }
    }

    @After
    fun tearDown() = WorkBed.stop(server)

    private fun open(): LinkCardActivity {
        val controller = Robolectric.buildActivity(LinkCardActivity::class.java,
            LinkCardIntent.newIntent(RuntimeEnvironment.getApplication(), "h1", null, false))
        controller.get().setTheme(androidx.appcompat.R.style.Theme_AppCompat_Light_NoActionBar)
        return controller.setup().get()
    }

    @Test
    fun aFoundCardIsLinkedIntoTheEditedCard() {
        val activity = open()
        activity.onCardClick(CardDB().apply { _id = "t1"; title = "Target" })
        calls.idle()

        val links = ComponentDBGetter.with().cardIdEqualTo("h1").typeEqualTo(ComponentType.LINK_CARD.apiString).get()
        assertEquals(listOf("t1"), links.map { it.data.value })
        assertEquals(SyncState.SYNCED.apiString, links[0].syncStatus)
    }

    @Test
    fun aNewCardNeedsATypedTitle() {
        val activity = open()
        val add = activity.binding.includeToolbarCardSearch.linkcardAddView
        val search = activity.binding.includeToolbarCardSearch.linkcardSearchView

        search.setQuery("   ", false)
        assertFalse(add.isClickable)
        search.setQuery("New idea", false)
        assertTrue(add.isClickable)
    }
}
