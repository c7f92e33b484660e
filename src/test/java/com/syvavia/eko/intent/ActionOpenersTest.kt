// Jobs: O45 (openers found by their action)
package com.syvavia.eko.intent

import android.app.Activity
import android.content.ComponentName
import android.content.Intent
import android.content.IntentFilter
import androidx.recyclerview.widget.RecyclerView
import com.syvavia.Group.RenovatedWorkSpace.WorkspaceActivity
import com.syvavia.Models.GroupDB
import com.syvavia.Models.ThreadDB
import com.syvavia.Thread.ArchivedThreadActivity
import com.syvavia.eko.R
import com.syvavia.testing.CoreTestApp
import com.syvavia.util.realm.EkoRealmTransaction
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import java.util.Date

/**
 * Openers that name only an action reach the screen declared for it (the filters the manifest gets from
 * mkmanifest.py, set here too), and the screen reads the group id the caller gave.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = CoreTestApp::class, sdk = [35])
class ActionOpenersTest {

    private val app get() = RuntimeEnvironment.getApplication()

    @Before
    fun setUp() {
        declare(WorkspaceActivity::class.java, OpenWorkspaceIntent.ACTION_WORKSPACE)
        declare(ArchivedThreadActivity::class.java, GroupArchivedThreadIntent.ACTION_GROUP_ARCHIVED_THREAD)
        EkoRealmTransaction.execute { r ->
            r.deleteAll()
            r.createObject(GroupDB::class.java, "g-1").name = "Sales"
            r.createObject(ThreadDB::class.java, "t-open").apply { gid = "g-1"; title = "Open"; lastActivity = Date() }
            r.createObject(ThreadDB::class.java, "t-old").apply { gid = "g-1"; title = "Old"; isArchived = true; lastActivity = Date() }
        }
    }

    @Test
    fun theWorkspaceOpenerShowsTheGroupsOpenTopics() {
        val activity = open(OpenWorkspaceIntent(app, "g-1"), WorkspaceActivity::class.java)
        assertEquals(1, activity.window.decorView.findList()!!.adapter!!.itemCount)
    }

    @Test
    fun theArchivedTopicsOpenerShowsTheGroupsArchivedTopics() {
        val activity = open(GroupArchivedThreadIntent(app).setGroupId("g-1"), ArchivedThreadActivity::class.java)
        assertEquals(1, activity.findViewById<RecyclerView>(R.id.listView).adapter!!.itemCount)
    }

    private fun declare(screen: Class<out Activity>, action: String) =
        shadowOf(app.packageManager).addIntentFilterForActivity(ComponentName(app, screen),
            IntentFilter(action).apply { addCategory(Intent.CATEGORY_DEFAULT) })

    private fun <A : Activity> open(opener: Intent, screen: Class<A>): A {
        assertEquals(screen.name, app.packageManager.resolveActivity(opener, 0)?.activityInfo?.name)
        val controller = Robolectric.buildActivity(screen, opener)
        controller.get().setTheme(androidx.appcompat.R.style.Theme_AppCompat_Light_NoActionBar)
        val activity = controller.setup().get()
        shadowOf(android.os.Looper.getMainLooper()).idle()
        assertFalse("the screen got no group id", activity.isFinishing)
        return activity
    }

    private fun android.view.View.findList(): RecyclerView? = this as? RecyclerView
        ?: (this as? android.view.ViewGroup)?.let { g -> (0 until g.childCount).firstNotNullOfOrNull { g.getChildAt(it).findList() } }
}
