/*
 * Tells the paging adapter how to diff topic rows. Rows match by sub-channel id. A row counts as
 * unchanged only when both sides have a sub-channel and every listed field is equal.
 */
package com.syvavia.chatsdk.message.overlapping.topics.adapter

import com.syvavia.common.core.base.adapter.AmityDiffUtil

class TopicDiffUtil : AmityDiffUtil<TopicItem>() {
    /**
     * Two items that both have a null subChannel compare as the same item, because null == null.
     */
    override fun areItemsTheSame(oldItem: TopicItem, newItem: TopicItem) =
        oldItem.subChannel?.subChannelId == newItem.subChannel?.subChannelId


    /**
     * If either side has a null subChannel, the result is false, so such rows always count as
     * changed and are rebound. The null checks come first, so the !! accesses never run on null.
     */
    override fun areContentsTheSame(oldItem: TopicItem, newItem: TopicItem) = oldItem.subChannel != null
            && newItem.subChannel != null
            && oldItem.subChannel!!.channelId == newItem.subChannel!!.channelId
            && oldItem.subChannel!!.latestMessageId == newItem.subChannel!!.latestMessageId
            && oldItem.subChannel!!.displayName == newItem.subChannel!!.displayName
            && oldItem.subChannel!!.messageCount == newItem.subChannel!!.messageCount
            && oldItem.subChannel!!.isDeleted == newItem.subChannel!!.isDeleted
            && oldItem.subChannel!!.creatorId == newItem.subChannel!!.creatorId
            && oldItem.subChannel!!.createdAt == newItem.subChannel!!.createdAt
            && oldItem.subChannel!!.lastActivity == newItem.subChannel!!.lastActivity
            && oldItem.subChannel!!.editedAt == newItem.subChannel!!.editedAt
            && oldItem.subChannel!!.updatedAt == newItem.subChannel!!.updatedAt
}
