/*
 * Checks the check-in tab presenter against the server's hasUnreadNotifications RPC. The view
 * records each setUnreadNotifications call as "unread true" or "unread false". Building the
 * presenter already triggers one check, and checkForUnreadNotifications asks again. With no
 * handler registered, the ask fails, and the test expects no badge call at all.
 */
package com.syvavia.presentation.checkin.parent

import org.robolectric.RuntimeEnvironment
import com.syvavia.checkin.repository.CheckIORepository
import com.syvavia.checkin.repository.local.core.CheckIOSQLiteDatabaseService
import com.syvavia.checkin.repository.remote.api.CheckIORpcStore
import com.syvavia.checkin.usercases.CheckIONotificationsHasUnread
import com.syvavia.service.socket.RxSocketProvider
import com.syvavia.standin.AppServer
import com.syvavia.worktest.Calls
import com.syvavia.worktest.TestLifecycle
import com.syvavia.worktest.WorkBed
import com.trello.rxlifecycle3.android.FragmentEvent
import org.json.JSONObject
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** The check-in tab asks the server for unread notifications and shows the badge. */
@RunWith(RobolectricTestRunner::class)
class CheckInParentPresenterTest {

    private lateinit var server: AppServer
    private val calls = Calls()

    private val view = object : CheckInParentContract.View {
        override val provider = TestLifecycle(FragmentEvent.DESTROY)
        override fun setUnreadNotifications(hasUnreadNotifications: Boolean) = calls.add("unread $hasUnreadNotifications")
    }

    @Before
    fun setUp() {
        server = WorkBed.start()
    }

    @After
    fun tearDown() = WorkBed.stop(server)

    /**
     * Makes a new presenter on each call. Its repository uses the app's check-in database, which
     * is not cleared here because only the server's answer is read.
     */
    private fun presenter() = CheckInParentPresenter(view, CheckInParentPresenter.Domain(CheckIONotificationsHasUnread(
        CheckIORepository(CheckIOSQLiteDatabaseService.get(RuntimeEnvironment.getApplication()).checkIODatabaseStore(),
            CheckIORpcStore(RxSocketProvider.getManager())))))

    @Test
    fun theBadgeFollowsTheServer() {
        // Captured by the handler lambda, so changing it changes what the next server answer
        // reports.
        var unread = true
        server.rpc("v1/checkin/hasUnreadNotifications") { JSONObject().put("hasUnRead", unread) }
        val presenter = presenter()
        // Nothing was called before this: constructing the presenter already asked the server.
        assertEquals("unread true", calls.next())

        unread = false
        presenter.checkForUnreadNotifications()
        assertEquals("unread false", calls.next())
    }

    @Test
    fun aFailedAskLeavesTheBadgeAlone() {
        presenter()
        val until = System.currentTimeMillis() + 10_000
        // No handler is registered in this test, so the request fails. The loop waits up to 10
        // seconds for it to reach the server. One more idle then lets the presenter handle the
        // failure before the recorded calls are drained.
        while ("v1/checkin/hasUnreadNotifications" !in server.calls() && System.currentTimeMillis() < until) calls.idle()
        calls.idle()
        assertEquals(emptyList<String>(), calls.drain())
    }
}
