/*
 * Draws one reaction chip. onBind maps the reaction name to its menu item, turns that item's code
 * point notation into emoji text, shows the shared count, and then applies the theme colors. For
 * an unrecognised name, the emoji and count texts are not touched, but the theme styling is still
 * applied.
 */
package com.syvavia.chatsdk.message.adapter.reaction

import android.content.Context
import android.content.res.ColorStateList
import android.graphics.Color
import android.view.View
import co.elvivik.publicchat.uikit.presentation.common.dialog.reaction.EasyPopupReactionMenuItem
import co.elvivik.publicchat.uikit.presentation.common.dialog.reaction.ReactionType
import co.elvivik.publicchat.uikit.presentation.utils.ColorTransparent
import com.syvavia.common.core.base.adapter.AmityViewHolder
import com.syvavia.eko.R
import com.syvavia.eko.databinding.ViewHolderChatsdkMessageReactionItemBinding
import com.syvavia.util.Colors

class MyReactionMessageViewHolder(val context: Context, val reactionCount: Int)
    : AmityViewHolder<String, ViewHolderChatsdkMessageReactionItemBinding>(View.inflate(context, R.layout.view_holder_chatsdk_message_reaction_item, null)
) {
    override fun generateViewBinding(): ViewHolderChatsdkMessageReactionItemBinding {
        return ViewHolderChatsdkMessageReactionItemBinding.bind(itemView)
    }

    override fun onBind(item: String) {
        // Unknown names skip this block, so a recycled chip keeps whatever emoji and count it
        // showed before.
        getReaction(item)?.let {
            viewBinding.reactionTagsItemReactionTextView.text = getEmojiByUnicode(it.emoji)
            // This is the adapter-wide count, identical on every chip.
            viewBinding.reactionTagsItemCountTextView.text = reactionCount.toString()
        }
        selectedReactionView()
    }

    /**
     * Matches the name against the five ReactionType values; any other string yields null.
     */
    private fun getReaction(reactionName:String):EasyPopupReactionMenuItem? {
        return when (reactionName) {
            ReactionType.ACKNOWLEDGE.value -> EasyPopupReactionMenuItem.AcknowledgeReactionItem
            ReactionType.LIKE.value -> EasyPopupReactionMenuItem.LikeReactionItem
            ReactionType.CELEBRATE.value -> EasyPopupReactionMenuItem.CelebrateReactionItem
            ReactionType.JOY.value -> EasyPopupReactionMenuItem.JoyReactionItem
            ReactionType.SHOCKED.value -> EasyPopupReactionMenuItem.ShockedReactionItem
            else -> null
        }
    }

    // Converts a "U+XXXX" code point notation into the emoji string
    private fun getEmojiByUnicode(unicode: String): String {
        // Example: "U+1F600" becomes "0x1F600", Integer.decode gives 128512, which is above
        // 0xFFFF, so toChars returns a two-char surrogate pair. Input that does not decode throws
        // NumberFormatException.
        return String(Character.toChars(Integer.decode(unicode.replace("U+", "0x"))))
    }

    private fun selectedReactionView() {
        // The background tint is the theme color passed through ColorTransparent.transparentColor
        // with 10, then parsed by Color.parseColor, so that helper must return a color string it
        // accepts. The count text uses the full theme color.
        viewBinding.reactionTagsItemSelectedView.backgroundTintList = ColorStateList.valueOf(Color.parseColor(ColorTransparent.transparentColor(Colors.theme(), 10)))
        viewBinding.reactionTagsItemCountTextView.setTextColor(Colors.theme())
    }
}
