/*
 * Renders one group row in the list of chats a message can be forwarded to. inflate builds the
 * row, caches its name, avatar and icon views and sets the row's click handler, and render then
 * fills those cached views from the bound GroupDB. render depends on inflate having run first: the
 * name and icon are skipped while still null.
 */
package com.syvavia.messageforwarding.view.renderer

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import com.syvavia.Models.GroupDB
import com.syvavia.Models.GroupType
import com.syvavia.common.renderer.BaseRenderer
import com.syvavia.eko.R
import com.syvavia.eko.Utils.CoverPhotos
import com.syvavia.eko.Utils.CustomNetworkAssetCreator
import com.syvavia.messageforwarding.model.OnTargetChatClickListener
import com.syvavia.messageforwarding.model.TargetChat
import com.syvavia.search.model.ResultType
import com.makeramen.roundedimageview.RoundedImageView

class WorkspaceChatRenderer(var listener: OnTargetChatClickListener? = null) :
    BaseRenderer<GroupDB>(), TargetChat {

    var groupName: TextView? = null
    var avatar: RoundedImageView? = null
    var icon: ImageView? = null

    override fun render() {

        groupName?.let {
            it.text = content.name
        }

        // The parsed type drives two things: the avatar's fallback profile icon and the oval
        // background drawn behind the icon.
        val groupType = GroupType.fromApiString(content.type)
        CoverPhotos.loadProfile(content.picture, groupType.profileIconResId, avatar)

        icon?.let {
            it.background = CustomNetworkAssetCreator.GenerateOval(groupType.groupBackground)
        }
    }

    override fun inflate(inflater: LayoutInflater, parent: ViewGroup): View {
        val itemView = inflater.inflate(R.layout.view_message_forwarding_workspace_chat_item, parent, false)
        itemView.setOnClickListener {
            // The listener is read when the click happens, so one set later through
            // setOnTargetChatClickListener still receives it. The group is reported with the GROUP
            // result key.
            listener?.onTargetChatClick(content._id, content.name, content.type, ResultType.GROUP.apiKey)
        }
        groupName = itemView.findViewById<View>(R.id.view_message_forwarding_workspace_chat_item_group_name) as TextView
        avatar =
            itemView.findViewById<View>(R.id.view_message_forwarding_workspace_chat_item_avatar) as RoundedImageView
        icon = itemView.findViewById<View>(R.id.view_message_forwarding_workspace_chat_item_icon) as ImageView

        return itemView
    }

    override fun setOnTargetChatClickListener(listener: OnTargetChatClickListener) {
        this.listener = listener
    }
}
