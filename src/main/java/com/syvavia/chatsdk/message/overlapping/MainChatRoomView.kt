/*
 * Default methods that fill the chat room toolbar from a recent-chat entry. Broadcast and group
 * chats get the channel name, a circular Glide avatar and a pluralised member count. Direct chats
 * get the contact's full name and an oval contact avatar. Implementers only supply the views. Each
 * method sets the views it fills to VISIBLE as its last step.
 */
package com.syvavia.chatsdk.message.overlapping

import android.content.Context
import android.content.res.ColorStateList
import android.view.View
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import com.elvivik.socialcloud.sdk.model.core.file.AmityImage
import com.bumptech.glide.Glide
import com.syvavia.chatsdk.recent.adapter.data.RecentRendererData
import com.syvavia.eko.R
import com.syvavia.feature.authorized.avatar.view.AvatarView

interface MainChatRoomView {

    fun setToolbarBroadcast(
        context: Context,
        data: RecentRendererData.Broadcast,
        displayName: AppCompatTextView,
        groupAvatar: AppCompatImageView,
        memberCount: AppCompatTextView
    ) {
        displayName.text = data.channel.displayName
        // A null channel avatar makes the load model null, and Glide then shows the error drawable
        // data.avatar, so a channel without an image still gets a fallback.
        Glide.with(context).load(data.channel.avatar?.getUrl(AmityImage.Size.MEDIUM))
            .circleCrop()
            .error(data.avatar)
            .into(groupAvatar)
        // The tint is only written when a colour is given; otherwise the view keeps whatever tint
        // it already had, possibly from an earlier call.
        data.avatarBackground?.let { avatarBackground ->
            groupAvatar.backgroundTintList =
                ColorStateList.valueOf(avatarBackground)
        }
        groupAvatar.alpha = data.alpha
        groupAvatar.visibility = View.VISIBLE
        // memberCount is passed twice: once to pick the plural form and once as the format
        // argument. In English, 1 picks the "one" form and 5 the "other" form.
        memberCount.text = context.resources.getQuantityString(
            R.plurals.chatkit_channel_member_count,
            data.channel.memberCount,
            data.channel.memberCount
        )
        memberCount.visibility = View.VISIBLE
    }

    fun setToolbarDirectChat(
        data: RecentRendererData.DirectChat,
        displayName: AppCompatTextView,
        avatar: AvatarView
    ) {
        displayName.text = data.contact.fullName
        // The avatar gets the raw contact id, first name, last name and avatar, rather than the
        // fullName shown in displayName.
        avatar.oval().withContactInfo(
            data.contact._id,
            data.contact.firstname,
            data.contact.lastname,
            data.contact.avatar
        )

        avatar.visibility = View.VISIBLE
    }

    /**
     * Same steps as setToolbarBroadcast but reading a GroupChat entry, so a change to one toolbar
     * layout usually needs the same change here.
     */
    fun setToolbarGroupChat(
        context: Context,
        data: RecentRendererData.GroupChat,
        displayName: AppCompatTextView,
        groupAvatar: AppCompatImageView,
        memberCount: AppCompatTextView
    ) {
        displayName.text = data.channel.displayName
        Glide.with(context).load(data.channel.avatar?.getUrl(AmityImage.Size.MEDIUM))
            .circleCrop()
            .error(data.avatar)
            .into(groupAvatar)
        data.avatarBackground?.let { avatarBackground ->
            groupAvatar.backgroundTintList =
                ColorStateList.valueOf(avatarBackground)
        }
        groupAvatar.alpha = data.alpha
        groupAvatar.visibility = View.VISIBLE
        memberCount.text = context.resources.getQuantityString(
            R.plurals.chatkit_channel_member_count,
            data.channel.memberCount,
            data.channel.memberCount
        )
        memberCount.visibility = View.VISIBLE
    }

}
