package com.syvavia.workflow

import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager.widget.ViewPager
import com.syvavia.config.EkoFeature
import com.syvavia.standin.AppServer
import com.syvavia.start.HomeBed
import com.syvavia.start.SignInBed
import com.syvavia.workflow.presentation.activity.WorkflowTemplateBrowseActivity
import com.syvavia.workflow.presentation.fragment.WorkflowHomepageFragment
import com.syvavia.workflow.presentation.fragment.WorkflowScheduledListFragment
import com.syvavia.workflow.presentation.fragment.WorkflowTemplateListFragment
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

/** The workflow tab of home: the workflows of its main view, and the templates and schedules its add button offers. */
@RunWith(RobolectricTestRunner::class)
class WorkflowHomepageFragmentTest {

    private lateinit var server: AppServer

    @Before
    fun setUp() {
        server = HomeBed.start()
        // answered as a server over a network is, after the list has subscribed to its store (the tab skips the store's
        // first list and shows the one the answer writes; a stand-in answering within a few ms could come first)
        server.rpc("workflow.search") {
            Thread.sleep(500)
            JSONObject().put("totalMatching", 1).put("workflows", JSONArray()
                .put(JSONObject().put("_id", "w1").put("title", "Leave request").put("status", "open").put("priority", 2)))
        }
    }

    @After
    fun tearDown() = WorkBed.stopHome()

    /** The list's first row once it shows. */
    private fun firstRow(list: () -> RecyclerView?): View {
        check(SignInBed.until { list()?.findViewHolderForAdapterPosition(0) != null }) { "no row; server calls: ${server.calls()}" }
        return list()!!.findViewHolderForAdapterPosition(0)!!.itemView
    }

    @Test
    fun theMainViewListsTheServersWorkflows() {
        val tab = WorkBed.homeTab(EkoFeature.WORKFLOW) as WorkflowHomepageFragment
        val row = firstRow { tab.view?.findViewById(R.id.workflow_home_recycler_view) }
        assertEquals("Leave request", row.findViewById<TextView>(R.id.workflow_home_item_title_textview).text.toString())
        assertTrue(row.findViewById<View>(R.id.workflow_home_item_status_textview).isShown)
        // the list takes the height the view strip leaves (more than a row), and the add button floats over its bottom end
        val list = tab.requireView().findViewById<View>(R.id.workflow_home_recycler_view)
        val fab = tab.requireView().findViewById<View>(R.id.workflow_home_fab)
        val at = { v: View -> IntArray(2).also { v.getLocationInWindow(it) } }
        assertTrue("list ${list.height}, row ${row.height}", list.height > row.height)
        assertTrue(at(fab)[1] > at(list)[1] + list.height / 2 && at(fab)[1] + fab.height <= at(list)[1] + list.height)
        assertTrue(at(fab)[0] > at(list)[0] + list.width / 2 && at(fab)[0] + fab.width <= at(list)[0] + list.width)
    }

    /** The tab's add button: the templates browser. */
    private fun browser(): WorkflowTemplateBrowseActivity {
        server.rpc("workflow.template.list") { JSONObject().put("templateInfos", JSONArray().put(JSONObject().put("_id", "tpl1").put("name", "Leave"))) }
        val tab = WorkBed.homeTab(EkoFeature.WORKFLOW) as WorkflowHomepageFragment
        tab.requireView().findViewById<View>(R.id.workflow_home_fab).performClick()
        return WorkBed.opened(tab.requireActivity(), WorkflowTemplateBrowseActivity::class.java)
    }

    @Test
    fun theAddButtonOffersTheTemplates() {
        val browse = browser()
        val templates = browse.supportFragmentManager.fragments.filterIsInstance<WorkflowTemplateListFragment>().single()

        firstRow { templates.view?.findViewById<RecyclerView>(R.id.workflow_template_list_fragment_recycler_view)?.takeIf { it.isShown } }
    }

    @Test
    fun theBrowsersSecondTabListsTheSchedules() {
        server.rpc("workflow.schedule.list") { JSONObject().put("workflowSchedules", JSONArray().put(JSONObject().put("_id", "s1").put("title", "Weekly report"))) }
        val browse = browser()
        browse.findViewById<ViewPager>(R.id.workflow_template_browse_pager).currentItem = 1
        val schedules = browse.supportFragmentManager.fragments.filterIsInstance<WorkflowScheduledListFragment>().single()

        // the stored schedules show until the first page replaces them
        assertTrue(SignInBed.until {
            schedules.view?.findViewById<RecyclerView>(R.id.workflow_schedule_list_fragment_recycler_view)?.findViewHolderForAdapterPosition(0)
                ?.itemView?.let { runCatching { it.withText("Weekly report") }.isSuccess } == true
        })
    }
}
