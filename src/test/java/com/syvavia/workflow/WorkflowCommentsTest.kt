package com.syvavia.workflow

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.syvavia.chattest.ChatBed
import com.syvavia.chattest.ChatBed.server
import com.syvavia.chattest.ChatTestApp
import com.syvavia.data.preferences.EkoSharedPreferences
import com.syvavia.data.thread.datastore.local.ThreadLocalDataStoreImpl
import com.syvavia.data.thread.datastore.remote.ThreadRemoteDataStoreImpl
import com.syvavia.data.thread.repository.ThreadRepositoryImpl
import com.syvavia.eko.R
import com.syvavia.testing.MainLoop
import com.syvavia.workflow.fragment.WorkflowCommentFragment
import com.syvavia.workflow.internal.InternalWorkflowApp
import com.syvavia.workflow.model.db.WorkflowDatabase
import com.syvavia.workflow.presentation.activity.Intent.WorkflowDetailsIntent
import com.syvavia.workflow.presentation.activity.WorkflowDetailsActivity
import java.util.concurrent.CopyOnWriteArrayList
import java.util.concurrent.TimeUnit
import org.json.JSONArray
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.After
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/**
 * W20 / C25: a workflow's comments (its details screen's Comments item, opening WorkflowCommentFragment over the first
 * commit's CommentFragment): the comment group's latest messages come from the server and a typed comment is sent
 * to the group's topic.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = ChatTestApp::class, sdk = [35])
class WorkflowCommentsTest {

    @After
    fun tearDown() = MainLoop.releaseWorkManager()

    @Test
    fun commentsLoadFromTheServerAndASentCommentGoesOut() {
        val app = RuntimeEnvironment.getApplication()
        val asked = CopyOnWriteArrayList<JSONObject>()
        val sent = CopyOnWriteArrayList<JSONObject>()
        ChatBed.clear()
        server.rpc("group.getById") { JSONObject().put("_id", "g9").put("name", "Leave request").put("userCount", 2) }
        server.rpc("thread.markRead") { true }
        server.rpc("message.getLatest") { p ->
            asked.add(p.getJSONObject(0))
            JSONArray().put(JSONObject().put("_id", "m1").put("tid", "t9").put("gid", "g9").put("uid", "u2")
                .put("type", "text").put("data", "Please attach the form").put("threadSegment", 0).put("created", 1_700_000_000_000))
        }
        server.rpc("message.sync") { p -> sent.add(p.getJSONObject(0)); JSONObject(p.getJSONObject(0).toString()).put("syncState", 0) }
        EkoSharedPreferences.myUserId().set("me")
        MainLoop.workManager()
        // The comment group's topic comes from the server (the thread sync); the app keeps its unread record with it.
        server.rpc("thread.getById") { JSONObject().put("_id", "t9").put("gid", "g9").put("type", "generalDiscussion").put("messageCount", 1) }
        assertTrue(ThreadRepositoryImpl(ThreadLocalDataStoreImpl(), ThreadRemoteDataStoreImpl()).sync("t9").blockingAwait(10, TimeUnit.SECONDS))
        WorkflowDatabase.get(app).clearAllTables()
        val detail = """{"workflow":{"_id":"w9","title":"Leave","status":"processing","commentGroupId":"g9"},"stageHistory":[]}"""
        InternalWorkflowApp.init(app, WorkflowHomeTest.Server(mapOf("workflow.getDetail" to detail,
            "workflow.markDetailRead" to detail, "workflow.markCommentsRead" to detail)), EkoWorkflowEssentialFunctions(app))

        val activity = Robolectric.buildActivity(WorkflowDetailsActivity::class.java, WorkflowDetailsIntent(app, "w9")).setup().get()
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
        assertTrue(MainLoop.until { send.performClick(); sent.isNotEmpty() })
        assertEquals(listOf(Triple("Attached", "t9", "g9")), sent.map { Triple(it.getString("data"), it.getString("tid"), it.getString("gid")) })
    }
}
