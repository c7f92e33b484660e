/*
 * Checks the presenter behind the share-user list for the MY_SHARING type. The server's
 * getManagers handler returns one manager for skip 0 and an empty array for any other skip. The
 * view records list updates, failed removals and the no-connection dialog as strings in calls.
 * Removal depends on the socket connection state, which tests set directly on
 * RxSocketConnectionState. tearDown puts that state back to INACTIVE so the next test starts from
 * a known value. setUp rebuilds the repository on a cleared database, and every presenter() call
 * makes a new presenter with a new view.
 */
package com.syvavia.presentation.checkin.manager.list

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LifecycleRegistry
import org.robolectric.RuntimeEnvironment
import com.syvavia.checkin.entity.CheckInShareType
import com.syvavia.checkin.repository.CheckIORepository
import com.syvavia.checkin.repository.local.core.CheckIOSQLiteDatabaseService
import com.syvavia.checkin.repository.remote.api.CheckIORpcStore
import com.syvavia.checkin.usercases.*
import com.syvavia.contacts.model.Contact
import com.syvavia.core.model.connectionstate.ConnectionState
import com.syvavia.network.s.RxSocketConnectionState
import com.syvavia.service.socket.RxSocketProvider
import com.syvavia.standin.AppServer
import com.syvavia.testing.RealApp
import com.syvavia.worktest.Calls
import com.syvavia.worktest.TestLifecycle
import com.syvavia.worktest.WorkBed
import com.trello.rxlifecycle3.android.FragmentEvent
import org.json.JSONArray
import org.json.JSONObject
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** The managers the user shares check-ins with: listed from the server, removed, refused offline. */
@RunWith(RobolectricTestRunner::class) // the socket state is set by hand (the app's subscriptions watch an earlier socket manager)
class CheckInShareUserListPresenterTest {

    private lateinit var server: AppServer
    private lateinit var repository: CheckIORepository
    private val calls = Calls()

    /**
     * Also a LifecycleOwner, held RESUMED from creation. It uses createUnsafe so the registry
     * skips main-thread checks. It is inner so its callbacks can write to calls.
     */
    private inner class View : CheckInShareUserListContract.View, LifecycleOwner {
        val registry = LifecycleRegistry.createUnsafe(this).apply { currentState = Lifecycle.State.RESUMED }
        override val lifecycle: Lifecycle get() = registry
        override fun getProvider() = TestLifecycle(FragmentEvent.DESTROY)
        // Only first names are recorded, so "users []" means an empty list, not nameless items.
        override fun setManagers(users: List<CheckInShareUserListItem>) = calls.add("users " + users.map { it.firstname })
        override fun onRemoveManagerFail(contact: Contact) = calls.add("remove failed ${contact._id}")
        override fun displayNoConnectionDialog() = calls.add("no connection")
    }

    @Before
    fun setUp() {
        server = WorkBed.start()
        val db = CheckIOSQLiteDatabaseService.get(RuntimeEnvironment.getApplication())
        db.clearAllTables()
        repository = CheckIORepository(db.checkIODatabaseStore(), CheckIORpcStore(RxSocketProvider.getManager()))
        server.rpc("v1/checkin/getManagers") { params ->
            if (params.getJSONObject(0).optInt("skip") == 0) JSONArray().put(JSONObject().put("_id", "m1").put("firstname", "Ann"))
            else JSONArray()
        }
    }

    @After
    fun tearDown() {
        RxSocketConnectionState.value = ConnectionState.INACTIVE
        WorkBed.stop(server)
    }

    /**
     * All five use cases share the repository built in setUp.
     */
    private fun presenter() = CheckInShareUserListPresenter(View(), CheckInShareUserListPresenter.Domain(
        CheckIOManagersOnUpdate(repository), CheckIOManagerDelete(repository), CheckIODirectReportUsersOnUpdate(repository),
        CheckIODirectReportUserDelete(repository), CheckInSharingUserSync(repository)))

    @Test
    fun myManagersAreFetchedAndListed() {
        presenter().init(CheckInShareType.MY_SHARING)
        // The listed names come from the skip-0 answer.
        assertEquals("users [Ann]", calls.await("users [A"))
    }

    @Test
    fun aManagerIsRemovedOnlineAndARefusalIsReported() {
        RealApp.freshConnectionState()
        val presenter = presenter()
        presenter.init(CheckInShareType.MY_SHARING)
        calls.await("users [A")
        // Only the id is set. The failure report later names m1, so the contact passed to
        // onRemoveManagerFail carries this id.
        val ann = CheckInShareUserListItem().apply { id = "m1" }

        // The first removal is answered with success, so the list is expected to become empty.
        server.rpc("v1/checkin/deleteManager") { JSONObject().put("success", true) }
        // connected as the presenter removes: set here, the state reaches its observer at once (a late state of the
        // earlier socket manager that the app's subscriptions watch may have landed since)
        RxSocketConnectionState.value = ConnectionState.CONNECTED
        presenter.deleteUser(ann)
        assertEquals("users []", calls.await("users []"))

        // The handler is replaced to answer success false. The same manager is removed again, and
        // the view must get the failure instead of a list update.
        server.rpc("v1/checkin/deleteManager") { JSONObject().put("success", false) }
        // Set again before the second removal, for the same reason given above the first.
        RxSocketConnectionState.value = ConnectionState.CONNECTED
        presenter.deleteUser(ann)
        assertEquals("remove failed m1", calls.await("remove"))
    }

    @Test
    fun nothingIsRemovedWhileOffline() {
        // Set before the presenter is built, so it sees a disconnected socket from the start.
        RxSocketConnectionState.value = ConnectionState.DISCONNECTED
        val presenter = presenter()
        presenter.init(CheckInShareType.MY_SHARING)
        presenter.deleteUser(CheckInShareUserListItem().apply { id = "m1" })

        assertEquals("no connection", calls.await("no connection"))
        // server.calls() is checked for the method name. Its absence shows the removal was refused
        // before any request was sent.
        assertFalse(server.calls().contains("v1/checkin/deleteManager"))
    }
}
