/*
 * Renders the small reaction summary under one chat message. Per-type counts are read from the
 * message and ordered so the user's own reaction comes first and the rest follow by count. At most
 * three positive-count entries are written into fixed preview slots. The private helpers map a
 * ReactionType to its menu item, turn its emoji notation into text, and tint a slot as selected or
 * unselected. The "more" indicator and the visibility of the whole preview container come from the
 * same ordered list.
 */
package com.syvavia.chatsdk.message.adapter

import android.content.res.ColorStateList
import android.graphics.Color
import androidx.appcompat.widget.AppCompatTextView
import androidx.appcompat.widget.LinearLayoutCompat
import androidx.core.content.ContextCompat
import androidx.core.view.isGone
import androidx.core.view.isVisible
import co.elvivik.publicchat.uikit.presentation.common.dialog.reaction.EasyPopupReactionMenuItem
import co.elvivik.publicchat.uikit.presentation.common.dialog.reaction.ReactionType
import co.elvivik.publicchat.uikit.presentation.utils.ColorTransparent
import com.elvivik.socialcloud.sdk.model.chat.message.AmityMessage
import com.syvavia.eko.R
import com.syvavia.eko.databinding.ViewHolderChatsdkMessageReactionPreviewBinding
import com.syvavia.util.Colors

class MessageReactionRenderer(
    val message: AmityMessage
) {

    fun previewRender(
        messageReactionPreview: LinearLayoutCompat,
        viewBinding: ViewHolderChatsdkMessageReactionPreviewBinding,
        onItemClicked:() -> Unit) {
        // Only the first entry of myReactions is compared against the types, so at most one type
        // is flagged as the user's own; with no entry the fallback string is compared instead.
        val myReaction = message.myReactions.firstOrNull() ?: ""
        // A type missing from reactionMap counts as 0. Zero-count entries are skipped when filling
        // slots and ignored by the "more" and container checks.
        val acknowledgeCount = message.reactionMap[ReactionType.ACKNOWLEDGE.value] ?: 0
        val likeCount = message.reactionMap[ReactionType.LIKE.value] ?: 0
        val celebrateCount = message.reactionMap[ReactionType.CELEBRATE.value] ?: 0
        val joyCount = message.reactionMap[ReactionType.JOY.value] ?: 0
        val shockedCount = message.reactionMap[ReactionType.SHOCKED.value] ?: 0

        // Both sorts are stable, so the second one decides the final order: the user's reaction
        // first, then the rest by descending count, with ties kept in the listed order. Example:
        // ACKNOWLEDGE 2, LIKE 5, CELEBRATE 0, JOY 5, SHOCKED 1, with SHOCKED as my reaction, gives
        // SHOCKED, LIKE, JOY, ACKNOWLEDGE, CELEBRATE. slice(0..3) then keeps the first four.
        val reactionCounts = listOf(
            Triple(
                reactionItem(ReactionType.ACKNOWLEDGE),
                acknowledgeCount,
                isMyReaction(myReaction, ReactionType.ACKNOWLEDGE)
            ),
            Triple(
                reactionItem(ReactionType.LIKE),
                likeCount,
                isMyReaction(myReaction, ReactionType.LIKE)
            ),
            Triple(
                reactionItem(ReactionType.CELEBRATE),
                celebrateCount,
                isMyReaction(myReaction, ReactionType.CELEBRATE)
            ),
            Triple(
                reactionItem(ReactionType.JOY),
                joyCount,
                isMyReaction(myReaction, ReactionType.JOY)
            ),
            Triple(
                reactionItem(ReactionType.SHOCKED),
                shockedCount,
                isMyReaction(myReaction, ReactionType.SHOCKED)
            )
        ).sortedByDescending { it.second }  // Sort by count (descending)
            .sortedByDescending { it.third }  // Then sort by my reaction (descending)
            .slice(0..3)

        // All three slots are hidden first, so a slot that gets no positive-count entry in this
        // call does not keep text or visibility from an earlier render of the same views.
        viewBinding.reactionPreview1.root.isGone = true
        viewBinding.reactionPreview2.root.isGone = true
        viewBinding.reactionPreview3.root.isGone = true

        reactionCounts.forEachIndexed { index, (reaction, count, isMyReaction) ->
            if (count > 0) {
                // Only indices 0 to 2 have a slot; the fourth kept entry is used only by the
                // "more" check below.
                when (index) {
                    0 -> {
                        viewBinding.reactionPreview1.reactionTagsItemReactionTextView.text = getEmojiByUnicode(reaction.emoji)
                        viewBinding.reactionPreview1.reactionTagsItemCountTextView.text = count.toString()
                        // Only the first slot can take the selected style, since the sort puts the
                        // user's reaction at index 0; slots two and three are always styled
                        // unselected.
                        if (isMyReaction) {
                            selectedReactionView(
                                viewBinding.reactionPreview1.reactionTagsItemSelectedView,
                                viewBinding.reactionPreview1.reactionTagsItemCountTextView)
                        } else {
                            unselectedReactionView(
                                viewBinding.reactionPreview1.reactionTagsItemSelectedView,
                                viewBinding.reactionPreview1.reactionTagsItemCountTextView)
                        }
                        viewBinding.reactionPreview1.root.isVisible = true
                        // Every visible slot calls the same onItemClicked, so the caller is not
                        // told which reaction was tapped.
                        viewBinding.reactionPreview1.root.setOnClickListener { onItemClicked() }
                    }
                    1 -> {
                        viewBinding.reactionPreview2.reactionTagsItemReactionTextView.text = getEmojiByUnicode(reaction.emoji)
                        viewBinding.reactionPreview2.reactionTagsItemCountTextView.text = count.toString()
                        unselectedReactionView(
                            viewBinding.reactionPreview2.reactionTagsItemSelectedView,
                            viewBinding.reactionPreview2.reactionTagsItemCountTextView)
                        viewBinding.reactionPreview2.root.isVisible = true
                        viewBinding.reactionPreview2.root.setOnClickListener { onItemClicked() }
                    }
                    2 -> {
                        viewBinding.reactionPreview3.reactionTagsItemReactionTextView.text = getEmojiByUnicode(reaction.emoji)
                        viewBinding.reactionPreview3.reactionTagsItemCountTextView.text = count.toString()
                        unselectedReactionView(
                            viewBinding.reactionPreview3.reactionTagsItemSelectedView,
                            viewBinding.reactionPreview3.reactionTagsItemCountTextView)
                        viewBinding.reactionPreview3.root.isVisible = true
                        viewBinding.reactionPreview3.root.setOnClickListener { onItemClicked() }
                    }
                }
            }
        }
        // Counts positive entries among the four kept ones, so the "more" indicator shows only
        // when all four have a count above zero.
        val hasMoreThanThreeReactions =
            reactionCounts.filter { it.second > 0 }.size > 3
        viewBinding.reactionPreviewMore.root.isVisible = hasMoreThanThreeReactions
        // The whole container is hidden when no kept entry has a positive count, for example with
        // an empty reactionMap.
        messageReactionPreview.isVisible = reactionCounts.any { it.second > 0 }
    }

    private fun isMyReaction(
        reactionName: String,
        reactionType: ReactionType
    ) =
        reactionName == reactionType.value

    private fun selectedReactionView(
        selectedBackground: LinearLayoutCompat,
        countTextView: AppCompatTextView) {
        // Color.parseColor throws IllegalArgumentException if ColorTransparent.transparentColor
        // returns a string it cannot parse.
        selectedBackground.backgroundTintList =
            ColorStateList.valueOf(
                Color.parseColor(
                    ColorTransparent.transparentColor(
                    Colors.theme(), 10))
            )
        countTextView.setTextColor(Colors.theme())
    }

    private fun unselectedReactionView(
        selectedBackground: LinearLayoutCompat,
        countTextView: AppCompatTextView) {
        selectedBackground.backgroundTintList =
            ColorStateList.valueOf(
                ContextCompat.getColor(selectedBackground.context, R.color.neutral_gray_9)
            )
        countTextView.setTextColor(ContextCompat.getColor(countTextView.context, R.color.neutral_gray_3))
    }


    /**
     * A when expression with no else branch, so a new ReactionType value stops this from compiling
     * until it is mapped here.
     */
    private fun reactionItem(type: ReactionType): EasyPopupReactionMenuItem = when(type){
        ReactionType.LIKE -> EasyPopupReactionMenuItem.LikeReactionItem
        ReactionType.JOY -> EasyPopupReactionMenuItem.JoyReactionItem
        ReactionType.CELEBRATE -> EasyPopupReactionMenuItem.CelebrateReactionItem
        ReactionType.ACKNOWLEDGE -> EasyPopupReactionMenuItem.AcknowledgeReactionItem
        ReactionType.SHOCKED -> EasyPopupReactionMenuItem.ShockedReactionItem
    }

    // Converts a "U+XXXX" code point notation into its character string
    private fun getEmojiByUnicode(unicode: String): String {
        // "U+" is swapped for "0x" so Integer.decode reads the digits as hex. For example "U+41"
        // becomes "0x41", decodes to 65 and yields "A"; a code point above 0xFFFF yields a
        // two-char surrogate pair. Text without a parsable hex number makes Integer.decode throw
        // NumberFormatException.
        return String(Character.toChars(Integer.decode(unicode.replace("U+", "0x"))))
    }

}
