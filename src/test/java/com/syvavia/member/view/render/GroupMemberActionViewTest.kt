package com.syvavia.member.view.render

import android.widget.ImageView
import android.widget.ListView
import androidx.fragment.app.FragmentActivity
import com.syvavia.chatv2.ui.viewstate.GroupTypeSealed
import com.syvavia.member.enumtype.MemberType
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import com.syvavia.testing.RealApp
import org.junit.After
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/**
 * Member popup: GroupMemberActionView opens, on a closed chat's member, the actions of the
 * member's role (a moderator can be made a member again or removed); a picked action reaches the listener with
 * the role the member ends up with. An unknown role gets no menu.
 */
@RunWith(RobolectricTestRunner::class)
class GroupMemberActionViewTest {

    @After
    fun release() = RealApp.release()

    private val calls = mutableListOf<String>()
    private val listener = object : MemberActionViewListener {
        override fun makeModerator(role: MemberType) { calls.add("make $role") }
        override fun removeModerator(role: MemberType) { calls.add("unmake $role") }
        override fun removeFromGroup() { calls.add("remove") }
    }

    @Test
    fun aModeratorsMenuActsWithTheNewRole() {
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        val icon = ImageView(activity).also { activity.setContentView(it) }
        with(GroupMemberActionView(icon)) { activity.renderPopupMenu(GroupTypeSealed.CloseChat, "Guest", listener) }
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).latestPopupWindow)

        with(GroupMemberActionView(icon)) { activity.renderPopupMenu(GroupTypeSealed.CloseChat, "Moderator", listener) }
        val list = shadowOf(RuntimeEnvironment.getApplication()).latestPopupWindow.contentView as ListView
        assertEquals(2, list.adapter.count)
        list.performItemClick(list.adapter.getView(0, null, list), 0, list.adapter.getItemId(0))
        assertEquals(listOf("unmake MEMBER"), calls)
    }
}
