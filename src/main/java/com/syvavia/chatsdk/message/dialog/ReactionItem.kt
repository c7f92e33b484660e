/*
 * Row model for the reaction list; its only subtype wraps one reaction under the "ITEM_TYPE" key.
 */
package com.syvavia.chatsdk.message.dialog

import co.elvivik.publicchat.uikit.presentation.base.AmityViewHolderItem

import com.elvivik.socialcloud.sdk.model.core.reaction.AmityReaction

sealed class ReactionItem(apiKey: String) : AmityViewHolderItem(apiKey) {

    class Item(
        val reaction: AmityReaction
    ) : ReactionItem(apiKey = "ITEM_TYPE")

}
