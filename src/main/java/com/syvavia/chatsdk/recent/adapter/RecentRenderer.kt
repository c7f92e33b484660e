package com.syvavia.chatsdk.recent.adapter

import android.content.Context
import android.content.res.ColorStateList
import android.view.View
import android.widget.ImageView
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.content.ContextCompat
import com.bumptech.glide.Glide
import com.elvivik.socialcloud.sdk.api.core.AmityCoreClient
import com.elvivik.socialcloud.sdk.model.chat.channel.AmityChannel
import com.elvivik.socialcloud.sdk.model.core.file.AmityImage
import com.syvavia.chatsdk.message.intent.MessageIntent
import com.syvavia.chatsdk.message.view.BadgeChatsView
import com.syvavia.chatsdk.recent.PreviewType
import com.syvavia.chatsdk.utils.AmityChannelUtil
import com.syvavia.eko.R
import com.syvavia.feature.authorized.avatar.view.AvatarView
import com.syvavia.thread_.model.User
import org.joda.time.DateTime

/**
 * Fills one row of the recent list from its channel: the other person (direct chat) or the
 * channel's avatar, name and member count (group, broadcast), the latest message as the compose
 * bar recorded it in the channel metadata, the time of the last activity, the unread badge and the
 * selection highlight. Tapping the row opens the chat.
 */
class RecentRenderer(
    private val context: Context,
    private val root: View,
    private val item: RecentItem
) : ChannelRecentView {

    private val channel: AmityChannel = item.channel

    fun render(
        avatar: AvatarView,
        groupAvatar: AppCompatImageView,
        displayName: AppCompatTextView,
        memberCount: AppCompatTextView,
        lastMessage: AppCompatTextView,
        lastActivity: AppCompatTextView,
        badge: BadgeChatsView,
        previewIcon: ImageView? = null
    ) {
        if (isDirectChat()) {
            val user = User.get(otherUserId())
            displayName.text = user.fullName
            avatar.oval().withContactInfo(user._id, user.firstname, user.lastname, user.avatar)
            avatar.visibility = View.VISIBLE
            groupAvatar.visibility = View.GONE
            memberCount.visibility = View.GONE
        } else {
            displayName.text = channel.getDisplayName()
            avatar.visibility = View.GONE
            val avatarUrl = channel.getAvatar()?.getUrl(AmityImage.Size.MEDIUM)
            Glide.with(context).load(avatarUrl)
                .circleCrop()
                .error(if (AmityChannelUtil.isBroadcast(channel)) R.drawable.ic_recent_broadcast else R.drawable.ic_recent_grop_chat)
                .into(groupAvatar)
            groupAvatar.backgroundTintList =
                ColorStateList.valueOf(ContextCompat.getColor(context, R.color.amityColorSecondaryBlue))
            groupAvatar.alpha = if (avatarUrl == null) .3f else 1f
            groupAvatar.visibility = View.VISIBLE
            memberCount.text = context.resources.getQuantityString(
                R.plurals.chatkit_channel_member_count,
                channel.getMemberCount(),
                channel.getMemberCount()
            )
            memberCount.visibility = View.VISIBLE
        }

        val latestMessage = channel.getMetadata()?.getAsJsonObject("latestMessage")
        if (latestMessage != null) {
            val previewType = PreviewType.fromApiKey(latestMessage.get("previewType")?.asString)
            val previewText = latestMessage.get("textPreview")?.asString ?: ""
            lastMessage.text = getLatestMessageFromMeta(context, previewType, previewText)
            previewIcon?.let {
                it.visibility = View.VISIBLE
                setLatestMessageIcon(context, previewType, it)
            }
        } else {
            lastMessage.text = context.getString(R.string.chatkit_no_message)
            previewIcon?.visibility = View.GONE
        }

        lastActivity.text = formatLastActivity(channel.getLastActivity())

        badge.setupData(
            mentioned = channel.hasDefaultSubChannelUnreadMention(),
            markAsUnread = false,
            unreadCount = channel.getDefaultSubChannelUnreadCount()
        )

        root.isSelected = item.isSelected
        root.setOnClickListener {
            context.startActivity(MessageIntent.builder(context, channel.getChannelId()).build())
        }
    }

    /** A conversation, or a channel whose metadata marks it as a direct chat. */
    private fun isDirectChat(): Boolean =
        channel.getMetadata()?.get("isDirectChat")?.asBoolean == true ||
                channel.getChannelType() == AmityChannel.Type.CONVERSATION

    /** The first listed member who is not the current user, else the channel's creator. */
    private fun otherUserId(): String {
        val me = AmityCoreClient.getUserId()
        val other = channel.getMetadata()?.getAsJsonArray("userIds")
            ?.map { it.asString }
            ?.firstOrNull { it != me }
        return other ?: channel.getMetadata()?.get("creatorId")?.asString ?: me
    }

    /** The time for today, "Yesterday", else the date. */
    private fun formatLastActivity(time: DateTime): String {
        val today = DateTime.now().withTimeAtStartOfDay()
        return when {
            !time.isBefore(today) -> time.toString(context.getString(R.string.chatkit_date_time_format_hh_mm_a))
            !time.isBefore(today.minusDays(1)) -> context.getString(R.string.chatkit_date_time_yesterday)
            else -> time.toString(context.getString(R.string.chatkit_date_time_format_dd_MM_yy))
        }
    }
}
