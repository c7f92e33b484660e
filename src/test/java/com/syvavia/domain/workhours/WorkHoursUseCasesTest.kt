// work hours data
package com.syvavia.domain.workhours

import com.syvavia.data.workhours.repository.WorkHoursRepositoryImpl
import com.syvavia.data.workhours.repository.datasource.local.WorkHoursLocalDataStoreImpl
import com.syvavia.data.workhours.repository.datasource.remote.WorkHoursRemoteDataStoreImpl
import com.syvavia.domain.workhours.`object`.WorkHours
import com.syvavia.domain.workhours.deleteworkhours.DeleteWorkHoursUseCase
import com.syvavia.domain.workhours.deleteworkhours.DeleteWorkHoursUseCaseRequest
import com.syvavia.domain.workhours.getworkhours.GetWorkHoursUseCase
import com.syvavia.domain.workhours.getworkhours.GetWorkHoursUseCaseRequest
import com.syvavia.domain.workhours.updateworkhours.UpdateWorkHoursUseCase
import com.syvavia.domain.workhours.updateworkhours.UpdateWorkHoursUseCaseRequest
import com.syvavia.standin.AppServer
import com.syvavia.testing.SocketBed
import io.reactivex.schedulers.Schedulers
import java.util.concurrent.TimeUnit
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
 * The work-hours use cases through WorkHoursRepositoryImpl, its data mapper and its socket and
 * Realm stores, against the stand-in app server: saved hours go to the server as day names and times and are
 * kept as the server answers; a refused save fails; deleting sends disabled, empty hours.
 */
@RunWith(RobolectricTestRunner::class)
class WorkHoursUseCasesTest {

    private lateinit var server: AppServer
    /**
     * What the server holds. JUnit creates a new test instance for each method, so every test
     * starts from an empty object.
     */
    private var stored: JSONObject = JSONObject()
    private val repository get() = WorkHoursRepositoryImpl(WorkHoursLocalDataStoreImpl(), WorkHoursRemoteDataStoreImpl())

    @Before
    fun setUp() {
        server = SocketBed.start()
        // Returns whatever was last saved, or the empty object if nothing has been saved.
        server.rpc("workHours.getWorkHoursSettings") { stored }
        // Takes the first parameter object, adds lastUpdate, keeps it and echoes it back, so a
        // later getWorkHoursSettings returns exactly what was saved.
        server.rpc("workHours.updateWorkHoursSettings") { p -> stored = p.getJSONObject(0).put("lastUpdate", "now"); stored }
    }

    @After
    fun tearDown() = SocketBed.stop(server)

    /**
     * Collects every status until the update completes.
     */
    private fun save(hours: WorkHours) = UpdateWorkHoursUseCase(repository).execute(UpdateWorkHoursUseCaseRequest(hours))
        .map { it.status }.toList().blockingGet()

    /**
     * Waits up to 10 seconds for the given status; if it never arrives, timeout makes
     * blockingFirst throw, so calling read is itself an assertion.
     */
    private fun read(status: GetWorkHoursUseCase.STATUS) = GetWorkHoursUseCase(repository).execute(GetWorkHoursUseCaseRequest())
        .filter { it.status == status }.subscribeOn(Schedulers.io()).timeout(10, TimeUnit.SECONDS).blockingFirst()

    /**
     * Friday is selected before Monday here, which lets the test check the order of the days that
     * are sent.
     */
    private val mondayAndFriday = WorkHours().apply {
        enable = true; startWorkingTime = "09:00"; endWorkingTime = "17:30"; timeZoneId = "Asia/Bangkok"
        isFridaySelected = true; isMondaySelected = true
    }

    @Test
    fun savedHoursGoToTheServerAsDayNamesAndReadBack() {
        assertEquals(listOf(UpdateWorkHoursUseCase.STATUS.LOADING, UpdateWorkHoursUseCase.STATUS.SUCCESS), save(mondayAndFriday))
        // The day names go out in week order, Monday before Friday, whatever order they were
        // selected in.
        assertEquals("[\"monday\",\"friday\"]", stored.getJSONArray("workDays").toString())
        assertTrue(stored.getBoolean("enabled"))
        // The end time is sent as workTimeEnd and the zone as timezone.
        assertEquals("17:30", stored.getString("workTimeEnd"))
        assertEquals("Asia/Bangkok", stored.getString("timezone"))

        val read = read(GetWorkHoursUseCase.STATUS.IS_ENABLE).data
        assertEquals("09:00", read.startWorkingTime)
        // selectedDays has seven entries, with Monday at index 1 and Friday at index 5.
        assertEquals(listOf(false, true, false, false, false, true, false), read.selectedDays())
    }

    @Test
    fun aRefusedSaveFailsAndNothingIsKept() {
        server.rpc("workHours.updateWorkHoursSettings") { throw AppServer.RpcError(400, "bad hours") }
        // A refused update ends with FAIL.
        assertEquals(UpdateWorkHoursUseCase.STATUS.FAIL, save(mondayAndFriday).last())
        // The stored object is still empty, so this passes only if IS_DISABLE arrives; otherwise
        // read throws.
        read(GetWorkHoursUseCase.STATUS.IS_DISABLE)
    }

    @Test
    fun deletingSendsDisabledEmptyHours() {
        // Hours are saved and read back as enabled first, so there is something for the delete to
        // replace.
        save(mondayAndFriday)
        read(GetWorkHoursUseCase.STATUS.IS_ENABLE)

        val statuses = DeleteWorkHoursUseCase(repository).execute(DeleteWorkHoursUseCaseRequest()).map { it.status }.toList().blockingGet()
        assertEquals(DeleteWorkHoursUseCase.STATUS.SUCCESS, statuses.last())
        assertFalse(stored.getBoolean("enabled"))
        // The delete sends enabled false with no workTimeStart key at all.
        assertFalse(stored.has("workTimeStart"))
        // After the delete, reading the hours gives IS_DISABLE.
        read(GetWorkHoursUseCase.STATUS.IS_DISABLE)
    }
}
