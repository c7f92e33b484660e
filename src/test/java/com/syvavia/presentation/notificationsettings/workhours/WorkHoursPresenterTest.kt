/*
 * Tests WorkHoursPresenter wired to real use cases over a repository built from a local store and
 * a remote store. The server answers getWorkHoursSettings with enabled hours in Asia/Bangkok. The
 * view records each callback as a string in calls. setUp empties the local store, and tests either
 * store the same hours locally first or leave the store empty. The view model is shared with the
 * presenter, so the loaded time zone is read from it.
 */
package com.syvavia.presentation.notificationsettings.workhours

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LifecycleRegistry
import com.syvavia.data.workhours.dto.WorkHoursDto
import com.syvavia.data.workhours.mapper.WorkHoursDataMapper
import com.syvavia.data.workhours.repository.WorkHoursRepositoryImpl
import com.syvavia.data.workhours.repository.datasource.local.WorkHoursLocalDataStoreImpl
import com.syvavia.data.workhours.repository.datasource.remote.WorkHoursRemoteDataStoreImpl
import com.syvavia.domain.workhours.deleteworkhours.DeleteWorkHoursUseCase
import com.syvavia.domain.workhours.getworkhours.GetWorkHoursUseCase
import com.syvavia.domain.workhours.updateworkhours.UpdateWorkHoursUseCase
import com.syvavia.domain.workhours.validateworkhours.ValidateWorkHoursUseCase
import com.syvavia.standin.AppServer
import com.syvavia.worktest.Calls
import com.syvavia.worktest.WorkBed
import com.syvavia.worktest.settle
import org.json.JSONArray
import org.json.JSONObject
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** Notification work hours: shown from the stored settings, saved or deleted on the server. */
@RunWith(RobolectricTestRunner::class)
class WorkHoursPresenterTest {

    private lateinit var server: AppServer
    private val calls = Calls()
    /**
     * Shared with the presenter, which writes loaded values into it.
     */
    private val viewModel = WorkHoursViewModel()
    /**
     * The same local store instance the repository uses, so whatever storeEnabledHours saves is
     * what getWorkHours finds stored.
     */
    private val local = WorkHoursLocalDataStoreImpl()
    private var sent: JSONObject? = null

    /**
     * Passed to the presenter both as its view and as its LifecycleOwner. The registry is RESUMED
     * from creation.
     */
    private val view = object : WorkHoursContract.View, LifecycleOwner {
        val registry = LifecycleRegistry.createUnsafe(this).apply { currentState = Lifecycle.State.RESUMED }
        override val lifecycle: Lifecycle get() = registry
        override fun disableView() = calls.add("disable")
        override fun enableView() = calls.add("enable")
        override fun setDeleteButtonVisibility(isVisible: Boolean) = calls.add("delete button $isVisible")
        override fun setSaveButtonEnable(isEnable: Boolean) = calls.add("save button $isEnable")
        override fun onSetInvalidEndWorkingTime() = calls.add("invalid end")
        override fun onUpdateWorkHoursSuccess() = calls.add("saved")
        override fun onUpdateWorkHoursFail() = calls.add("save failed")
        override fun onDeleteWorkHoursSuccess() = calls.add("deleted")
        override fun onDeleteWorkHoursFail() = calls.add("delete failed")
        override fun exit() = calls.add("exit")
    }

    private val hours = JSONObject().put("enabled", true).put("workDays", JSONArray().put("monday"))
        .put("workTimeStart", "09:00").put("workTimeEnd", "17:00").put("timezone", "Asia/Bangkok")

    @Before
    fun setUp() {
        server = WorkBed.start()
        // Clears stored hours so each test starts with none stored.
        local.deleteWorkHours().settle()
        server.rpc("workHours.getWorkHoursSettings") { hours }
    }

    @After
    fun tearDown() = WorkBed.stop(server)

    private fun presenter(): WorkHoursPresenter {
        val repository = WorkHoursRepositoryImpl(local, WorkHoursRemoteDataStoreImpl())
        return WorkHoursPresenter(view, view, viewModel, GetWorkHoursUseCase(repository), UpdateWorkHoursUseCase(repository),
            DeleteWorkHoursUseCase(repository), ValidateWorkHoursUseCase())
    }

    /**
     * Parses the server-shaped JSON with Gson into WorkHoursDto, maps it, and saves the result in
     * the local store.
     */
    private fun storeEnabledHours() =
        local.saveWorkHours(WorkHoursDataMapper.map(com.google.gson.Gson().fromJson(hours.toString(), WorkHoursDto::class.java))).settle()

    @Test
    fun storedHoursAreShownWithTheDeleteButton() {
        storeEnabledHours()
        // With hours stored, the delete button is shown first and the view is enabled right after.
        presenter().getWorkHours()

        assertEquals("delete button true", calls.await("delete button"))
        assertEquals("enable", calls.next())
        // The stored zone reaches the view model.
        assertEquals("Asia/Bangkok", viewModel.timeZoneId.get())
    }

    @Test
    fun deletingSendsDisabledHoursAndCloses() {
        // Answers with disabled hours and keeps the first param in sent.
        server.rpc("workHours.updateWorkHoursSettings") { params -> sent = params.getJSONObject(0); JSONObject().put("enabled", false) }
        presenter().deleteWorkHours()

        assertEquals("deleted", calls.await("deleted"))
        assertEquals("exit", calls.next())
        // Deletion is sent as an update with enabled false.
        assertEquals(false, sent!!.getBoolean("enabled"))
    }

    @Test
    fun aFailedSaveLetsTheUserTryAgain() {
        storeEnabledHours()
        val presenter = presenter()
        presenter.getWorkHours()
        calls.await("enable")

        // No updateWorkHoursSettings handler is registered in this test, so the save fails and the
        // view reports the failure.
        presenter.updateWorkHours()
        assertEquals("save failed", calls.await("save"))
    }
}
