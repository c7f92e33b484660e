/*
 * Runs the direct-report list presenter over a cleared database and a server whose
 * getDirectReports returns two users, a and b. onViewResumed leads to those users being stored and
 * shown. deleteDirectReport sends deleteDirectReports, and the view reports success, failure or no
 * connection for that person. Every view callback is recorded as a string in calls. The deletion
 * handler is registered inside each test, so each test decides the outcome.
 */
package com.syvavia.presentation.checkin.reports

import org.robolectric.RuntimeEnvironment
import com.syvavia.checkin.repository.CheckIORepository
import com.syvavia.checkin.repository.local.core.CheckIOSQLiteDatabaseService
import com.syvavia.checkin.repository.local.entity.CheckIODirectReportUser
import com.syvavia.checkin.repository.remote.api.CheckIORpcStore
import com.syvavia.checkin.usercases.CheckIODirectReportSync
import com.syvavia.checkin.usercases.CheckIODirectReportUserDelete
import com.syvavia.checkin.usercases.CheckIODirectReportUsersOnUpdate
import com.syvavia.contacts.model.Contact
import com.syvavia.service.socket.RxSocketProvider
import com.syvavia.standin.AppServer
import com.syvavia.worktest.Calls
import com.syvavia.worktest.TestLifecycle
import com.syvavia.worktest.WorkBed
import com.trello.rxlifecycle3.android.FragmentEvent
import org.json.JSONArray
import org.json.JSONObject
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** The people sharing their check-ins with the user, listed and removed. */
@RunWith(RobolectricTestRunner::class)
class CheckInDirectReportListPresenterTest {

    private lateinit var server: AppServer
    private lateinit var presenter: CheckInDirectReportListPresenter
    private val calls = Calls()

    /**
     * Each callback records a short string with the user or contact id, which is what the
     * assertions compare.
     */
    private val view = object : CheckInDirectReportListContract.View {
        override val provider = TestLifecycle(FragmentEvent.DESTROY)
        override fun setDirectReportList(users: List<CheckIODirectReportUser>) = calls.add("list " + users.map { it._id })
        override fun onUserDeleted(contact: Contact) = calls.add("deleted ${contact._id}")
        override fun onDeletionFailed(contact: Contact) = calls.add("failed ${contact._id}")
        override fun displayNoConnectionDialog() = calls.add("no connection")
    }

    @Before
    fun setUp() {
        server = WorkBed.start()
        val db = CheckIOSQLiteDatabaseService.get(RuntimeEnvironment.getApplication())
        // Cleared so the first list shown comes only from this test's server answer.
        db.clearAllTables()
        val repository = CheckIORepository(db.checkIODatabaseStore(), CheckIORpcStore(RxSocketProvider.getManager()))
        server.rpc("v1/checkin/getDirectReports") {
            JSONArray().put(JSONObject().put("_id", "a")).put(JSONObject().put("_id", "b"))
        }
        presenter = CheckInDirectReportListPresenter(view, CheckInDirectReportListPresenter.Domain(
            CheckIODirectReportUsersOnUpdate(repository), CheckIODirectReportSync(repository), CheckIODirectReportUserDelete(repository)))
    }

    @After
    fun tearDown() = WorkBed.stop(server)

    @Test
    fun reportsAreListedAndARemovedOneLeavesTheList() {
        presenter.onViewResumed()
        assertEquals("list [a, b]", calls.await("list [a")) // once the server's reports are stored

        server.rpc("v1/checkin/deleteDirectReports") { params ->
            JSONObject().put("success", params.getJSONArray(0).getString(0) == "a")
        }
        presenter.deleteDirectReport(CheckInDirectReportListItem().apply { id = "a" })
        // Sorted because the deletion callback and the list update may arrive in either order.
        // After sorting, "deleted a" comes before "list [b]".
        assertEquals(listOf("deleted a", "list [b]"), listOf(calls.next(), calls.next()).sorted())
    }

    @Test
    fun aFailedRemovalIsReportedForThatPerson() {
        // Every deletion throws RpcError, so the presenter sees a failed request rather than an
        // answer with success false.
        server.rpc("v1/checkin/deleteDirectReports") { throw AppServer.RpcError(500, "down") }
        // The view was never resumed in this test. The removal still runs, and the failure names
        // b.
        presenter.deleteDirectReport(CheckInDirectReportListItem().apply { id = "b" })
        assertEquals("failed b", calls.await("failed"))
    }
}
