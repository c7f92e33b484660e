/*
 * Binds an outgoing text message. After the parent's binding it draws any quoted parent message,
 * enables a swipe-right gesture that reports a reply, and paints white text on the sent-bubble
 * drawable tinted with the theme colour. The edited label, link preview, links and read-more text
 * are then all set in white. Long-press menus open a sender popup anchored on the bubble. The
 * group and conversation menus receive both reply and delete callbacks, and the broadcast menu
 * receives neither. Unlike the received holder, it leaves the bubble's constraints as the layout
 * defines them.
 */
package com.syvavia.chatsdk.message.adapter.viewholder.text

import android.content.Context
import android.content.res.ColorStateList
import androidx.core.content.ContextCompat
import androidx.core.view.isVisible
import com.elvivik.socialcloud.sdk.model.chat.message.AmityMessage
import com.daimajia.swipe.SwipeLayout
import com.syvavia.chatsdk.message.adapter.MessageItem
import com.syvavia.chatsdk.message.adapter.viewholder.ReplyMessageRenderer
import com.syvavia.eko.R
import com.syvavia.eko.databinding.ViewHolderChatsdkMessageSentTextBinding
import com.syvavia.eko.databinding.ViewHolderChatsdkMessageTextBinding
import com.syvavia.util.Colors

class SentTextMessageViewHolder(
    context: Context,
    private val replyCallback: (AmityMessage, SwipeLayout?) -> Unit,
    private val deleteCallback: (id: String) -> Unit,
    private val parentMessageCallback: ((messageId: String) -> Unit),
    override val navigateCallback: (userId: String) -> Unit
) : TextMessageViewHolder<ViewHolderChatsdkMessageSentTextBinding>(
    context,
    R.layout.view_holder_chatsdk_message_sent_text,
    navigateCallback
) {
    /**
     * Binds the sent layout onto the holder's existing item view.
     */
    override fun generateViewBinding(): ViewHolderChatsdkMessageSentTextBinding {
        return ViewHolderChatsdkMessageSentTextBinding.bind(itemView)
    }

    /**
     * Only the nested text binding is overridden here; this class supplies no avatar or
     * display-name views.
     */
    override fun textBinding(): ViewHolderChatsdkMessageTextBinding {
        return viewBinding.text
    }

    override fun onBind(item: MessageItem.Item) {
        super.onBind(item)
        // As on the received side, a new renderer is created on each bind with the same six reply
        // views and parentMessageCallback.
        ReplyMessageRenderer(
            item.message,
            context,
            viewBinding.root,
            viewBinding.replyText,
            viewBinding.replyImage,
            viewBinding.replyFile,
            viewBinding.replyAudio,
            viewBinding.replySticker,
            viewBinding.replyVideo,
            parentMessageCallback
        ).apply {
            render()
            // Sent messages swipe right to reply, and the swiped layout is handed to replyCallback
            // together with this message.
            setupSwipeRightLayout(viewBinding.swipeLayout) { view ->
                replyCallback(item.message, view)
            }
        }

        textBinding().apply {
            viewHolderMessageTextTextView.setTextColor(
                ContextCompat.getColor(
                    context,
                    android.R.color.white
                )
            )
            viewHolderMessageTextView.background = ContextCompat.getDrawable(
                context,
                R.drawable.shape_chatkit_sent_text_bg
            )
            // The tint recolours the sent drawable with Colors.theme() on every bind, so the
            // bubble follows that colour rather than the drawable's own fill.
            viewHolderMessageTextView.backgroundTintList =
                ColorStateList.valueOf(Colors.theme())
        }

        setEditedMessageView(item.message)
        // White is passed as the preview link colour to match the white text on the tinted bubble.
        setupPreviewLink(item, android.R.color.white)

        // These colours are applied after setupPreviewLink, so they are the final link and
        // read-more colours this method sets.
        textBinding().apply {
            viewHolderMessageTextTextView.setLinkTextColor(ContextCompat.getColor(context, R.color.white))
            viewHolderMessageTextReadMoreTextView.setTextColor(ContextCompat.getColor(context, R.color.white))
        }
    }

    /**
     * Same structure as the received version but with white text and the sent-side edited icon;
     * hiding it in the else branch keeps a rebound holder from showing a stale label.
     */
    private fun setEditedMessageView(message: AmityMessage) {
        if (message.isEdited) {
            viewBinding.text.viewHolderMessageTextEditedTimeTextView.apply {
                text = context.getString(R.string.chatsdk_edited_message)
                setTextColor(ContextCompat.getColor(context, android.R.color.white))
                setCompoundDrawablesWithIntrinsicBounds(
                    R.drawable.ic_chatsdk_edited_message_sent,
                    0,
                    0,
                    0
                )
                compoundDrawablePadding =
                    context.resources.getDimensionPixelSize(R.dimen.default_view_size_2)
                isVisible = true
            }
        } else {
            viewBinding.text.viewHolderMessageTextEditedTimeTextView.isVisible = false
        }
    }

    /**
     * Sender menus for group and conversation chats get deleteCallback, which takes an id, as well
     * as replyCallback.
     */
    override fun groupChatMenuPopup(item: AmityMessage): Boolean {
        TextMenuPopupType
            .TextSender(
                context,
                item,
                viewBinding.text.viewHolderMessageTextView)
            .defaultMenu(replyCallback, deleteCallback)
            .show()

        return true
    }

    override fun conversationMenuPopup(item: AmityMessage): Boolean {
        TextMenuPopupType
            .TextSender(
                context,
                item,
                viewBinding.text.viewHolderMessageTextView)
            .defaultMenu(replyCallback, deleteCallback)
            .show()

        return true
    }

    /**
     * Broadcast chats get the broadcast menu, and neither callback is passed to it.
     */
    override fun broadcastMenuPopup(item: AmityMessage): Boolean {
        TextMenuPopupType
            .TextSender(
                context,
                item,
                viewBinding.text.viewHolderMessageTextView
            )
            .broadcastMenu()
            .show()

        return true
    }
}
