// groups: get, leave, title check
package com.syvavia.domain.group

import com.syvavia.Models.GroupDB
import com.syvavia.data.group.datastore.local.GroupLocalDataStoreImpl
import com.syvavia.data.group.datastore.remote.GroupRemoteDataStoreImpl
import com.syvavia.data.group.repository.GroupRepositoryImpl
import com.syvavia.data.preferences.EkoSharedPreferences
import com.syvavia.domain.group.getgroup.GetGroupUseCase
import com.syvavia.domain.group.getgroup.GetGroupUseCaseRequest
import com.syvavia.domain.group.settings.leavegroup.LeaveGroupUseCase
import com.syvavia.domain.group.settings.leavegroup.LeaveGroupUseCaseRequest
import com.syvavia.domain.group.settings.validategrouptitle.ValidateGroupTitleUseCase
import com.syvavia.domain.group.settings.validategrouptitle.ValidateGroupTitleUseCase.Error
import com.syvavia.domain.group.settings.validategrouptitle.ValidateGroupTitleUseCaseRequest
import com.syvavia.network.SignedInBed
import com.syvavia.standin.AppServer
import com.syvavia.App.RealmLogger
import io.reactivex.schedulers.Schedulers
import java.util.concurrent.TimeUnit
import org.json.JSONArray
import org.json.JSONObject
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/**
 * The group use cases through GroupRepositoryImpl and its socket and Realm stores, against the
 * stand-in app server: a group is fetched and kept on the device; leaving tells the server first and only then
 * marks the local group deleted; titles are checked before they are sent.
 * Run on the signed-in app, its socket opened as the program opens it.
 */
@RunWith(RobolectricTestRunner::class)
class GroupUseCasesTest {

    private lateinit var server: AppServer
    /**
     * A getter, so each use case gets its own repository and stores.
     */
    private val repository get() = GroupRepositoryImpl(GroupLocalDataStoreImpl(), GroupRemoteDataStoreImpl())

    @Before
    fun setUp() {
        server = SignedInBed.online()
        // The handler echoes the requested id as _id, so any group id the tests fetch gets a
        // matching record named "Team".
        server.rpc("group.getById") { p -> JSONObject().put("_id", p.getString(0)).put("name", "Team").put("type", "group") }
        // The current user id is set here because leaving sends it as the second parameter, as
        // checked further down.
        EkoSharedPreferences.myUserId().set("user-1")
    }

    @After
    fun tearDown() = SignedInBed.stop(server)

    /**
     * copyFromRealm returns a detached copy, which can still be read after the use block closes
     * the Realm; a missing group gives null.
     */
    private fun localGroup(id: String): GroupDB? = RealmLogger.getInstance().use { realm ->
        realm.where(GroupDB::class.java).equalTo("_id", id).findFirst()?.let { realm.copyFromRealm(it) }
    }

    @Test
    fun aGroupIsFetchedFromTheServerAndKeptOnTheDevice() {
        // Earlier statuses are filtered out until DATA_FOUND arrives; the work runs on the io
        // scheduler, and the 10-second timeout makes blockingFirst throw rather than hang.
        val found = GetGroupUseCase(repository).execute(GetGroupUseCaseRequest("g-1"))
            .filter { it.status == GetGroupUseCase.Status.DATA_FOUND }
            .subscribeOn(Schedulers.io()).timeout(10, TimeUnit.SECONDS).blockingFirst()
        assertEquals("Team", found.groupDB!!.name)
        // Reading the name back from Realm shows the fetched group was also stored locally.
        assertEquals("Team", localGroup("g-1")!!.name)
    }

    @Test
    fun leavingTellsTheServerThenHidesTheGroup() {
        // The group is fetched first so a local row exists to be marked; without it,
        // localGroup(...)!! would throw.
        GetGroupUseCase(repository).execute(GetGroupUseCaseRequest("g-1"))
            .filter { it.status == GetGroupUseCase.Status.DATA_FOUND }.subscribeOn(Schedulers.io()).timeout(10, TimeUnit.SECONDS).blockingFirst()
        var asked: JSONArray? = null
        // The handler records the parameters it receives and answers true, which counts as an
        // accepted leave.
        server.rpc("group.leave") { p -> asked = p; true }

        // toList collects every status until the use case completes: LOADING, then SUCCESS.
        val statuses = LeaveGroupUseCase(repository).execute(LeaveGroupUseCaseRequest("g-1"))
            .map { it.status }.toList().blockingGet()
        assertEquals(listOf(LeaveGroupUseCase.Status.LOADING, LeaveGroupUseCase.Status.SUCCESS), statuses)
        assertEquals("g-1", asked!!.getString(0))
        // The parameters are the group id and then the current user id, in that order.
        assertEquals("user-1", asked!!.getString(1))
        // The local row is marked deleted only after the server has accepted the leave.
        assertTrue(localGroup("g-1")!!.isDeleted)
    }

    @Test
    fun aRefusedLeaveKeepsTheGroup() {
        GetGroupUseCase(repository).execute(GetGroupUseCaseRequest("g-2"))
            .filter { it.status == GetGroupUseCase.Status.DATA_FOUND }.subscribeOn(Schedulers.io()).timeout(10, TimeUnit.SECONDS).blockingFirst()
        // A 403 refusal from the server; the local mark must not follow it.
        server.rpc("group.leave") { throw AppServer.RpcError(403, "not allowed") }

        // The final status is FAIL, and the group's local row stays undeleted.
        val last = LeaveGroupUseCase(repository).execute(LeaveGroupUseCaseRequest("g-2")).blockingLast()
        assertEquals(LeaveGroupUseCase.Status.FAIL, last.status)
        assertFalse(localGroup("g-2")!!.isDeleted)
    }

    @Test
    fun titlesAreCheckedForEmptinessBlanknessAndLength() {
        // Builds a use case for one title and returns the errors of its first emission.
        fun errors(title: String?) = ValidateGroupTitleUseCase(repository)
            .execute(ValidateGroupTitleUseCaseRequest(title)).blockingFirst().errors
        // 50 characters is within the limit, while 51 gives EXCEED_MAX_LENGTH.
        assertEquals(emptyList<Error>(), errors("x".repeat(50)))
        assertEquals(listOf(Error.EXCEED_MAX_LENGTH), errors("x".repeat(51)))
        // An empty title gives only IS_EMPTY, not IS_BLANK as well.
        assertEquals(listOf(Error.IS_EMPTY), errors(""))
        // 51 spaces give both errors, with EXCEED_MAX_LENGTH first; assertEquals compares lists in
        // order, so the order matters.
        assertEquals(listOf(Error.EXCEED_MAX_LENGTH, Error.IS_BLANK), errors(" ".repeat(51)))
    }
}
