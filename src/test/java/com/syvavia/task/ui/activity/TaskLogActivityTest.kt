package com.syvavia.task.ui.activity

import android.view.View
import com.syvavia.eko.intent.TaskLogIntent
import com.syvavia.standin.AppServer
import com.syvavia.testing.CoreTestApp
import com.syvavia.util.realm.EkoRealmTransaction
import com.syvavia.worktest.WorkBed
import org.json.JSONArray
import org.json.JSONObject
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config

/** W27: a task's history screen (a ButterKnife-bound BaseActivity) lists the entries the server sends. */
@RunWith(RobolectricTestRunner::class)
@Config(application = CoreTestApp::class, sdk = [35])
class TaskLogActivityTest {

    private lateinit var server: AppServer

    @Before
    fun setUp() {
        server = WorkBed.start()
        EkoRealmTransaction.execute { it.deleteAll() }
        server.rpc("task.getHistory") { p ->
            val first = p.getJSONObject(1).getInt("offset") == 0
            JSONObject().put("activities", if (!first) JSONArray() else JSONArray()
                .put(JSONObject().put("_id", "a1").put("action", "create").put("created", "2026-01-01T00:00:00.000Z"))
                .put(JSONObject().put("_id", "a2").put("action", "update").put("created", "2026-01-02T00:00:00.000Z")))
        }
    }

    @After
    fun tearDown() = WorkBed.stop(server)

    @Test
    fun theTasksHistoryIsListed() {
        val controller = Robolectric.buildActivity(TaskLogActivity::class.java,
            TaskLogIntent.create(RuntimeEnvironment.getApplication(), "t3"))
        controller.get().setTheme(androidx.appcompat.R.style.Theme_AppCompat_Light_NoActionBar)
        val activity = controller.setup().get()
        val list = activity.binding.taskLogRecyclerView

        val until = System.currentTimeMillis() + 10_000
        while ((list.adapter?.itemCount ?: 0) < 2 && System.currentTimeMillis() < until) WorkBed.runMain()

        assertEquals(2, list.adapter?.itemCount)
        assertEquals(View.INVISIBLE, activity.binding.includeLayoutEmptyStage.emptyStageLayout.visibility)
    }
}
