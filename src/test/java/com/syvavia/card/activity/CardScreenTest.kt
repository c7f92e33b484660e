/*
 * setUp answers each card rpc these screens call, with one editor card c1 that holds a single text
 * component, and the archived card a1 only when the query asks for archived cards. openCard goes
 * through home's cards tab to the first row and builds the CardAutoSaveActivity it started; later
 * screens are reached the same way, from the intent the previous screen started. Queued work waits
 * for a network, which networkUp reports by calling WorkManager's own connectivity callbacks. Most
 * checks poll with SignInBed.until, because loading and saving end after the click returns.
 */
package com.syvavia.card.activity

import android.app.Activity
import android.content.Intent
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.net.Uri
import android.view.View
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.syvavia.card.data.realm.CardDB
import com.syvavia.card.model.ComponentType
import com.syvavia.card.model.UploadState
import com.syvavia.config.EkoFeature
import com.syvavia.eko.R
import com.syvavia.eko.views.SolidToolbar
import com.syvavia.realm.ComponentDBGetter
import com.syvavia.standin.AppServer
import com.syvavia.start.HomeBed
import com.syvavia.start.SignInBed
import com.syvavia.testing.MainLoop
import com.syvavia.worktest.WorkBed
import org.json.JSONArray
import org.json.JSONObject
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowNetwork
import org.robolectric.shadows.ShadowNetworkCapabilities

/** A card opened from home's cards tab: its title, components, menu and action menu. */
@RunWith(RobolectricTestRunner::class)
class CardScreenTest {

    private lateinit var server: AppServer
    /**
     * The shared card: role editor, two shared user ids, a due date for the misc row and one text
     * component whose value is Hello.
     */
    private val card = JSONObject().put("_id", "c1").put("title", "Budget").put("status", "open").put("role", "editor")
        .put("creatorId", "user-1").put("sharedUserIds", JSONArray().put("user-1").put("user-2")).put("userCount", 2)
        .put("lastActivity", "2026-01-01T00:00:00.000Z").put("dueDate", "2026-02-01T00:00:00.000Z")
        .put("components", JSONArray().put(JSONObject().put("_id", "k1").put("type", "text").put("index", 1).put("data", JSONObject().put("value", "Hello"))))

    @Before
    fun setUp() {
        server = HomeBed.start()
        // When the first param has isArchived true the handler returns a1, otherwise c1, so the
        // tab and the archive list each get one row.
        server.rpc("card.queryCards") { p ->
            JSONArray().put(if (p.getJSONObject(0).optBoolean("isArchived")) JSONObject().put("_id", "a1").put("title", "Old").put("isArchived", true) else card)
        }
        server.rpc("card.getCard") { card }
        server.rpc("card.markCardRead") { true }
        server.rpc("card.isLocked") { true }
        server.rpc("card.lockCard") { true }
        server.rpc("card.getUsers") { JSONArray().put(JSONObject().put("_id", "user-1")).put(JSONObject().put("_id", "user-2")) }
    }

    @After
    fun tearDown() {
        WorkBed.stopHome()
        MainLoop.releaseWorkManager()
    }

    /** The cards tab, then the card's row. */
    private fun openCard(): CardAutoSaveActivity {
        val tab = WorkBed.homeTab(EkoFeature.CARD)
        // The row may bind after the tab shows, so the first view holder is polled for before the
        // click.
        assertTrue(SignInBed.until { tab.view?.findViewById<RecyclerView>(R.id.card_recyclerview)?.findViewHolderForAdapterPosition(0) != null })
        tab.requireView().findViewById<RecyclerView>(R.id.card_recyclerview).findViewHolderForAdapterPosition(0)!!.itemView.performClick()
        // Half a second lets the card finish loading before tests read its views.
        return WorkBed.opened(tab.requireActivity(), CardAutoSaveActivity::class.java).also { SignInBed.settle(500) }
    }

    private fun components(screen: CardAutoSaveActivity) = screen.findViewById<RecyclerView>(R.id.component_recyclerview)

    /** A connected network for WorkManager's network callbacks (Robolectric's connectivity service calls none). */
    private fun networkUp(screen: Activity) {
        val network = ShadowNetwork.newInstance(3)
        // Capabilities of a validated, unmetered wifi link that is not roaming, restricted,
        // congested or suspended, so any network constraint the queued work carries is met.
        val capabilities = ShadowNetworkCapabilities.newInstance().also { c ->
            shadowOf(c).addTransportType(NetworkCapabilities.TRANSPORT_WIFI)
            listOf(NetworkCapabilities.NET_CAPABILITY_INTERNET, NetworkCapabilities.NET_CAPABILITY_VALIDATED, NetworkCapabilities.NET_CAPABILITY_NOT_RESTRICTED,
                NetworkCapabilities.NET_CAPABILITY_TRUSTED, NetworkCapabilities.NET_CAPABILITY_NOT_VPN, NetworkCapabilities.NET_CAPABILITY_NOT_METERED,
                NetworkCapabilities.NET_CAPABILITY_NOT_ROAMING, NetworkCapabilities.NET_CAPABILITY_NOT_CONGESTED, NetworkCapabilities.NET_CAPABILITY_NOT_SUSPENDED,
                NetworkCapabilities.NET_CAPABILITY_FOREGROUND, NetworkCapabilities.NET_CAPABILITY_NOT_VCN_MANAGED).forEach { shadowOf(c).addCapability(it) }
        }
        // Only callbacks whose class is in androidx.work are called, so other network observers
        // see no change; the blocked status is cleared before the capabilities arrive.
        shadowOf(screen.getSystemService(ConnectivityManager::class.java)).networkCallbacks.filter { it.javaClass.name.startsWith("androidx.work") }
            .forEach { it.onBlockedStatusChanged(network, false); it.onCapabilitiesChanged(network, capabilities) }
    }

    @Test
    fun theCardShowsItsTitleAndComponentsAndIsFavourited() {
        var favourite: JSONArray? = null
        // Records the params; the reply is a copy of the card with isFavorited set.
        server.rpc("card.favorite") { p -> favourite = p; JSONObject(card.toString()).put("isFavorited", true) }
        val screen = openCard()
        assertEquals("Budget", screen.supportActionBar!!.title)
        // The list counts two or more rows for a card with one component.
        assertTrue(SignInBed.until { components(screen).isShown && components(screen).height > 0 && components(screen).adapter!!.itemCount >= 2 })
        // the misc row shows the card's due date
        assertTrue(SignInBed.until { screen.findViewById<TextView>(R.id.card_due_date_text)?.run { isShown && text.isNotEmpty() } == true })

        shadowOf(screen).clickMenuItem(R.id.action_card_favourite)

        assertTrue(SignInBed.until { favourite != null })
        // The second param is the new favourite state, true after one click on a card whose JSON
        // has no isFavorited.
        assertEquals(true, favourite!!.getBoolean(1))
    }

    @Test
    fun typingInTheCardsTextTakesItsLock() { // a card stored from the server has no lock yet
        val screen = openCard()
        assertTrue(SignInBed.until { components(screen).findViewById<EditText>(R.id.text_component_edit_text)?.isShown == true })

        components(screen).findViewById<EditText>(R.id.text_component_edit_text).setText("Hello there")

        // Typing alone must lead to a lockCard call on the server.
        assertTrue(SignInBed.until { server.calls().contains("card.lockCard") })
    }

    @Test
    fun theTabsPlusOpensANewCardThatTypingCreates() {
        var created: JSONObject? = null
        // The reply echoes the card's own _id and components, so the new card keeps the id it was
        // created with.
        server.rpc("card.createCard") { p ->
            val card = JSONObject(p.get(0).toString()).also { created = it }
            JSONObject().put("_id", card.getString("_id")).put("components", card.getJSONArray("components")).put("lastActivity", "2026-01-01T00:00:00.000Z")
        }
        // The create runs as work tagged with the card id, as the failure message reads, so
        // WorkManager is set up before the tab opens.
        MainLoop.workManager()
        val tab = WorkBed.homeTab(EkoFeature.CARD)
        tab.requireView().findViewById<View>(R.id.button_create_card).performClick()
        val screen = WorkBed.opened(tab.requireActivity(), CardAutoSaveActivity::class.java)
        val text = { components(screen).findViewById<EditText>(R.id.text_component_edit_text)?.takeIf { it.isShown } }
        assertTrue(SignInBed.until { text() != null })

        text()!!.setText("Groceries")

        // networkUp runs on every poll, because WorkManager's callbacks may be registered only
        // after the work is queued; the message lists server calls, work states and callbacks to
        // show where the create stalled.
        check(SignInBed.until { networkUp(screen); created != null }) {
            "server calls: ${server.calls()}; work: " + androidx.work.WorkManager.getInstance(screen).getWorkInfosByTag(screen.cardId!!).get().map { it.state } +
                "; callbacks: " + shadowOf(screen.getSystemService(ConnectivityManager::class.java)).networkCallbacks.map { it.javaClass.name }
        }
        assertTrue(created.toString(), created.toString().contains("Groceries"))
    }

    @Test
    fun theActionMenuAddsAChecklist() { // the action menu reaches the card through EkoCardClient
        val screen = openCard()
        // A null adapter counts as zero rows, so the poll waits instead of throwing.
        assertTrue(SignInBed.until { components(screen).adapter?.itemCount ?: 0 >= 2 })
        // The count before the click, so any added row shows as a larger count.
        val before = components(screen).adapter!!.itemCount

        screen.findViewById<View>(R.id.card_action_checkbox).performClick()

        assertTrue(SignInBed.until { components(screen).adapter!!.itemCount > before })
        // Exactly one checklist component is stored for c1.
        assertEquals(1, ComponentDBGetter.with().cardIdEqualTo("c1").typeEqualTo(ComponentType.CHECKBOX.apiString).get().size)
    }

    @Test
    fun theActionMenuLinksAFoundCard() {
        // Any id other than c1 gets a card titled Target, so the linked card can be looked up.
        server.rpc("card.getCard") { p -> if (p.getString(0) == "c1") card else JSONObject().put("_id", p.getString(0)).put("title", "Target") }
        val screen = openCard()
        screen.findViewById<View>(R.id.card_action_link_card).performClick()
        val link = WorkBed.opened(screen, LinkCardActivity::class.java)

        // The pick is made by calling the screen's card click directly rather than through its
        // list.
        link.onCardClick(CardDB().apply { _id = "t1"; title = "Target" })

        assertTrue(SignInBed.until {
            // The stored link components for c1 must be exactly one, whose value is the picked
            // card's id.
            ComponentDBGetter.with().cardIdEqualTo("c1").typeEqualTo(ComponentType.LINK_CARD.apiString).get().map { it.data.value } == listOf("t1")
        })
    }

    @Test
    fun sharingListsThePeopleOnTheCard() {
        val screen = openCard()
        shadowOf(screen).clickMenuItem(R.id.action_card_add_people)
        val people = WorkBed.opened(screen, CardAddPeopleActivity::class.java)

        // Two rows, one for each user that getUsers returns.
        assertTrue(SignInBed.until { people.findViewById<LinearLayout>(R.id.card_shared_users_view).childCount == 2 })
    }

    @Test
    fun aPickedPhotoIsUploadedAndJoinsTheCard() {
        val screen = openCard()
        screen.findViewById<View>(R.id.card_action_photo).performClick()
        // The photo action starts a screen for a result; the test answers it with a small file
        // written to the cache directory.
        val pick = shadowOf(screen).nextStartedActivityForResult
        val photo = java.io.File(screen.cacheDir, "roof.jpg").apply { writeBytes(byteArrayOf(1, 2, 3)) }

        shadowOf(screen).receiveResult(pick.intent, Activity.RESULT_OK, Intent().setData(Uri.fromFile(photo)))

        assertTrue(SignInBed.until {
            // A photo counts as done when its component is marked uploaded and the server holds a
            // file under the component's stored value.
            ComponentDBGetter.with().typeEqualTo(ComponentType.PHOTO.apiString).get()
                .any { it.uploadStatus == UploadState.UPLOADED.apiKey && server.files().containsKey(it.data.value) }
        })
    }

    @Test
    fun theCardsMenuListsTheArchivedCards() {
        val tab = WorkBed.homeTab(EkoFeature.CARD)
        val menu = tab.requireView().findViewById<SolidToolbar>(R.id.toolbar).menu
        // The archived item is found by its title among the toolbar's items, because the test has
        // no id for it.
        menu.performIdentifierAction((0 until menu.size()).map { menu.getItem(it) }.first { it.title == tab.getString(R.string.card_archived) }.itemId, 0)
        val archive = WorkBed.opened(tab.requireActivity(), CardArchiveListActivity::class.java)

        // At least one row is expected: the archived card a1 that the query handler returns.
        assertTrue(SignInBed.until { archive.findViewById<RecyclerView>(R.id.card_recyclerview)?.adapter?.itemCount ?: 0 >= 1 })
    }
}
