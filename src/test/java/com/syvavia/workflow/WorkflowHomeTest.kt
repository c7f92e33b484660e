/*
 * Tests the workflow home's use cases and the repositories over the workflow database, driven by
 * Server, a socket fake. Server turns each typed request into JSON through Gson and handles it in
 * rpcWithParam. There it records the parameter per method and the method names in call order, and
 * it answers from a fixed map. Every test starts and ends with empty tables and with IO work on
 * the calling thread. The rows helper reads a paged list synchronously, so stored home-view rows
 * can be checked after a use case finishes.
 */
package com.syvavia.workflow

import androidx.paging.DataSource
import androidx.paging.PositionalDataSource
import com.google.gson.JsonElement
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import com.syvavia.workflow.domain.homeview.uc.LoadHomeViewFirstPageUseCase
import com.syvavia.workflow.domain.querypattern.uc.InsertSearchQueryPatternUseCase
import com.syvavia.workflow.domain.querypattern.uc.UpdateSearchQueryPatternUseCase
import com.syvavia.workflow.domain.schedule.uc.GetWorkflowScheduleByIdUseCase
import com.syvavia.workflow.domain.schedule.uc.UpdateWorkflowScheduleUseCase
import com.syvavia.workflow.domain.template.uc.StartWorkflowUseCase
import com.syvavia.workflow.extendsions.model.entity.search.SearchQueryPatternModel
import com.syvavia.workflow.extendsions.model.request.StartWorkflowRequest
import com.syvavia.workflow.extendsions.model.request.UpdateWorkflowScheduleRequest
import com.syvavia.workflow.extendsions.model.socket.WorkflowRequest
import com.syvavia.workflow.extendsions.model.socket.WorkflowSocket
import com.syvavia.workflow.model.db.WorkflowDatabase
import com.syvavia.workflow.model.homeview.impl.CustomHomeViewRoomModule
import com.syvavia.workflow.model.querypattern.impl.SearchQueryPatternRoomModule
import com.syvavia.workflow.model.schedule.impl.WorkflowScheduleModuleImpl
import com.syvavia.workflow.model.template.impl.TemplateRoomModule
import io.reactivex.Flowable
import io.reactivex.Maybe
import io.reactivex.plugins.RxJavaPlugins
import io.reactivex.schedulers.Schedulers
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/**
 * Rules of the workflow home, template start, custom views and schedules (the home tab itself:
 * WorkflowHomepageFragmentTest): the use cases and repositories over the workflow database, with a
 * socket answering like the server.
 */
@RunWith(RobolectricTestRunner::class)
class WorkflowHomeTest {

    /** Answers each RPC with the JSON given for its method; keeps what was sent. */
    class Server(private val answers: Map<String, String>) : WorkflowSocket {
        /**
         * Keeps only the latest parameter per method; a second call to the same method overwrites
         * the first.
         */
        val sent = mutableMapOf<String, JsonObject>()
        /**
         * Every method name in call order, repeats included, so a test can check that something
         * was reloaded.
         */
        val calls = mutableListOf<String>()
        /**
         * No socket events are ever pushed: the Flowable neither emits nor completes.
         */
        override fun event(event: String): Flowable<JsonObject> = Flowable.never()
        override fun rpc(method: String, request: WorkflowRequest): Maybe<JsonElement> =
            rpcWithParam(method, JsonParser.parseString(com.google.gson.Gson().toJson(request)))
        override fun rpcWithParam(method: String, param: JsonElement): Maybe<JsonElement> {
            // asJsonObject throws if the parameter is not a JSON object.
            sent[method] = param.asJsonObject
            calls += method
            // A method with no answer fails the Maybe with "no <method>", so an unexpected RPC
            // ends the chain with an error instead of hanging.
            return answers[method]?.let { Maybe.just(JsonParser.parseString(it)) } ?: Maybe.error(Exception("no $method"))
        }
    }

    private val context = RuntimeEnvironment.getApplication()
    /**
     * JUnit creates a fresh instance for each test, so these domains are built once per test over
     * the shared database.
     */
    private val homeViews = CustomHomeViewRoomModule(context).provideCustomHomeViewDomain()
    private val patterns = SearchQueryPatternRoomModule(context).provideSearchQueryPatternDomain()

    @Before
    fun setUp() {
        // IO work runs on the calling thread, so blocking calls and the rows helper see results at
        // once.
        RxJavaPlugins.setIoSchedulerHandler { Schedulers.trampoline() }
        WorkflowDatabase.get(context).clearAllTables()
    }

    @After
    fun tearDown() {
        WorkflowDatabase.get(context).clearAllTables() // the process-wide database: no schedules etc. left for later tests
        RxJavaPlugins.reset()
        com.syvavia.testing.RealApp.release()
    }

    /**
     * Reads at most 50 rows from position 0 with no placeholders; the cast fails for data sources
     * that are not positional.
     */
    private fun <T : Any> DataSource.Factory<Int, T>?.rows(): List<T> {
        var rows: List<T> = emptyList()
        (this!!.create() as PositionalDataSource<T>).loadInitial(PositionalDataSource.LoadInitialParams(0, 50, 50, false),
            object : PositionalDataSource.LoadInitialCallback<T>() {
                // Both result overloads store the data. If the source answers only after
                // loadInitial returns, the helper returns an empty list.
                override fun onResult(data: List<T>, position: Int, totalCount: Int) { rows = data }
                override fun onResult(data: List<T>, position: Int) { rows = data }
            })
        return rows
    }

    @Test
    fun firstPageIsRetriedAndCountsTheMinutesLeftUntilDue() {
        // The first three rpc calls fail, and the fourth answers.
        var failures = 3
        // 90 minutes from now; the due date of w1 is built from this value.
        val due = org.joda.time.DateTime.now().plusMinutes(90)
        // Delegates everything to an answerless Server and overrides only rpc.
        val server = object : WorkflowSocket by Server(emptyMap()) {
            // defer builds a new Maybe at each subscription. Each retry then reads the counter
            // again: errors at 3, 2 and 1, then the answer.
            override fun rpc(method: String, request: WorkflowRequest): Maybe<JsonElement> = Maybe.defer {
                if (failures-- > 0) Maybe.error(Exception("offline"))
                else Maybe.just(JsonParser.parseString("""{"workflows":[{"_id":"w1","dueDate":"$due"},{"_id":"w2","dueDate":"2001-01-01T00:00:00Z"}]}"""))
            }
        }
        // blockingFirst gets a list only if the use case retries the first page at least three
        // times.
        val rows = LoadHomeViewFirstPageUseCase(homeViews).execute(server, null, SearchQueryPatternModel().apply { _id = "v1" }).blockingFirst()
        // Both 89 and 90 are accepted, because time passes between computing due and the use case
        // reading the clock.
        assertTrue(rows[0].diffDuedate!! in 89L..90L)
        // A due date in the past gives null, not a negative number of minutes.
        assertEquals(null, rows[1].diffDuedate)
        // A row loaded from the first page is not marked for forced display.
        assertFalse(rows[0].forcedDisplay!!)
    }

    @Test
    fun startingAWorkflowShowsItFirstOnTheMainView() {
        val server = Server(mapOf("workflow.start" to """{"workflow":{"_id":"w9","title":"Leave","status":"open"}}"""))
        StartWorkflowUseCase(TemplateRoomModule(context).provideTemplateDomain(), homeViews)
            .execute(server, StartWorkflowRequest("tpl1", "Leave", 1, null, JsonObject()), "me").blockingAwait()
        // The request's template id is sent under templateId.
        assertEquals("tpl1", server.sent.getValue("workflow.start")["templateId"].asString)
        // The started workflow becomes the main view's only stored row.
        val row = homeViews.repository.getListById(SearchQueryPatternModel.MAIN_VIEW._id).rows().single()
        assertEquals("w9", row.workflowId)
        // It is forced into view and already counted as read by the user who started it.
        assertTrue(row.forcedDisplay!!)
        assertEquals(listOf("me"), row.readBy)
    }

    @Test
    fun savedViewIsFoundByTitleAndEditingClearsTheSelection() {
        // Saved as selected, with the custom-view sort order.
        val view = SearchQueryPatternModel().apply { _id = "v2"; title = "Mine"; isSelected = true; sortOrder = SearchQueryPatternModel.CUSTOM_VIEW_ORDER }
        InsertSearchQueryPatternUseCase(patterns).execute(view).blockingAwait()
        // The title lookup finds exactly one view, and it is still selected.
        assertTrue(patterns.repository.getSearchByTitle("Mine").blockingFirst().single().isSelected)

        view.priority = 2
        // Priority and selection change on the same object before the update.
        UpdateSearchQueryPatternUseCase(patterns).execute(view.apply { isSelected = false }).blockingAwait()
        // This server errors on every RPC, so the first emission has to be the stored row.
        val saved = patterns.repository.getById("v2", Server(emptyMap())).blockingFirst()
        assertEquals(2, saved.priority)
        assertFalse(saved.isSelected)
    }

    @Test
    fun scheduleIsReadFromTheServerAndReloadedAfterAnUpdate() {
        val schedules = WorkflowScheduleModuleImpl(context).provideWorkflowScheduleDomain()
        val server = Server(mapOf("workflow.schedule.get" to """{"workflowSchedule":{"_id":"s1","title":"Weekly"}}""",
            "workflow.schedule.update" to "{}"))
        // The title comes from the server's workflowSchedule object.
        assertEquals("Weekly", GetWorkflowScheduleByIdUseCase(schedules).execute("s1", server).blockingFirst().title)

        UpdateWorkflowScheduleUseCase(schedules).execute(UpdateWorkflowScheduleRequest("s1", "Daily", null, JsonObject()), server).blockingAwait()
        // The update sends the new title in its request.
        assertEquals("Daily", server.sent.getValue("workflow.schedule.update")["title"].asString)
        // The second schedule.get after the update shows the schedule is fetched again from the
        // server.
        assertEquals(listOf("workflow.schedule.get", "workflow.schedule.update", "workflow.schedule.get"), server.calls)
    }
}
