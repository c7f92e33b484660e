/*
 * Defines a closed set of renderer variants: a direct chat holds a contact, group and broadcast
 * chats hold a channel, a default avatar drawable, an optional color resource and an alpha.
 */
package com.syvavia.chatsdk.recent.adapter.data

import androidx.annotation.ColorRes
import com.elvivik.socialcloud.sdk.model.chat.channel.AmityChannel
import com.syvavia.contacts.model.Contact
import com.syvavia.eko.R

sealed class RecentRendererData {
  class DirectChat(val contact: Contact) : RecentRendererData()
  class GroupChat(
      val channel: AmityChannel,
      val avatar: Int = R.drawable.ic_recent_grop_chat,
      @ColorRes val avatarBackground: Int?,
      val alpha: Float
  ) : RecentRendererData()

  class Broadcast(
      val channel: AmityChannel,
      val avatar: Int = R.drawable.ic_recent_broadcast,
      @ColorRes val avatarBackground: Int?,
      val alpha: Float
  ) : RecentRendererData()

  /**
   * Topic holds no data, so a single shared instance serves every topic row.
   */
  object Topic : RecentRendererData()
}
