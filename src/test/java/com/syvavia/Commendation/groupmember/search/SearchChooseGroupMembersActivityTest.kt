package com.syvavia.Commendation.groupmember.search

import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.syvavia.App.RealmLogger
import com.syvavia.Commendation.CommendationActivity
import com.syvavia.Models.AccountDB
import com.syvavia.Models.GroupUserDB
import com.syvavia.eko.R
import com.syvavia.testing.CoreTestApp
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/** W62: searching a chat's members (never oneself) and picking one opens the commendation for them. */
@RunWith(RobolectricTestRunner::class)
@Config(application = CoreTestApp::class, sdk = [35])
class SearchChooseGroupMembersActivityTest {

    private fun member(id: String, name: String, gid: String = "g1") = GroupUserDB().apply {
        _id = id; this.gid = gid; firstname = name; position = "Staff"
    }

    @Test
    fun aFoundMemberIsOpenedForCommendation() {
        val realm = RealmLogger.getInstance()
        realm.executeTransaction {
            it.copyToRealmOrUpdate(AccountDB().apply { uid = "me" })
            it.copyToRealm(listOf(member("me", "Alina"), member("u2", "Alice"), member("u3", "Bob"), member("u4", "Alix", "g2")))
        }
        realm.close()
        val controller = Robolectric.buildActivity(SearchChooseGroupMembersActivity::class.java,
            SearchChooseGroupMembersIntent(RuntimeEnvironment.getApplication(), "g1", "t1"))
        controller.get().setTheme(androidx.appcompat.R.style.Theme_AppCompat_Light_NoActionBar)
        val activity = controller.setup().get()

        activity.searchView.setQuery("ali", false)
        shadowOf(android.os.Looper.getMainLooper()).idle()

        val results = activity.findViewById<SearchChooseGroupMembersResultsView>(R.id.contact_search_results_view)
        assertEquals("1", (results.getChildAt(0) as TextView).text.toString())
        val list = results.getChildAt(1) as RecyclerView
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY))
        list.layout(0, 0, 480, 800)
        list.findViewHolderForAdapterPosition(0)!!.itemView.findViewById<View>(R.id.contact_layout).performClick()

        val next = shadowOf(activity).nextStartedActivity
        assertEquals(CommendationActivity::class.java.name, next.component!!.className)
        assertEquals("u2", next.getStringExtra("com.syvavia.eko.USER_ID"))
        assertEquals("t1", next.getStringExtra("com.syvavia.eko.THREAD_ID"))
    }
}
