/*
 * Drives CheckInIntroPresenter with a recording view over the same kind of repository the
 * dashboard test uses, cleared before each test. The account repository comes from
 * AccountDataModule's own providers. syncManager fetches the check-in settings and stores the
 * manager they carry, which the test reads back from the repository. goToNextScreen decides the
 * next screen from whether the user has visited and has a manager; both tests expect the
 * dashboard.
 */
package com.syvavia.presentation.checkin.intro

import org.robolectric.RuntimeEnvironment
import com.syvavia.checkin.repository.CheckIORepository
import com.syvavia.checkin.repository.local.core.CheckIOSQLiteDatabaseService
import com.syvavia.checkin.repository.remote.api.CheckIORpcStore
import com.syvavia.checkin.usercases.*
import com.syvavia.data.account.di.AccountDataModule
import com.syvavia.domain.account.AccountCopyUC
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

/** The check-in intro fetches the user's settings (manager) and moves on to the dashboard. */
@RunWith(RobolectricTestRunner::class)
class CheckInIntroPresenterTest {

    private lateinit var server: AppServer
    private lateinit var repository: CheckIORepository
    private val calls = Calls()

    /**
     * Each call to the view becomes a string in calls; the tests read them back in order with
     * next().
     */
    private val view = object : CheckInIntroContract.View {
        override fun getProvider() = TestLifecycle(FragmentEvent.DESTROY)
        override fun setUsername(userName: String) = calls.add("name $userName")
        override fun resetNextButton() = calls.add("reset")
        override fun showPermissionDeniedFeedback() = calls.add("denied")
        override fun goToCheckInDashBoard() = calls.add("dashboard")
        override fun goToManagerSelection() = calls.add("manager selection")
    }

    @Before
    fun setUp() {
        server = WorkBed.start()
        val db = CheckIOSQLiteDatabaseService.get(RuntimeEnvironment.getApplication())
        db.clearAllTables()
        repository = CheckIORepository(db.checkIODatabaseStore(), CheckIORpcStore(RxSocketProvider.getManager()))
    }

    @After
    fun tearDown() = WorkBed.stop(server)

    private fun presenter(): CheckInIntroPresenter {
        // A real account repository, assembled from the data module's local and remote store
        // providers.
        val account = AccountDataModule().run { provideRepository(provideLocalDataStore(), provideRemoteDataStore()) }
        return CheckInIntroPresenter(view, CheckInIntroDomain(AccountCopyUC(account), CheckIOSettingsSync(repository),
            CheckIODirectReportSync(repository), CheckIOIntroNextScreen(CheckIOHasVisited(repository), CheckIOHasManager(repository))))
    }

    @Test
    fun theManagerIsFetchedAndTheDashboardFollows() {
        // The settings answer carries a last action and the manager m1, which syncManager is
        // expected to store.
        server.rpc("v1/checkin/getSettings") {
            JSONObject().put("lastAction", JSONObject().put("action", "check_out"))
                .put("manager", JSONObject().put("_id", "m1").put("firstname", "Ann"))
        }
        val presenter = presenter()
        presenter.syncManager()
        // Waits up to ten seconds for the manager to be stored, calling calls.idle between checks
        // rather than sleeping.
        val until = System.currentTimeMillis() + 10_000
        while (repository.managers().blockingGet().isEmpty() && System.currentTimeMillis() < until) calls.idle()
        assertEquals(listOf("m1"), repository.managers().blockingGet().map { it._id })

        presenter.goToNextScreen()
        assertEquals("dashboard", calls.next())
    }

    @Test
    fun aFirstVisitWithoutManagerStillGoesToTheDashboard() {
        // The tables were cleared in setUp, so nothing has been visited and no manager is stored,
        // yet the expected screen is still the dashboard.
        presenter().goToNextScreen()
        assertEquals("dashboard", calls.next())
    }
}
