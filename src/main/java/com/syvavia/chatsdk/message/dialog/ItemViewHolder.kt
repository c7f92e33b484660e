/*
 * Binds one row of a reaction list. It looks up the reacting user by the reaction's creatorId,
 * shows their avatar and full name, and turns the reaction name into an emoji. getReaction maps
 * the name to a popup menu item, and getEmojiByUnicode converts that item's code point notation
 * into text. Tapping the avatar opens the contact profile for the same creatorId.
 */
package com.syvavia.chatsdk.message.dialog

import android.content.Context

import co.elvivik.publicchat.uikit.presentation.common.dialog.reaction.EasyPopupReactionMenuItem
import co.elvivik.publicchat.uikit.presentation.common.dialog.reaction.ReactionType

import com.elvivik.socialcloud.sdk.model.core.reaction.AmityReaction
import com.syvavia.Models.UserDB
import com.syvavia.eko.R
import com.syvavia.eko.databinding.ViewHolderChatsdkUserReactionItemBinding
import com.syvavia.presentation.profile.contactprofile.ContactProfileActivity
import com.syvavia.thread_.model.User

class ItemViewHolder(context: Context) :
    ReactionViewHolder<ReactionItem.Item, ViewHolderChatsdkUserReactionItemBinding>(
        context,
        R.layout.view_holder_chatsdk_user_reaction_item
    ) {

    /**
     * Binds to the itemView already inflated from the layout passed to the superclass.
     */
    override fun generateViewBinding(): ViewHolderChatsdkUserReactionItemBinding {
        return ViewHolderChatsdkUserReactionItemBinding.bind(itemView)
    }

    override fun onBind(item: ReactionItem.Item) {
        // The same creatorId feeds both this lookup and the avatar click below.
        val from: UserDB = User[item.reaction.creatorId]
        viewBinding.viewHolderUserReactionAvatar.oval()
            .withContactInfo(from._id, from.firstname, from.lastname, from.avatar)
        viewBinding.viewHolderUserReactionNameTextView.text = from.getFullName()
        val reaction = getReaction(item.reaction)
        // Reaction names outside the five known types clear the reaction text view.
        viewBinding.viewHolderUserReactionTextView.text =
            reaction?.let { getEmojiByUnicode(it.emoji) } ?: ""
        viewBinding.viewHolderUserReactionAvatar.setOnClickListener {
            ContactProfileActivity.startInstance(context, item.reaction.creatorId)
        }
    }

    /**
     * Compares reactionName with each of the five ReactionType values in turn, and the first match
     * wins; any other name yields null.
     */
    private fun getReaction(item: AmityReaction): EasyPopupReactionMenuItem? {
        if (item.reactionName == ReactionType.ACKNOWLEDGE.value) {
            return EasyPopupReactionMenuItem.AcknowledgeReactionItem
        } else if (item.reactionName == ReactionType.LIKE.value) {
            return EasyPopupReactionMenuItem.LikeReactionItem
        } else if (item.reactionName == ReactionType.CELEBRATE.value) {
            return EasyPopupReactionMenuItem.CelebrateReactionItem
        } else if (item.reactionName == ReactionType.JOY.value) {
            return EasyPopupReactionMenuItem.JoyReactionItem
        } else if (item.reactionName == ReactionType.SHOCKED.value) {
            return EasyPopupReactionMenuItem.ShockedReactionItem
        }

        return null
    }

    // Converts a "U+XXXX" code point notation into the matching character string
    private fun getEmojiByUnicode(unicode: String): String {
        // For example, "U+1F602" becomes "0x1F602", which Integer.decode reads as 128514;
        // Character.toChars then returns the surrogate pair for that code point.
        return String(Character.toChars(Integer.decode(unicode.replace("U+", "0x"))))
    }
}
