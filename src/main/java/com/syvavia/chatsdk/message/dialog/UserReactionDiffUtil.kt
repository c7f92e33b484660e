/*
 * Tells the paging list when two reaction rows are the same reaction and when a row needs
 * rebinding.
 */
package com.syvavia.chatsdk.message.dialog

import com.syvavia.common.core.base.adapter.AmityDiffUtil

class UserReactionDiffUtil : AmityDiffUtil<ReactionItem.Item>() {

    /**
     * Identity is the reaction id, so a row keeps its place when its other fields change.
     */
    override fun areItemsTheSame(oldItem: ReactionItem.Item, newItem: ReactionItem.Item): Boolean {
        return oldItem.reaction.getReactionId() == newItem.reaction.getReactionId()
    }

    override fun areContentsTheSame(
        oldItem: ReactionItem.Item,
        newItem: ReactionItem.Item
    ): Boolean {
        // Contents compare name, reference, creation time and creator only; a change in any other
        // field does not trigger a rebind.
        return oldItem.reaction.getReactionName() == newItem.reaction.getReactionName()
                && oldItem.reaction.getReference() == newItem.reaction.getReference()
                && oldItem.reaction.getCreatedAt() == newItem.reaction.getCreatedAt()
                && oldItem.reaction.getCreatorId() == newItem.reaction.getCreatorId()

    }

}
