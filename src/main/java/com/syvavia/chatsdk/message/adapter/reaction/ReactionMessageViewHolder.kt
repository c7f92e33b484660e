/*
 * Binds one reaction as an emoji plus a count. The reaction's name is first mapped to one of five
 * known popup menu items, and that item's emoji notation is converted to text. The count comes
 * from the message's reaction map for that name, not from the reaction object. Names that match
 * none of the five map to null, and nothing is written, so the views keep whatever text they
 * already had.
 */
package com.syvavia.chatsdk.message.adapter.reaction

import android.content.Context
import android.view.View

import co.elvivik.publicchat.uikit.presentation.common.dialog.reaction.EasyPopupReactionMenuItem
import co.elvivik.publicchat.uikit.presentation.common.dialog.reaction.ReactionType

import com.elvivik.socialcloud.sdk.model.chat.message.AmityMessage
import com.elvivik.socialcloud.sdk.model.core.reaction.AmityReaction
import com.syvavia.common.core.base.adapter.AmityViewHolder
import com.syvavia.eko.R
import com.syvavia.eko.databinding.ViewHolderChatsdkMessageReactionItemBinding

class ReactionMessageViewHolder(val context: Context, val message: AmityMessage) : AmityViewHolder<AmityReaction, ViewHolderChatsdkMessageReactionItemBinding>(View.inflate(context, R.layout.view_holder_chatsdk_message_reaction_item, null)) {

    override fun onBind(item: AmityReaction) {
        val reString = getReaction(item)

        // Only known reaction types reach here; the count is converted to text before being set.
        reString?.let { reaction ->
            val count = message.getReactionMap().getCount(item.reactionName).toString()

            viewBinding.reactionTagsItemReactionTextView.text = getEmojiByUnicode((reaction.emoji))
            viewBinding.reactionTagsItemCountTextView.text = count
        }
    }

    override fun generateViewBinding(): ViewHolderChatsdkMessageReactionItemBinding {
        return ViewHolderChatsdkMessageReactionItemBinding.bind(itemView)
    }

    /**
     * Plain equality checks against each ReactionType value, in a fixed order; the first match
     * wins and anything else returns null.
     */
    private fun getReaction(item: AmityReaction): EasyPopupReactionMenuItem? {
        if(item.reactionName == ReactionType.ACKNOWLEDGE.value) return EasyPopupReactionMenuItem.AcknowledgeReactionItem
        if(item.reactionName == ReactionType.LIKE.value) return EasyPopupReactionMenuItem.LikeReactionItem
        if(item.reactionName == ReactionType.CELEBRATE.value) return EasyPopupReactionMenuItem.CelebrateReactionItem
        if(item.reactionName == ReactionType.JOY.value) return EasyPopupReactionMenuItem.JoyReactionItem
        if(item.reactionName == ReactionType.SHOCKED.value) return EasyPopupReactionMenuItem.ShockedReactionItem

        return null
    }

    // Converts a "U+XXXX" code point notation into the emoji string
    private fun getEmojiByUnicode(unicode: String): String {
        // Replacing "U+" with "0x" lets Integer.decode read the digits as hexadecimal, and
        // Character.toChars turns the code point into one or two chars, so code points above the
        // basic plane become a surrogate pair; e.g. "U+1F600" becomes "0x1F600", which is 128512
        // and gives two chars. Malformed text makes decode throw NumberFormatException.
        return String(Character.toChars(Integer.decode(unicode.replace("U+","0x"))))
    }

}
