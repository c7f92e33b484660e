/*
 * Exercises CardSharedUserPresenter with a card stored in Realm whose creator is "boss" and whose
 * shared users vary per test. For every test, the server answers card.getUsers with users "me" and
 * "u2". The view logs each callback as text, and tests await those entries because loading,
 * picking and removing finish asynchronously. init runs before the other calls, and the
 * removeMembers handler is installed only once the list has loaded.
 */
package com.syvavia.card.presenter

import com.syvavia.App.RealmLogger
import com.syvavia.card.data.realm.CardDB
import com.syvavia.card.data.realm.CardUserDB
import com.syvavia.card.view.CardSharedUserView
import com.syvavia.data.preferences.EkoSharedPreferences
import com.syvavia.Models.RealmString
import com.syvavia.standin.AppServer
import com.syvavia.worktest.Calls
import com.syvavia.worktest.TestLifecycle
import com.syvavia.worktest.WorkBed
import com.trello.rxlifecycle3.android.ActivityEvent
import io.realm.RealmList
import org.json.JSONArray
import org.json.JSONObject
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** W7 rules (the sharing screen: CardScreenTest): a card's people: fetched from the server, picked (never the creator), removed; a user no longer on the card leaves. */
@RunWith(RobolectricTestRunner::class)
class CardSharedUserPresenterTest {

    private lateinit var server: AppServer
    private val calls = Calls()

    private val view = object : CardSharedUserView {
        // Sorting the ids makes the logged list independent of the order in which users arrive.
        override fun presentSharedUsers(users: List<CardUserDB>) = calls.add("users " + users.map { it._id }.sorted())
        override fun addOrRemoveUser(userId: String) = calls.add("pick $userId")
        override fun setMemberEditable(editable: Boolean) = calls.add("editable $editable")
        override fun showProgressDialog() = calls.add("progress")
        override fun dismissProgressDialog() = calls.add("progress done")
        override fun terminateView() = calls.add("leave")
    }

    /**
     * Writes a card with creator "boss" and the given ids wrapped as RealmString entries.
     * copyToRealmOrUpdate replaces any card already stored under the same _id.
     */
    private fun storeCard(id: String, vararg shared: String) {
        RealmLogger.getInstance().executeTransaction {
            it.copyToRealmOrUpdate(CardDB().apply {
                _id = id
                creatorId = "boss"
                sharedUserIds = RealmList<RealmString>().apply { shared.forEach { s -> add(RealmString(s)) } }
            })
        }
    }

    @Before
    fun setUp() {
        server = WorkBed.start()
        EkoSharedPreferences.myUserId().set("me")
        // Registered once in setUp, so every init gets the same two users whatever the stored
        // sharedUserIds say.
        server.rpc("card.getUsers") { JSONArray().put(JSONObject().put("_id", "me")).put(JSONObject().put("_id", "u2")) }
    }

    @After
    fun tearDown() = WorkBed.stop(server)

    @Test
    fun peopleAreListedPickedAndRemoved() {
        storeCard("c7", "me", "u2", "boss")
        val presenter = CardSharedUserPresenter(view, TestLifecycle(ActivityEvent.DESTROY))
        presenter.init("c7")
        assertEquals("users [me, u2]", calls.await("users [me"))

        // Clicking the creator must log no pick, so the next pick awaited has to be u2's. A logged
        // pick of boss would fail the assertion.
        presenter.onUserClick("boss")
        presenter.onUserClick("u2")
        assertEquals("pick u2", calls.await("pick"))

        var removed: JSONArray? = null
        // Takes the second positional parameter as the array of removed ids and answers true.
        server.rpc("card.removeMembers") { params -> removed = params.getJSONArray(1); true }
        presenter.removeMembers(arrayOf("u2"))
        // After a successful removal, the view is told membership is no longer editable.
        assertEquals("editable false", calls.await("editable"))
        assertEquals("u2", removed!!.getString(0))
    }

    @Test
    fun aRemovalThatFailsClosesTheProgress() {
        storeCard("c9", "me", "u2")
        val presenter = CardSharedUserPresenter(view, TestLifecycle(ActivityEvent.DESTROY))
        presenter.init("c9")
        // A failing removal must still dismiss the progress dialog.
        server.rpc("card.removeMembers") { throw AppServer.RpcError(500, "busy") }
        presenter.removeMembers(arrayOf("u2"))
        assertEquals("progress done", calls.await("progress done"))
    }

    @Test
    fun someoneNoLongerOnTheCardLeavesTheScreen() {
        // The card lists only u2, so the signed-in "me" is not on it, and init ends with
        // terminateView.
        storeCard("c8", "u2")
        CardSharedUserPresenter(view, TestLifecycle(ActivityEvent.DESTROY)).init("c8")
        assertEquals("leave", calls.await("leave"))
    }
}
