package com.syvavia.workflow

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.syvavia.config.EkoFeature
import com.syvavia.data.thread.datastore.local.ThreadLocalDataStoreImpl
import com.syvavia.data.thread.datastore.remote.ThreadRemoteDataStoreImpl
import com.syvavia.data.thread.repository.ThreadRepositoryImpl
import com.syvavia.eko.R
import com.syvavia.start.HomeBed
import com.syvavia.start.SignInBed
import com.syvavia.testing.MainLoop
import com.syvavia.workflow.fragment.WorkflowCommentFragment
import com.syvavia.workflow.presentation.activity.WorkflowDetailsActivity
import com.syvavia.worktest.WorkBed
import java.util.concurrent.CopyOnWriteArrayList
import java.util.concurrent.TimeUnit
import org.json.JSONArray
import org.json.JSONObject
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/**
 * A workflow's comments (home's workflow tab, the workflow's row, its details screen's Comments item, opening
 * WorkflowCommentFragment over CommentFragment): the comment group's latest messages come from the
 * server and a typed comment is sent to the group's topic.
 */
@RunWith(RobolectricTestRunner::class)
class WorkflowCommentsTest {

    @After
    fun tearDown() = WorkBed.stopHome()

    @Test
    fun commentsLoadFromTheServerAndASentCommentGoesOut() {
        val asked = CopyOnWriteArrayList<JSONObject>()
        val server = HomeBed.start()
        val detail = JSONObject("""{"workflow":{"_id":"w9","title":"Leave","status":"processing","commentGroupId":"g9"},"stageHistory":[]}""")
        // answered after the tab's list has subscribed to its store, as a server over a network is (the tab skips the
        // store's first list; an answer within a few ms could come first and the list stayed empty)
        server.rpc("workflow.search") { Thread.sleep(500); JSONObject().put("totalMatching", 1).put("workflows", JSONArray().put(detail.getJSONObject("workflow"))) }
        listOf("workflow.getDetail", "workflow.markDetailRead", "workflow.markCommentsRead").forEach { server.rpc(it) { detail } }
        server.rpc("group.getById") { JSONObject().put("_id", "g9").put("name", "Leave request").put("userCount", 2) }
        server.rpc("thread.markRead") { true }
        server.message(JSONObject().put("_id", "m1").put("tid", "t9").put("gid", "g9").put("uid", "u2")
            .put("type", "text").put("data", "Please attach the form").put("threadSegment", 1).put("created", 1_700_000_000_000))
        server.rpc("message.getLatest") { p ->
            asked.add(p.getJSONObject(0))
            JSONArray().put(server.messages().getValue("m1"))
        }
        val tab = WorkBed.homeTab(EkoFeature.WORKFLOW)
        // The comment group's topic comes from the server (the thread sync); the app keeps its unread record with it.
        server.rpc("thread.getById") { JSONObject().put("_id", "t9").put("gid", "g9").put("type", "generalDiscussion").put("messageCount", 1) }
        assertTrue(ThreadRepositoryImpl(ThreadLocalDataStoreImpl(), ThreadRemoteDataStoreImpl()).sync("t9").blockingAwait(10, TimeUnit.SECONDS))

        val rows = { tab.view?.findViewById<RecyclerView>(R.id.workflow_home_recycler_view)?.findViewHolderForAdapterPosition(0) }
        assertTrue(SignInBed.until { rows() != null })
        rows()!!.itemView.findViewById<View>(R.id.workflow_home_item_container).performClick()
        val activity = WorkBed.opened(tab.requireActivity(), WorkflowDetailsActivity::class.java)
        val fm = activity.supportFragmentManager
        assertTrue(MainLoop.until {
            shadowOf(activity).clickMenuItem(1)
            fm.executePendingTransactions()
            fm.fragments.any { it is WorkflowCommentFragment }
        })
        val fragment = fm.fragments.filterIsInstance<WorkflowCommentFragment>().single()
        val list = fragment.chatRoom.findViewById<RecyclerView>(R.id.view_chat_room_recycler_view)
        assertTrue(MainLoop.until { list.adapter!!.itemCount == 1 })
        assertEquals("t9", fragment.tid)
        assertEquals("t9", asked.single().getString("tid"))
        assertEquals(1, asked.single().getInt("limit"))

        fragment.compose.messageEditText.setText("Attached")
        val send = fragment.requireView().findViewById<View>(R.id.send_text_fab)!!
        assertTrue(MainLoop.until { send.performClick(); server.messages().values.any { it.optString("data") == "Attached" } })
        val sent = server.messages().values.single { it.optString("data") == "Attached" }
        assertEquals(listOf("t9", "g9"), listOf(sent.getString("tid"), sent.getString("gid")))
    }
}
