/*
 * Robolectric tests of CardAutoSavePresenter for card c5. setUp stores c5 in Realm as an open
 * local card titled Budget, created by and shared with the current user "me". The view records
 * each call it receives into calls as a short string. Tests wait for a given entry with
 * calls.await or awaitAll, because the presenter reports back after being built rather than inside
 * the constructor call.
 */
package com.syvavia.card.presenter

import androidx.work.Configuration
import androidx.work.WorkManager
import com.syvavia.App.RealmLogger
import com.syvavia.Models.RealmString
import com.syvavia.card.data.realm.CardDB
import com.syvavia.card.view.CardAutoSaveView
import com.syvavia.cards.extensions.deprecated.CardClient
import com.syvavia.common.model.EkoErrorType
import com.syvavia.data.preferences.EkoSharedPreferences
import com.syvavia.standin.AppServer
import com.syvavia.worktest.Calls
import com.syvavia.worktest.TestLifecycle
import com.syvavia.worktest.WorkBed
import com.trello.rxlifecycle3.android.ActivityEvent
import io.realm.RealmList
import org.json.JSONObject
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/** W2 rules (the card screen: CardScreenTest): an open card is closed on the server; a refused card shows why; without the card client it is read-only. */
@RunWith(RobolectricTestRunner::class)
class CardAutoSavePresenterTest {

    private lateinit var server: AppServer
    private val calls = Calls()

    private val view = object : CardAutoSaveView {
        override fun presentCardData(cardDB: CardDB) = calls.add("card ${cardDB.title} ${cardDB.status}")
        override fun presentLoadingView(show: Boolean) {}
        override fun presentErrorDialog(errorType: EkoErrorType) = calls.add("error $errorType")
        override fun presentExitConfirmDialog() {}
        override fun presentImageExceedLimitDialog() {}
        override fun dismissProgressDialog() {}
        override fun finishActivity() = calls.add("finish")
        override fun presentLockCard() = calls.add("locked")
        override fun presentLockCard(userName: String) = calls.add("locked by $userName")
        override fun unlockCard() = calls.add("unlocked")
        override fun presentSnackBar(stringRes: Int) {}
        override fun presentFavoriteSnackBar(isFavorite: Boolean) = calls.add("favourite $isFavorite")
        override fun presentCloseStatusSnackBar(isClosed: Boolean) = calls.add("closed $isClosed")
        override fun presentUpdateErrorDialog() = calls.add("update error")
        override fun openAddPeoplePage() {}
        override fun openSharePeoplePage() {}
        override fun showCommentUnread() {}
        override fun hideCommentUnread() {}
    }

    @Before
    fun setUp() {
        // WorkManager is set up for the test app; runCatching swallows the exception initialize
        // throws when it has already been set up.
        runCatching { WorkManager.initialize(RuntimeEnvironment.getApplication(), Configuration.Builder().build()) }
        server = WorkBed.start()
        // The current user id matches the card's creatorId and its sharedUserIds.
        EkoSharedPreferences.myUserId().set("me")
        // CardClient.current is cleared before every test; withoutTheCardClientTheCardIsReadOnly
        // expects "locked" in this state.
        CardClient.current = null
        RealmLogger.getInstance().executeTransaction {
            it.copyToRealmOrUpdate(CardDB().apply {
                _id = "c5"; title = "Budget"; status = "open"; creatorId = "me"; isLocal = true
                lastActivity = "2026-01-01T00:00:00.000Z"
                sharedUserIds = RealmList(RealmString("me"))
            })
        }
    }

    @After
    fun tearDown() = WorkBed.stop(server)

    @Test
    fun anOpenCardIsClosedOnTheServer() {
        var sent: JSONObject? = null
        server.rpc("card.updateCard") { params ->
            sent = params.getJSONObject(1)
            JSONObject().put("_id", "c5").put("title", "Budget").put("status", sent!!.getString("status"))
        }
        val presenter = CardAutoSavePresenter(view, TestLifecycle(ActivityEvent.DESTROY), "c5")
        // Waiting for the stored card to be presented ensures it is loaded before the status is
        // changed.
        assertEquals("card Budget open", calls.await("card"))

        // Selecting a status on an open card is expected to close it. The view must get "closed
        // true", and the request must carry status closed.
        presenter.onStatusSelect()

        assertEquals("closed true", calls.await("closed"))
        assertEquals("closed", sent!!.getString("status"))
    }

    @Test
    fun aCardTheServerRefusesShowsTheServersReason() {
        // The test expects the presenter to turn this server error into CARD_PERMISSION_DENIED and
        // show it through presentErrorDialog.
        server.rpc("card.getCard") { throw AppServer.RpcError(400315, "permission denied") }
        CardAutoSavePresenter(view, TestLifecycle(ActivityEvent.DESTROY), "c5")
        assertEquals(setOf("error CARD_PERMISSION_DENIED"), calls.awaitAll("error CARD_PERMISSION_DENIED"))
    }

    @Test
    fun withoutTheCardClientTheCardIsReadOnly() {
        // No RPC handler is registered here; the test only waits for the view to be told the card
        // is locked.
        CardAutoSavePresenter(view, TestLifecycle(ActivityEvent.DESTROY), "c5")
        assertEquals("locked", calls.await("locked"))
    }
}
