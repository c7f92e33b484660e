/*
 * Checks how CardExplicitSavePresenter reports a refused createCardInThread call for a local card
 * stored in Realm. The view has fixed thread and group ids, and its relevant callbacks append text
 * to a Calls log. setUp must initialise WorkManager, start the server, set the current user and
 * store the card before any presenter is built. Each test then installs the RPC handler, calls
 * createCard and awaits the dialog entry, since the refusal arrives asynchronously.
 */
package com.syvavia.card.presenter

import androidx.work.Configuration
import androidx.work.WorkManager
import com.linkedin.android.spyglass.suggestions.SuggestionsResult
import com.syvavia.App.RealmLogger
import com.syvavia.card.data.realm.CardDB
import com.syvavia.card.model.CreateCardOptionParam
import com.syvavia.card.view.CardExplicitSaveView
import com.syvavia.common.model.EkoErrorType
import com.syvavia.data.preferences.EkoSharedPreferences
import com.syvavia.standin.AppServer
import com.syvavia.worktest.Calls
import com.syvavia.worktest.TestLifecycle
import com.syvavia.worktest.WorkBed
import com.trello.rxlifecycle3.android.ActivityEvent
import org.json.JSONObject
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/** W2 (a new card in a chat): the server's user limit refusal tells how many people and the most allowed. */
@RunWith(RobolectricTestRunner::class)
class CardExplicitSavePresenterTest {

    private lateinit var server: AppServer
    private val calls = Calls()

    private val view = object : CardExplicitSaveView {
        override val threadId: String? = "t1"
        override val groupId: String? = "g1"
        override fun presentCardData(cardDB: CardDB) {}
        override fun presentLoadingView(show: Boolean) {}
        override fun presentErrorDialog(errorType: EkoErrorType) {}
        override fun presentExitConfirmDialog() {}
        override fun presentImageExceedLimitDialog() {}
        override fun dismissProgressDialog() {}
        override fun finishActivity() = calls.add("finish")
        override fun enableCreateButton(enable: Boolean) {}
        override fun showProgressDialog() {}
        override fun presentCreateErrorDialog() = calls.add("create error")
        // Logs both numbers from the refusal, so the test can tell which field became value and
        // which became max.
        override fun presentExceedUserLimitErrorDialog(messageRes: Int, value: Int, max: Int) = calls.add("limit $value of $max")
        override fun presentPendingUploadWarningDialog() {}
        override fun presentMention(result: SuggestionsResult) {}
    }

    @Before
    fun setUp() {
        // runCatching absorbs the IllegalStateException that WorkManager.initialize throws when an
        // earlier test in the same process has already initialised it.
        runCatching { WorkManager.initialize(RuntimeEnvironment.getApplication(), Configuration.Builder().build()) }
        server = WorkBed.start()
        EkoSharedPreferences.myUserId().set("me")
        RealmLogger.getInstance().executeTransaction {
            // The card is stored with isLocal true and creatorId "me", matching the user set just
            // above.
            it.copyToRealmOrUpdate(CardDB().apply { _id = "c7"; title = "Trip"; status = "open"; creatorId = "me"; isLocal = true })
        }
    }

    @After
    fun tearDown() = WorkBed.stop(server)

    @Test
    fun aCardOverTheUserLimitTellsTheCountAndTheMaximum() {
        server.rpc("card.createCardInThread") {
            // The extra JSON carries value 60 and max 50, which must reach the dialog as "limit 60
            // of 50". The message text itself is never checked.
            throw AppServer.RpcError(400316, "too many people", JSONObject().put("value", 60).put("max", 50))
        }
        CardExplicitSavePresenter(view, TestLifecycle(ActivityEvent.DESTROY), "c7").createCard("c7", CreateCardOptionParam())
        assertEquals("limit 60 of 50", calls.await("limit"))
    }

    @Test
    fun anotherRefusalShowsTheGeneralCreateError() {
        // A refusal with a different code and no extra data must fall to the general create-error
        // dialog.
        server.rpc("card.createCardInThread") { throw AppServer.RpcError(500, "broken") }
        CardExplicitSavePresenter(view, TestLifecycle(ActivityEvent.DESTROY), "c7").createCard("c7", CreateCardOptionParam())
        assertEquals("create error", calls.await("create"))
        // Also proves the dialog followed a real request to the server, not a failure before the
        // call was sent.
        assertEquals(true, server.calls().contains("card.createCardInThread"))
    }
}
