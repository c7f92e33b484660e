package com.syvavia.task.ui.fragment

import android.view.View
import android.widget.EditText
import androidx.appcompat.widget.SearchView
import androidx.recyclerview.widget.RecyclerView
import com.syvavia.config.EkoFeature
import com.syvavia.eko.R
import com.syvavia.eko.views.SolidToolbar
import com.syvavia.standin.AppServer
import com.syvavia.start.HomeBed
import com.syvavia.start.SignInBed
import com.syvavia.task.ui.activity.TaskLogActivity
import com.syvavia.task.ui.activity.TaskSearchActivity
import com.syvavia.task.view.TaskFilterBottomSheetFragment
import com.syvavia.worktest.WorkBed
import com.syvavia.worktest.withText
import org.json.JSONArray
import org.json.JSONObject
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** The tasks tab of home: its list, its sort/filter sheet, its search and a task's history. */
@RunWith(RobolectricTestRunner::class)
class TaskFragmentTest {

    private lateinit var server: AppServer
    /**
     * Filled from the RPC handler and read inside until loops; checks look at the latest entry or
     * at any entry.
     */
    private val queries = mutableListOf<JSONObject>()

    @Before
    fun setUp() {
        server = HomeBed.start()
        server.rpc("task.query") { p ->
            queries += p.getJSONObject(0)
            JSONArray().put(JSONObject().put("_id", "t1").put("title", "Buy milk").put("status", "todo")
                .put("assignees", JSONArray().put(JSONObject().put("userId", "user-1").put("status", "todo"))))
        }
    }

    @After
    fun tearDown() = WorkBed.stopHome()

    /**
     * Waits up to SignInBed.until's 15 s for at least one row; a missing view or adapter counts as
     * zero.
     */
    private fun tasksTab(): TaskFragment = (WorkBed.homeTab(EkoFeature.TASK) as TaskFragment).also { tab ->
        assertTrue(SignInBed.until { tab.view?.findViewById<RecyclerView>(R.id.task_recyclerview)?.adapter?.itemCount ?: 0 > 0 })
    }

    @Test
    fun sortingByDueDateAsksForTheTasksAgain() {
        val tab = tasksTab()
        // With one task listed, the empty stage view must be GONE.
        assertEquals(View.GONE, tab.requireView().findViewById<View>(R.id.empty_stage_view).visibility)

        // performIdentifierAction runs the menu item as a tap would; settle(200) gives the sheet's
        // fragment transaction time to commit before it is looked up by tag.
        tab.requireView().findViewById<SolidToolbar>(R.id.toolbar).menu.performIdentifierAction(R.id.action_task_filter, 0)
        SignInBed.settle(200)
        val sheet = tab.parentFragmentManager.findFragmentByTag(TaskFilterBottomSheetFragment.TAG) as TaskFilterBottomSheetFragment
        // The sheet's views live in its dialog window, not in the tab's view tree, so they are
        // searched from the dialog's decor view.
        val content = sheet.requireDialog().window!!.decorView
        content.withText(tab.getString(R.string.task_sort_due_date)).performClick()
        content.findViewById<View>(R.id.card_filter_apply_button_view).performClick()

        // Passes once a query sent after Apply carries sortBy "dueDate", the value
        // TaskFilterTransFormerTest maps DUE_DATE to.
        assertTrue(SignInBed.until { queries.lastOrNull()?.optString("sortBy") == "dueDate" })
    }

    @Test
    fun aQuickTaskClosedWhileItsCreateButtonFadesInStaysClosed() {
        val tab = tasksTab()
        tab.requireView().findViewById<View>(R.id.button_create_task).performClick()
        // A lambda, so each call reads the fragment manager's current list and the final check
        // sees whether the dialog was removed.
        val quick = { tab.parentFragmentManager.fragments.filterIsInstance<TaskAddFragment>().firstOrNull() }
        assertTrue(SignInBed.until { quick()?.view != null })
        val dialog = quick()!!
        dialog.requireView().findViewById<EditText>(R.id.task_title_edittext).setText("B")
        dialog.requireView().findViewById<View>(R.id.task_create_dialog_cancel_button).performClick()
        // After cancelling, the main looper runs for about 500 ms so any delayed work started
        // meanwhile has time to reopen the dialog; both its view and the fragment must be gone.
        SignInBed.settle(500)

        assertTrue(dialog.view == null && quick() == null)
    }

    @Test
    fun searchIsTypedInTheSearchScreensBar() {
        val tab = tasksTab()
        tab.requireView().findViewById<SolidToolbar>(R.id.toolbar).menu.performIdentifierAction(R.id.action_task_search, 0)
        val search = WorkBed.opened(tab.requireActivity(), TaskSearchActivity::class.java)

        // With submit false, only the query text is set, and typing alone must still send a
        // task.query with text "milk".
        search.getSearchView().setQuery("milk", false)

        assertTrue(search.getSearchView().isShown)
        assertTrue(SignInBed.until { queries.any { it.optString("text") == "milk" } })
    }

    @Test
    fun aTasksHistoryOpensFromItsRow() {
        // One activity for offset 0 and an empty list for any later offset, so paging stops after
        // the first page.
        server.rpc("task.getHistory") { p ->
            JSONObject().put("activities", if (p.getJSONObject(1).getInt("offset") > 0) JSONArray() else JSONArray()
                .put(JSONObject().put("_id", "a1").put("action", "create").put("created", "2026-01-01T00:00:00.000Z")))
        }
        val tab = tasksTab()
        val list = tab.requireView().findViewById<RecyclerView>(R.id.task_recyclerview)
        // Row 0 is the single task from setUp; clicking it must open TaskLogActivity.
        list.findViewHolderForAdapterPosition(0)!!.itemView.performClick()
        val history = WorkBed.opened(tab.requireActivity(), TaskLogActivity::class.java)

        assertEquals(history.getString(R.string.card_activity_title), history.supportActionBar!!.title)
        // Exactly one row is expected, for the one activity the handler returns.
        assertTrue(SignInBed.until { history.binding.taskLogRecyclerView.adapter?.itemCount == 1 })
    }
}
