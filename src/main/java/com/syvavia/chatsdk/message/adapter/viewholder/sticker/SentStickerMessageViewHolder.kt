/*
 * Draws a sticker message sent by the current user, with a quoted reply preview and sender-side
 * menus. Unlike the received holder, it provides only the sticker binding to the base class and
 * leaves the sticker layout's constraints as they are. Each bind renders the reply and arms a
 * right swipe that starts a reply. The menu hooks show sender popups, and only these popups are
 * given the delete callback.
 */
package com.syvavia.chatsdk.message.adapter.viewholder.sticker

import android.content.Context
import com.elvivik.socialcloud.sdk.model.chat.message.AmityMessage
import com.daimajia.swipe.SwipeLayout
import com.syvavia.chatsdk.message.adapter.MessageItem
import com.syvavia.chatsdk.message.adapter.viewholder.ReplyMessageRenderer
import com.syvavia.eko.R
import com.syvavia.eko.databinding.ViewHolderChatsdkMessageSentStickerBinding
import com.syvavia.eko.databinding.ViewHolderChatsdkMessageStickerBinding

class SentStickerMessageViewHolder(
    context: Context,
    private val replyCallback: (message: AmityMessage, view: SwipeLayout?) -> Unit,
    private val deleteCallback: (message: String) -> Unit,
    private val parentMessageCallback: ((parentId: String) -> Unit),
) : StickerMessageViewHolder<ViewHolderChatsdkMessageSentStickerBinding>(
    context,
    R.layout.view_holder_chatsdk_message_sent_sticker
) {

    override fun generateViewBinding(): ViewHolderChatsdkMessageSentStickerBinding {
        return ViewHolderChatsdkMessageSentStickerBinding.bind(itemView)
    }

    override fun stickerBinding(): ViewHolderChatsdkMessageStickerBinding {
        return viewBinding.sticker
    }

    override fun onBind(item: MessageItem.Item) {
        super.onBind(item)
        val messageItem = item.message
        // As with received stickers, a new renderer is built on every bind so the preview matches
        // the current message.
        val replyMessageRenderer =
            ReplyMessageRenderer(
                message = messageItem,
                context = context,
                root = viewBinding.root,
                replyTextBinding = viewBinding.replyText,
                replyImageBinding = viewBinding.replyImage,
                replyFileBinding = viewBinding.replyFile,
                replyAudioBinding = viewBinding.replyAudio,
                replyStickerBinding = viewBinding.replySticker,
                replyVideoBinding = viewBinding.replyVideo,
                parentMessageCallback
            )
        replyMessageRenderer.render()
        // Sent messages swipe right, the mirror of the left swipe on received ones. The callback
        // gets the bound message and the swiped layout.
        replyMessageRenderer.setupSwipeRightLayout(viewBinding.swipeLayout) {
            replyCallback.invoke(item.message, it)
        }
    }

    /**
     * Group and conversation chats share one default sender menu that gets both reply and delete.
     * Each hook returns true after showing the popup.
     */
    override fun groupChatMenuPopup(item: AmityMessage): Boolean {
        StickerMenuPopupType.StickerSender(
            context = context,
            item,
            stickerBinding().viewHolderMessageStickerImageView
        ).defaultMenu(replyCallback, deleteCallback).show()
        return true
    }

    override fun conversationMenuPopup(item: AmityMessage): Boolean {
        StickerMenuPopupType.StickerSender(
            context = context,
            item,
            stickerBinding().viewHolderMessageStickerImageView
        ).defaultMenu(replyCallback, deleteCallback).show()
        return true
    }

    /**
     * The broadcast menu gets neither reply nor delete.
     */
    override fun broadcastMenuPopup(item: AmityMessage): Boolean {
        StickerMenuPopupType.StickerSender(
            context = context,
            item,
            stickerBinding().viewHolderMessageStickerImageView
        ).broadcastMenu().show()
        return true
    }
}
