/*
 * Paging adapter that shows chat messages with one row layout per view type. getItemViewType picks
 * an int from the item's kind, deletion flag, sender side, data type, image caption and custom
 * type. onCreateViewHolder hands that int, with the four callbacks, to MessageType.fromViewType to
 * build the holder. onBindViewHolder binds each item together with the item before it, and records
 * that earlier index in collection; rows whose item is null fall back to a placeholder.
 */
package com.syvavia.chatsdk.message.adapter

import android.view.ViewGroup
import androidx.viewbinding.ViewBinding
import co.elvivik.publicchat.uikit.presentation.base.AmityPagingDataAdapter
import com.elvivik.socialcloud.sdk.api.core.AmityCoreClient
import com.elvivik.socialcloud.sdk.model.chat.message.AmityMessage
import com.daimajia.swipe.SwipeLayout
import com.syvavia.chatsdk.message.adapter.viewholder.ItemViewHolder
import com.syvavia.chatsdk.message.adapter.viewholder.MessageViewHolder
import com.syvavia.chatsdk.message.adapter.viewholder.PlaceHolderViewHolder
import com.syvavia.chatsdk.message.adapter.viewholder.enums.CustomMessageType
import com.syvavia.chatsdk.utils.nonNull

class MessageAdapter constructor(
    diffUtil: MessageDiffUtil,
    private val replyCallback: (AmityMessage, SwipeLayout?) -> Unit,
    private val deleteCallback: (String) -> Unit,
    private val parentMessageCallback: (String) -> Unit,
    private val navigateCallback: (String) -> Unit
) : AmityPagingDataAdapter<MessageItem, MessageViewHolder<MessageItem, ViewBinding>, ViewBinding>(diffUtil) {

    /**
     * Maps a message id to the position just before the row where it was last bound, e.g. a
     * message bound at position 5 stores 4. Entries are only written for positions above 0, are
     * overwritten on rebind and are never removed here.
     */
    var collection: HashMap<String, Int> = HashMap()

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): MessageViewHolder<MessageItem, ViewBinding> {
        // The viewType ints come from getItemViewType, so any new constant there needs a match in
        // MessageType.fromViewType.
        return MessageType.fromViewType(
            viewType,
            replyCallback,
            deleteCallback,
            parentMessageCallback,
            navigateCallback
        ).getViewHolder(parent.context)
    }

    override fun onBindViewHolder(
        holder: MessageViewHolder<MessageItem, ViewBinding>,
        position: Int
    ) {
        super.onBindViewHolder(holder, position)
        getItem(position)?.let { item ->
            (holder as? ItemViewHolder<MessageItem, ViewBinding>)?.let { itemHolder ->
                var preMessage: MessageItem? = null
                // Row 0 has no earlier item, so preMessage stays null and nothing is recorded for
                // it.
                if (position > 0) {
                    // Only reached when the holder is an ItemViewHolder, which is expected to hold
                    // a MessageItem.Item.
                    val msgItem = item as MessageItem.Item
                    collection[msgItem.message.messageId] = position - 1
                    preMessage = getItem(position - 1)
                }
                // Passes the neighbouring earlier item so the holder can render relative to it; it
                // is null at position 0 or when that item is not loaded.
                itemHolder.onBind(preMessage, item = item)
            }
            // Ends the block with a non-null value so the placeholder branch below runs only when
            // getItem returned null, not when the holder is some other type.
            Unit
        } ?: (holder as PlaceHolderViewHolder).onBind(MessageItem.PlaceHolder())
    }

    override fun getItemViewType(position: Int): Int {
        // An item not yet loaded (null) gets 1400, the same type as an explicit PlaceHolder;
        // headers get 1100.
        return getItem(position)?.let { item ->
            when (item) {
                // header
                is MessageItem.Header -> 1100
                is MessageItem.Item -> {
                    // Deletion is checked before data type, so deleted messages of any type share
                    // one view type with no sender/receiver split.
                    if (item.message.isDeleted) {
                        // deleted message
                        DELETED_MESSAGE_VIEW_TYPE
                    } else {
                        // Sender side is decided by comparing the creator with the signed-in
                        // user's id, so one message type yields two view types.
                        val isSender = item.message.creatorId == AmityCoreClient.getUserId()
                        when (item.message.dataType) {
                            AmityMessage.DataType.TEXT -> messageTextViewType(isSender)
                            AmityMessage.DataType.IMAGE -> {
                                val data = item.message.data as AmityMessage.Data.IMAGE
                                // A null or empty caption counts as no caption and gets the plain
                                // image layout.
                                if (data.caption.isNullOrEmpty()) {
                                    messageImageViewType(isSender)
                                } else {
                                    messageImageCaptionViewType(isSender)
                                }
                            }
                            AmityMessage.DataType.FILE -> messageFileViewType(isSender)
                            AmityMessage.DataType.AUDIO -> messageAudioViewType(isSender)
                            AmityMessage.DataType.CUSTOM -> {
                                // Custom messages branch on the "type" key of rawData. Stickers
                                // split by sender. Recognition has a single view type. Any other
                                // value is shown as unsupported.
                                val customType = nonNull((item.message.data as AmityMessage.Data.CUSTOM).rawData["type"])
                                if (customType == CustomMessageType.STICKER.apiKey) {
                                    messageStickerViewType(isSender)
                                } else if (customType == CustomMessageType.RECOGNITION.apiKey) {
                                    // recognition message
                                    RECOGNITION_MESSAGE_VIEW_TYPE
                                } else {
                                    messageUnsupportedViewType(isSender)
                                }
                            }
                            AmityMessage.DataType.VIDEO -> messageVideoViewType(isSender)
                        }
                    }
                }
                // placeholder
                is MessageItem.PlaceHolder -> 1400
            }
        } ?: 1400
    }

    /**
     * Each of these helpers returns the SENT_ constant for the signed-in user's own messages and
     * the RECEIVED_ constant otherwise.
     */
    private fun messageUnsupportedViewType(isSender: Boolean): Int {
        return if (isSender) {
            SENT_UNSUPPORTED_MESSAGE_VIEW_TYPE
        } else {
            RECEIVED_UNSUPPORTED_MESSAGE_VIEW_TYPE
        }
    }

    private fun messageTextViewType(isSender: Boolean): Int {
        return if (isSender) {
            SENT_TEXT_MESSAGE_VIEW_TYPE
        } else {
            RECEIVED_TEXT_MESSAGE_VIEW_TYPE
        }
    }

    private fun messageImageViewType(isSender: Boolean): Int {
        return if (isSender) {
            SENT_IMAGE_MESSAGE_VIEW_TYPE
        } else {
            RECEIVED_IMAGE_MESSAGE_VIEW_TYPE
        }
    }

    private fun messageImageCaptionViewType(isSender: Boolean): Int {
        return if (isSender) {
            SENT_IMAGE_CAPTION_MESSAGE_VIEW_TYPE
        } else {
            RECEIVED_IMAGE_CAPTION_MESSAGE_VIEW_TYPE
        }
    }

    private fun messageFileViewType(isSender: Boolean): Int {
        return if (isSender) {
            SENT_FILE_MESSAGE_VIEW_TYPE
        } else {
            RECEIVED_FILE_MESSAGE_VIEW_TYPE
        }
    }

    private fun messageAudioViewType(isSender: Boolean): Int {
        return if (isSender) {
            SENT_AUDIO_MESSAGE_VIEW_TYPE
        } else {
            RECEIVED_AUDIO_MESSAGE_VIEW_TYPE
        }
    }

    private fun messageVideoViewType(isSender: Boolean): Int {
        return if (isSender) {
            SENT_VIDEO_MESSAGE_VIEW_TYPE
        } else {
            RECEIVED_VIDEO_MESSAGE_VIEW_TYPE
        }
    }

    private fun messageStickerViewType(isSender: Boolean): Int {
        return if (isSender) {
            SENT_STICKER_MESSAGE_VIEW_TYPE
        } else {
            RECEIVED_STICKER_MESSAGE_VIEW_TYPE
        }
    }
}
