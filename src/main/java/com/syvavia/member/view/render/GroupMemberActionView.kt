/*
 * Builds a popup menu on the member row's menu icon, choosing the menu by group type and role, and
 * turns taps on its items into calls on a MemberActionViewListener. renderPopupMenu is a Context
 * extension declared inside this class, so callers must be in this class's scope to use it. It
 * picks the menu resource, builds the popup through createPopup, and attaches a click handler that
 * passes the item id to setAction.
 */
package com.syvavia.member.view.render

import android.content.Context
import android.widget.ImageView
import androidx.appcompat.widget.PopupMenu
import com.syvavia.chatv2.ui.viewstate.GroupTypeSealed
import com.syvavia.eko.R
import com.syvavia.member.enumtype.MemberType
import com.syvavia.workflow.presentation.util.PopupMenus

data class GroupMemberActionView(val menu: ImageView) {

    fun Context.renderPopupMenu(
        groupType: GroupTypeSealed,
        role: String,
        listener: MemberActionViewListener
    ) {
        when (groupType) {
            is GroupTypeSealed.OpenChat -> {
                createPopup(this, R.menu.menu_open_chat_action).setOnMenuItemClickListener {
                    setAction(it?.itemId, listener)
                    true
                }
            }
            is GroupTypeSealed.CloseChat -> {
                // A role string that matches no MemberType, or a group type other than open or
                // closed chat, creates no popup.
                when (MemberType.fromString(role)) {
                    MemberType.MODERATOR -> {
                        createPopup(this, R.menu.menu_moderator_action).setOnMenuItemClickListener {
                            setAction(it?.itemId, listener)
                            true
                        }
                    }
                    MemberType.MEMBER -> {
                        createPopup(this, R.menu.menu_member_action).setOnMenuItemClickListener {
                            setAction(it?.itemId, listener)
                            true
                        }
                    }
                    else -> {
                    }
                }
            }
            else -> {
            }
        }
    }

    /**
     * Both moderator actions pass the role the member will hold afterwards. A null or unlisted
     * item id does nothing.
     */
    private fun setAction(itemId: Int?, listener: MemberActionViewListener) {
        when (itemId) {
            R.id.action_make_moderator -> {
                listener.makeModerator(MemberType.MODERATOR)
            }
            R.id.action_remove_moderator -> {
                listener.removeModerator(MemberType.MEMBER)
            }
            R.id.action_remove_group -> {
                listener.removeFromGroup()
            }
        }
    }

    private fun createPopup(context: Context, render: Int): PopupMenu = PopupMenus.create(
        context,
        menu,
        render
    )

}
