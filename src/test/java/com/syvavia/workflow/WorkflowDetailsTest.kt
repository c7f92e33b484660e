/*
 * Tests the workflow module's Room-backed repositories, WorkflowDelegateUserViewModel and
 * GetMyManagerUC against WorkflowHomeTest.Server, a fake socket that answers each RPC with fixed
 * JSON and records what was sent. setUp makes IO work run on the calling thread, so blockingGet,
 * blockingFirst and blockingAwait return as soon as the chain finishes. It also empties the
 * workflow database, which is shared between tests. Two tests also call InternalWorkflowApp.init
 * with a proxy WorkflowEssentialFunctions before they build a view model or activity. The manager
 * test works on the Realm store of UserDB rows instead of Room.
 */
package com.syvavia.workflow

import androidx.recyclerview.widget.RecyclerView
import com.syvavia.Models.UserDB
import com.syvavia.testing.MainLoop
import com.syvavia.util.realm.EkoRealmTransaction
import com.syvavia.workflow.domain.GetMyManagerUC
import com.syvavia.workflow.domain.contact.uc.GetWorkflowContactRestrictListUseCase
import com.syvavia.workflow.domain.directory.uc.GetWorkflowDirectoryGroupRestrictListUseCase
import com.syvavia.workflow.domain.directory.uc.LoadUserRestrictionForInputUseCase
import com.syvavia.workflow.domain.directory.uc.LoadUserRestrictionForStartingInputUseCase
import com.syvavia.workflow.domain.flow.uc.GetWorkflowUseCase
import com.syvavia.workflow.extendsions.model.entity.contact.WorkflowContact
import com.syvavia.workflow.extendsions.model.entity.directory.WorkflowDirectoryGroup
import com.syvavia.workflow.extendsions.model.essential.WorkflowEssentialFunctions
import com.syvavia.workflow.extendsions.model.request.GetDailyLogRequest
import com.syvavia.workflow.extendsions.model.request.GetStageDetailRequest
import com.syvavia.workflow.internal.InternalWorkflowApp
import com.syvavia.workflow.model.contact.impl.WorkflowContactRoomModule
import com.syvavia.workflow.model.dailylog.impl.DailyLogRoomModule
import com.syvavia.workflow.model.db.WorkflowDatabase
import com.syvavia.workflow.model.directorygroup.WorkflowDirectoryRoomModule
import com.syvavia.workflow.model.flow.impl.WorkflowRoomModule
import com.syvavia.workflow.model.history.impl.StageHistoryDetailRoomModule
import com.syvavia.workflow.presentation.activity.Intent.WorkflowDetailsIntent
import com.syvavia.workflow.presentation.activity.WorkflowDetailsActivity
import com.syvavia.workflow.presentation.fragment.StageDetailBottomSheetDialogFragment
import com.syvavia.workflow.viewmodel.WorkflowDelegateUserViewModel
import io.reactivex.plugins.RxJavaPlugins
import io.reactivex.schedulers.Schedulers
import java.lang.reflect.Proxy
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/**
 * A workflow's stage details, daily log, who may be picked for an input, and the host's manager look-up:
 * the repositories, view model and GetMyManagerUC.
 */
@RunWith(RobolectricTestRunner::class)
class WorkflowDetailsTest {


    /**
     * The application context that every Room module and the details activity use in this test.
     */
    private val context = RuntimeEnvironment.getApplication()

    @Before
    fun setUp() {
        // Trampoline runs each IO subscription on the calling thread, so results are ready when
        // the blocking call returns.
        RxJavaPlugins.setIoSchedulerHandler { Schedulers.trampoline() }
        // Empties every workflow table so rows left by an earlier test cannot answer a getById
        // here.
        WorkflowDatabase.get(context).clearAllTables()
    }

    @After
    fun tearDown() {
        // Undoes the IO scheduler override so later test classes get the normal scheduler.
        RxJavaPlugins.reset()
        com.syvavia.testing.RealApp.release()
    }

    @Test
    fun stageDetailIsLoadedUnderItsIdAndKept() {
        val stages = StageHistoryDetailRoomModule(context).provideStageHistoryDetailDomain().repository
        val server = WorkflowHomeTest.Server(mapOf("workflow.getStageDetail" to """{"stageDetail":{"id":"st1","label":"Approve","status":"done"}}"""))
        // loadStageDetail sends the workflow and stage ids and maps the answer's stageDetail.id to
        // the returned model's _id.
        assertEquals("st1", stages.loadStageDetail(GetStageDetailRequest("w1", "st1"), server).blockingGet()._id)
        // getById's first emission has the label from the earlier answer, which shows that
        // loadStageDetail stored the detail.
        assertEquals("Approve", stages.getById("st1", server).blockingFirst().label)
        // The request that was sent names the stage under the stageId field.
        assertEquals("st1", server.sent.getValue("workflow.getStageDetail")["stageId"].asString)
    }

    @Test
    fun canceledWorkflowKeepsTheTimeItStarted() {
        val workflows = WorkflowRoomModule(context).provideWorkflowDomain()
        // The workflow is canceled, has a lastActivity time and a single history entry with its
        // own time.
        val server = WorkflowHomeTest.Server(mapOf("workflow.getDetail" to """{"workflow":{"_id":"w1","status":"canceled",
            "lastActivity":"2030-01-02T10:00:00.000Z"},"stageHistory":[{"id":"st0","label":"Start","time":"2030-01-01T09:00:00.000Z"}]}"""))
        // blockingAwait waits until the detail has been fetched and stored; the use case below
        // then reads it back.
        workflows.repository.loadWorkflowDetail("w1", server).blockingAwait()
        val history = GetWorkflowUseCase(workflows).execute("w1", server).blockingFirst().stageHistory
        // Two times come out of one history entry: the start keeps its own time, and a second
        // entry carries the workflow's lastActivity.
        assertEquals(listOf("2030-01-01T09:00:00.000Z", "2030-01-02T10:00:00.000Z"), history.map { it.time })
    }

    @Test
    fun startStageWithoutResponsesShowsThatItStarted() {
        val workflow = """{"workflow":{"_id":"w1","title":"Leave","status":"done"},"stageHistory":[{"id":"st0","label":"Start"}]}"""
        // markDetailRead gets the same body, so the screen's request gets an answer instead of the
        // error Server returns for unknown methods.
        val server = WorkflowHomeTest.Server(mapOf("workflow.getDetail" to workflow, "workflow.markDetailRead" to workflow,
            "workflow.getHistoryStageDetail" to """{"stageDetail":{"id":"st0","label":"Start","responses":[]}}"""))
        // The proxy answers getMyUserId with "me" and every other call with null.
        val functions = Proxy.newProxyInstance(javaClass.classLoader, arrayOf(WorkflowEssentialFunctions::class.java)) { _, m, _ ->
            if (m.name == "getMyUserId") "me" else null
        }
        // Must run before the activity is built, because the screen gets its socket and functions
        // through InternalWorkflowApp.
        InternalWorkflowApp.init(context, server, functions as WorkflowEssentialFunctions)
        // setup takes the activity for workflow w1 through create, start and resume.
        val details = Robolectric.buildActivity(WorkflowDetailsActivity::class.java, WorkflowDetailsIntent(context, "w1")).setup().get()
        val stages = details.findViewById<RecyclerView>(R.id.workflow_details_recycler_view)
        // The test expects the Start stage's row at adapter position 1 and waits until it is
        // bound.
        assertTrue(MainLoop.until { stages.findViewHolderForAdapterPosition(1) != null })
        stages.findViewHolderForAdapterPosition(1)!!.itemView.performClick()
        // The sheet is looked up on each poll because it is added only after the click.
        val sheet = { details.supportFragmentManager.fragments.filterIsInstance<StageDetailBottomSheetDialogFragment>().singleOrNull() }
        // runCatching hides failures while the sheet or its title view does not exist yet; a start
        // stage with an empty responses list must be titled with the "stage started" text.
        assertTrue(MainLoop.until { runCatching { sheet()!!.title.text.toString() }.getOrNull() == details.getString(R.string.workflow_stage_started) })
    }

    @Test
    fun dailyLogIsShownWithItsCreatorAndKept() {
        val logs = DailyLogRoomModule(context).provideDailyLogDomain().repository
        // The creator is a nested object in the answer, and it is parsed along with the log.
        val server = WorkflowHomeTest.Server(mapOf("workflow.dailylog.get" to """{"_id":"d1","title":"Site","creator":{"_id":"u1","firstname":"Ann"}}"""))
        assertEquals("Ann", logs.loadDailyLog(GetDailyLogRequest("d1"), server).blockingGet().creator.firstname)
        // getById reads the log that loadDailyLog stored, without another RPC being set up.
        assertEquals("Site", logs.getById("d1").blockingFirst().title)
    }

    @Test
    fun inputOffersOnlyTheUsersItIsRestrictedTo() {
        // The restriction lists two users and no groups.
        val server = WorkflowHomeTest.Server(mapOf("workflow.getUserRestrictionForInput" to
            """{"userRestriction":{"users":[{"_id":"u1","firstname":"Ann"},{"_id":"u2","firstname":"Bo"}],"groups":[]}}"""))
        // This proxy returns null for every method; these tests need none of its values.
        val functions = Proxy.newProxyInstance(javaClass.classLoader, arrayOf(WorkflowEssentialFunctions::class.java)) { _, _, _ -> null }
        InternalWorkflowApp.init(context, server, functions as WorkflowEssentialFunctions)
        // The view model combines the stored contact list with the server's restriction for this
        // workflow, stage and input.
        val users = WorkflowDelegateUserViewModel().getInputSingleUserRestriction("w1", "st1", "in1",
            GetWorkflowContactRestrictListUseCase(WorkflowContactRoomModule(context).provideWorkflowContactDomain()),
            LoadUserRestrictionForInputUseCase(WorkflowDirectoryRoomModule(context).provideWorkflowDirectoryDomain()))
            .blockingFirst()
        // The result is compared as a set, so the order of the users is not tested.
        assertEquals(setOf("u1", "u2"), users.map { it._id }.toSet())
    }

    @Test
    fun aTemplatesInputKeepsItsGroupsWhenAWorkflowsSameInputIsLoaded() {
        // The template's input and the workflow's input share the id in1, but each RPC gives a
        // different group.
        val server = WorkflowHomeTest.Server(mapOf(
            "workflow.getUserRestrictionForStartingInput" to """{"userRestriction":{"users":[],"groups":[{"_id":"g1","name":"Sales"}]}}""",
            "workflow.getUserRestrictionForInput" to """{"userRestriction":{"users":[],"groups":[{"_id":"g2","name":"Ops"}]}}"""))
        val functions = Proxy.newProxyInstance(javaClass.classLoader, arrayOf(WorkflowEssentialFunctions::class.java)) { _, _, _ -> null }
        InternalWorkflowApp.init(context, server, functions as WorkflowEssentialFunctions)
        val directory = WorkflowDirectoryRoomModule(context).provideWorkflowDirectoryDomain()
        val contacts = GetWorkflowContactRestrictListUseCase(WorkflowContactRoomModule(context).provideWorkflowContactDomain())
        val groups = GetWorkflowDirectoryGroupRestrictListUseCase(directory)
        // test() keeps the subscription open and records every emission while the workflow's input
        // is loaded next.
        val starting = WorkflowDelegateUserViewModel().getStartingInputDirectoryRestriction("t1", "in1", contacts, groups,
            LoadUserRestrictionForStartingInputUseCase(directory)).test()
        WorkflowDelegateUserViewModel().getInputDirectoryRestriction("w1", "st1", "in1", contacts, groups,
            LoadUserRestrictionForInputUseCase(directory)).blockingFirst()
        // The template subscription's latest emission still holds only its own group, so loading
        // the workflow's input did not overwrite it.
        assertEquals(listOf("g1"), starting.values().last().map { (it as WorkflowDirectoryGroup)._id })
    }

    @Test
    fun managerComesFromTheStoredUsersAndIsNotFoundWithoutOne() {
        EkoRealmTransaction.execute { realm ->
            realm.deleteAll()
            // The primary key is the user id, and managerId points at the boss row created next.
            realm.createObject(UserDB::class.java, "me").managerId = "boss"
            realm.createObject(UserDB::class.java, "boss").firstname = "Kim"
            // This user has no managerId.
            realm.createObject(UserDB::class.java, "alone")
        }
        // The use case looks up the user's managerId and returns the stored user with that id.
        val manager = GetMyManagerUC.execute("me").blockingGet()
        assertEquals("boss", manager._id)
        assertEquals("Kim", manager.firstname)
        // When there is no manager, the result is the shared NOT_FOUND instance, not an error or a
        // null.
        assertSame(WorkflowContact.NOT_FOUND, GetMyManagerUC.execute("alone").blockingGet())
    }
}
