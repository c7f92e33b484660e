package com.syvavia.presentation.chatlist.renderer

import android.text.format.DateUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.FragmentManager

import com.bumptech.glide.Glide

import com.syvavia.Models.GroupType
import com.syvavia.Models.User
import com.syvavia.eko.R
import com.syvavia.recents.renderer.common.GroupRenderer

/**
 * One chat of the recent chats list: picture, name (the other person's for direct chats), last
 * activity and unread count. Taps and the long-press menu come from [GroupRenderer].
 */
class ChatListGroupRenderer : GroupRenderer() {

    public override fun clone(): Any = super.clone()

    /** The menus' dialogs go to the host's fragments: the home that lists the chats is no BaseActivity. */
    override fun getFragmentManager(): FragmentManager = (context as FragmentActivity).supportFragmentManager

    override fun inflate(inflater: LayoutInflater, parent: ViewGroup?): View =
        inflater.inflate(R.layout.view_chat_list_group_item, parent, false)

    override fun render() {
        super.render()
        val group = content ?: return
        val root = rootView
        val isDirect = GroupType.DIRECT_GROUP_TYPES.contains(GroupType.fromApiString(group.type))
        val directUser = if (isDirect) User.getFirstNotSelf(group.users) else null

        root.findViewById<TextView>(R.id.chat_list_group_name).text =
            directUser?.fullName?.takeIf { it.isNotBlank() } ?: group.name ?: ""

        val description = root.findViewById<TextView>(R.id.chat_list_group_description)
        val descriptionText = if (isDirect) directUser?.position else group.description
        description.text = descriptionText ?: ""
        description.visibility = if (descriptionText.isNullOrBlank()) View.GONE else View.VISIBLE

        val time = root.findViewById<TextView>(R.id.chat_list_group_time)
        val lastActivity = group.lastActivity?.time ?: 0L
        time.text = if (lastActivity > 0) {
            val now = System.currentTimeMillis()
            DateUtils.getRelativeTimeSpanString(minOf(lastActivity, now), now, DateUtils.MINUTE_IN_MILLIS)
        } else ""

        val unread = root.findViewById<TextView>(R.id.chat_list_group_unread)
        unread.text = if (group.unreadCount > 99) "99+" else group.unreadCount.toString()
        unread.visibility = if (group.unreadCount > 0) View.VISIBLE else View.INVISIBLE

        val avatar = root.findViewById<ImageView>(R.id.chat_list_group_avatar)
        val picture = directUser?.avatar ?: group.picture
        if (picture.isNullOrEmpty()) {
            avatar.setImageDrawable(null)
        } else {
            Glide.with(avatar).load(picture).circleCrop().into(avatar)
        }
    }
}
