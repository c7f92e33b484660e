/*
 * Maps an integer view type to a factory for the matching chat view holder. fromViewType turns a
 * view-type constant into a MessageType, passing each subtype only the callbacks its holder takes;
 * the caller then calls getViewHolder with a Context to create the holder. Kinds without callbacks
 * are singleton objects, while kinds that carry callbacks are classes, so each fromViewType call
 * for them makes a new instance. Sent variants differ from received ones by also taking the delete
 * callback, only the text kinds take the navigate callback, and any unlisted id falls back to
 * UnknownMessage.
 */
package com.syvavia.chatsdk.message.adapter

import android.content.Context

import androidx.viewbinding.ViewBinding

import com.elvivik.socialcloud.sdk.model.chat.message.AmityMessage
import com.daimajia.swipe.SwipeLayout
import com.syvavia.chatsdk.message.adapter.viewholder.HeaderViewHolder
import com.syvavia.chatsdk.message.adapter.viewholder.MessageViewHolder
import com.syvavia.chatsdk.message.adapter.viewholder.PlaceHolderViewHolder
import com.syvavia.chatsdk.message.adapter.viewholder.UnknownMessageViewHolder
import com.syvavia.chatsdk.message.adapter.viewholder.audio.ReceivedAudioMessageViewHolder
import com.syvavia.chatsdk.message.adapter.viewholder.audio.SentAudioMessageViewHolder
import com.syvavia.chatsdk.message.adapter.viewholder.deletedmessage.DeletedMessageViewHolder
import com.syvavia.chatsdk.message.adapter.viewholder.file.ReceivedFileMessageViewHolder
import com.syvavia.chatsdk.message.adapter.viewholder.file.SentFileMessageViewHolder
import com.syvavia.chatsdk.message.adapter.viewholder.image.ReceivedImageMessageViewHolder
import com.syvavia.chatsdk.message.adapter.viewholder.image.SentImageMessageViewHolder
import com.syvavia.chatsdk.message.adapter.viewholder.imagecaption.ReceivedImageCaptionMessageViewHolder
import com.syvavia.chatsdk.message.adapter.viewholder.imagecaption.SentImageCaptionMessageViewHolder
import com.syvavia.chatsdk.message.adapter.viewholder.recognition.RecognitionMessageViewHolder
import com.syvavia.chatsdk.message.adapter.viewholder.sticker.ReceivedStickerMessageViewHolder
import com.syvavia.chatsdk.message.adapter.viewholder.sticker.SentStickerMessageViewHolder
import com.syvavia.chatsdk.message.adapter.viewholder.text.ReceivedTextMessageViewHolder
import com.syvavia.chatsdk.message.adapter.viewholder.text.SentTextMessageViewHolder
import com.syvavia.chatsdk.message.adapter.viewholder.unsupported.ReceivedUnsupportedMessageViewHolder
import com.syvavia.chatsdk.message.adapter.viewholder.unsupported.SentUnsupportedMessageViewHolder
import com.syvavia.chatsdk.message.adapter.viewholder.video.ReceivedVideoMessageViewHolder
import com.syvavia.chatsdk.message.adapter.viewholder.video.SentVideoMessageViewHolder

/**
 * These are the ids fromViewType switches on. Keep each distinct from the others and from the 1100
 * and 1400 literals there: with a duplicate, the first matching when branch wins and the later
 * kind is never built.
 */
const val RECEIVED_UNSUPPORTED_MESSAGE_VIEW_TYPE = 1
const val SENT_UNSUPPORTED_MESSAGE_VIEW_TYPE = 2
const val RECEIVED_TEXT_MESSAGE_VIEW_TYPE = 3
const val SENT_TEXT_MESSAGE_VIEW_TYPE = 4
const val RECEIVED_IMAGE_MESSAGE_VIEW_TYPE = 5
const val SENT_IMAGE_MESSAGE_VIEW_TYPE = 6
const val RECEIVED_IMAGE_CAPTION_MESSAGE_VIEW_TYPE = 7
const val SENT_IMAGE_CAPTION_MESSAGE_VIEW_TYPE = 8
const val RECEIVED_FILE_MESSAGE_VIEW_TYPE = 9
const val SENT_FILE_MESSAGE_VIEW_TYPE = 10
/**
 * Deleted messages have one id with no sent/received split, and map to the callback-free
 * DeletedMessage.
 */
const val DELETED_MESSAGE_VIEW_TYPE = 11
const val RECEIVED_AUDIO_MESSAGE_VIEW_TYPE = 12
const val SENT_AUDIO_MESSAGE_VIEW_TYPE = 13
const val RECEIVED_STICKER_MESSAGE_VIEW_TYPE = 14
const val SENT_STICKER_MESSAGE_VIEW_TYPE = 15
const val RECEIVED_VIDEO_MESSAGE_VIEW_TYPE = 16
const val SENT_VIDEO_MESSAGE_VIEW_TYPE = 17
/**
 * Recognition also has a single id, and its holder is built from a Context alone.
 */
const val RECOGNITION_MESSAGE_VIEW_TYPE = 18

/**
 * Each subtype builds one holder in getViewHolder and keeps only the callbacks it hands to that
 * holder, never a message.
 */
sealed class MessageType {

    /**
     * Each implementation builds a new holder per call. Its cast to MessageViewHolder<MessageItem,
     * ViewBinding> is unchecked: type arguments are erased, so only the raw MessageViewHolder
     * class is checked at runtime.
     */
    abstract fun getViewHolder(context: Context): MessageViewHolder<MessageItem, ViewBinding>

    /**
     * Fallback for any id fromViewType does not list, including 0, negatives and ids above 18
     * other than 1100 and 1400.
     */
    object UnknownMessage : MessageType() {
        override fun getViewHolder(context: Context): MessageViewHolder<MessageItem, ViewBinding> {
            // The object is shared, but each call still returns a fresh UnknownMessageViewHolder.
            return UnknownMessageViewHolder(context) as MessageViewHolder<MessageItem, ViewBinding>
        }
    }

    /**
     * Deleted messages get no reply, delete or parent-message callbacks from this factory.
     */
    object DeletedMessage : MessageType() {
        override fun getViewHolder(context: Context): MessageViewHolder<MessageItem, ViewBinding> {
            return DeletedMessageViewHolder(context) as MessageViewHolder<MessageItem, ViewBinding>
        }
    }

    /**
     * Received unsupported messages get no callbacks, unlike the sent form below, which gets the
     * delete callback.
     */
    object ReceivedUnsupportedMessage : MessageType() {
        override fun getViewHolder(context: Context): MessageViewHolder<MessageItem, ViewBinding> {
            return ReceivedUnsupportedMessageViewHolder(context) as MessageViewHolder<MessageItem, ViewBinding>
        }
    }

    /**
     * Only the delete callback, taking a message id string, is stored and passed on.
     */
    class SentUnsupportedMessage(
        private val deleteCallback: ((String) -> Unit)
    ): MessageType() {
        override fun getViewHolder(context: Context): MessageViewHolder<MessageItem, ViewBinding> {
            return SentUnsupportedMessageViewHolder(context, deleteCallback) as MessageViewHolder<MessageItem, ViewBinding>
        }
    }

    /**
     * Takes reply, parent-message and navigate callbacks but no delete; navigateCallback takes a
     * user id, and only the two text kinds accept it.
     */
    class ReceivedTextMessage(
        private val replyCallback: ((message: AmityMessage, swipeLayout: SwipeLayout?) -> Unit),
        private val parentMessageCallback: ((messageId: String) -> Unit),
        private val navigateCallback: ((userId: String) -> Unit)
    ): MessageType() {
        override fun getViewHolder(context: Context): MessageViewHolder<MessageItem, ViewBinding> {
            return ReceivedTextMessageViewHolder(context, replyCallback, parentMessageCallback, navigateCallback) as MessageViewHolder<MessageItem, ViewBinding>
        }
    }

    /**
     * The delete, parent-message and navigate callbacks all have type (String) -> Unit, so
     * swapping their positions still compiles. Keep the order reply, delete, parent, navigate here
     * and in the holder call below.
     */
    class SentTextMessage(
        private val replyCallback: ((message: AmityMessage, swipeLayout: SwipeLayout?) -> Unit),
        private val deleteCallback: ((messageId: String) -> Unit),
        private val parentMessageCallback: ((messageId: String) -> Unit),
        private val navigateCallback: ((userId: String) -> Unit)
    ): MessageType() {
        override fun getViewHolder(context: Context): MessageViewHolder<MessageItem, ViewBinding> {
            return SentTextMessageViewHolder(context, replyCallback, deleteCallback, parentMessageCallback, navigateCallback) as MessageViewHolder<MessageItem, ViewBinding>
        }
    }

    /**
     * Every received media kind (image, image with caption, file, audio, sticker, video) takes
     * only the reply and parent-message callbacks, in that order.
     */
    class ReceivedImageMessage(
        private val replyCallback: ((message: AmityMessage, swipeLayout: SwipeLayout?) -> Unit),
        private val parentMessageCallback: ((messageId: String) -> Unit)
    ): MessageType() {
        override fun getViewHolder(context: Context): MessageViewHolder<MessageItem, ViewBinding> {
            return ReceivedImageMessageViewHolder(context, replyCallback, parentMessageCallback) as MessageViewHolder<MessageItem, ViewBinding>
        }
    }

    /**
     * Every sent media kind puts deleteCallback between reply and parent. Both of those String
     * callbacks share a type, so a swapped argument order is not caught by the compiler.
     */
    class SentImageMessage(
        private val replyCallback: ((message: AmityMessage, swipeLayout: SwipeLayout?) -> Unit),
        private val deleteCallback: ((messageId: String) -> Unit),
        private val parentMessageCallback: ((messageId: String) -> Unit)
    ): MessageType() {
        override fun getViewHolder(context: Context): MessageViewHolder<MessageItem, ViewBinding> {
            return SentImageMessageViewHolder(context, replyCallback, deleteCallback, parentMessageCallback) as MessageViewHolder<MessageItem, ViewBinding>
        }
    }

    /**
     * Same callback pair as ReceivedImageMessage, but with its own id (7 rather than 5) and its
     * own holder class.
     */
    class ReceivedImageCaptionMessage(
        private val replyCallback: ((message: AmityMessage, swipeLayout: SwipeLayout?) -> Unit),
        private val parentMessageCallback: ((messageId: String) -> Unit)
    ): MessageType() {
        override fun getViewHolder(context: Context): MessageViewHolder<MessageItem, ViewBinding> {
            return ReceivedImageCaptionMessageViewHolder(context, replyCallback, parentMessageCallback) as MessageViewHolder<MessageItem, ViewBinding>
        }
    }

    /**
     * Same callbacks as SentImageMessage, reached through id 8 instead of 6.
     */
    class SentImageCaptionMessage(
        private val replyCallback: ((message: AmityMessage, swipeLayout: SwipeLayout?) -> Unit),
        private val deleteCallback: ((messageId: String) -> Unit),
        private val parentMessageCallback: ((messageId: String) -> Unit)
    ): MessageType() {
        override fun getViewHolder(context: Context): MessageViewHolder<MessageItem, ViewBinding> {
            return SentImageCaptionMessageViewHolder(context, replyCallback, deleteCallback, parentMessageCallback) as MessageViewHolder<MessageItem, ViewBinding>
        }
    }

    /**
     * Reached through id 9; the same reply and parent-message pair as the other received media
     * kinds.
     */
    class ReceivedFileMessage(
        private val replyCallback: ((message: AmityMessage, swipeLayout: SwipeLayout?) -> Unit),
        private val parentMessageCallback: ((messageId: String) -> Unit)
    ): MessageType() {
        override fun getViewHolder(context: Context): MessageViewHolder<MessageItem, ViewBinding> {
            return ReceivedFileMessageViewHolder(context, replyCallback, parentMessageCallback) as MessageViewHolder<MessageItem, ViewBinding>
        }
    }

    /**
     * Reached through id 10; delete sits second, as in every sent media kind.
     */
    class SentFileMessage(
        private val replyCallback: ((message: AmityMessage, swipeLayout: SwipeLayout?) -> Unit),
        private val deleteCallback: ((messageId: String) -> Unit),
        private val parentMessageCallback: ((messageId: String) -> Unit)
    ): MessageType() {
        override fun getViewHolder(context: Context): MessageViewHolder<MessageItem, ViewBinding> {
            return SentFileMessageViewHolder(context, replyCallback, deleteCallback, parentMessageCallback) as MessageViewHolder<MessageItem, ViewBinding>
        }
    }

    /**
     * Reached through id 12, since id 11 belongs to the deleted kind.
     */
    class ReceivedAudioMessage(
        private val replyCallback: ((message: AmityMessage, swipeLayout: SwipeLayout?) -> Unit),
        private val parentMessageCallback: ((messageId: String) -> Unit)
    ): MessageType() {
        override fun getViewHolder(context: Context): MessageViewHolder<MessageItem, ViewBinding> {
            return ReceivedAudioMessageViewHolder(context, replyCallback, parentMessageCallback) as MessageViewHolder<MessageItem, ViewBinding>
        }
    }

    /**
     * Reached through id 13; reply, delete and parent, in the sent media order.
     */
    class SentAudioMessage(
        private val replyCallback: ((message: AmityMessage, swipeLayout: SwipeLayout?) -> Unit),
        private val deleteCallback: ((messageId: String) -> Unit),
        private val parentMessageCallback: ((messageId: String) -> Unit)
    ): MessageType() {
        override fun getViewHolder(context: Context): MessageViewHolder<MessageItem, ViewBinding> {
            return SentAudioMessageViewHolder(context, replyCallback, deleteCallback, parentMessageCallback) as MessageViewHolder<MessageItem, ViewBinding>
        }
    }

    /**
     * Reached through id 14; reply and parent-message only.
     */
    class ReceivedStickerMessage(
        private val replyCallback: ((message: AmityMessage, swipeLayout: SwipeLayout?) -> Unit),
        private val parentMessageCallback: ((messageId: String) -> Unit)
    ): MessageType() {
        override fun getViewHolder(context: Context): MessageViewHolder<MessageItem, ViewBinding> {
            return ReceivedStickerMessageViewHolder(context, replyCallback, parentMessageCallback) as MessageViewHolder<MessageItem, ViewBinding>
        }
    }

    /**
     * Reached through id 15; reply, delete and parent, as in the other sent media kinds.
     */
    class SentStickerMessage(
        private val replyCallback: ((message: AmityMessage, swipeLayout: SwipeLayout?) -> Unit),
        private val deleteCallback: ((messageId: String) -> Unit),
        private val parentMessageCallback: ((messageId: String) -> Unit)
    ): MessageType() {
        override fun getViewHolder(context: Context): MessageViewHolder<MessageItem, ViewBinding> {
            return SentStickerMessageViewHolder(context, replyCallback, deleteCallback, parentMessageCallback) as MessageViewHolder<MessageItem, ViewBinding>
        }
    }

    /**
     * Reached through id 16; the last received media kind.
     */
    class ReceivedVideoMessage(
        private val replyCallback: ((message: AmityMessage, swipeLayout: SwipeLayout?) -> Unit),
        private val parentMessageCallback: ((messageId: String) -> Unit)
    ): MessageType() {
        override fun getViewHolder(context: Context): MessageViewHolder<MessageItem, ViewBinding> {
            return ReceivedVideoMessageViewHolder(context, replyCallback, parentMessageCallback) as MessageViewHolder<MessageItem, ViewBinding>
        }
    }

    /**
     * Reached through id 17; the last kind that takes a delete callback.
     */
    class SentVideoMessage(
        private val replyCallback: ((message: AmityMessage, swipeLayout: SwipeLayout?) -> Unit),
        private val deleteCallback: ((messageId: String) -> Unit),
        private val parentMessageCallback: ((messageId: String) -> Unit)
    ): MessageType() {
        override fun getViewHolder(context: Context): MessageViewHolder<MessageItem, ViewBinding> {
            return SentVideoMessageViewHolder(context, replyCallback, deleteCallback, parentMessageCallback) as MessageViewHolder<MessageItem, ViewBinding>
        }
    }

    /**
     * No callbacks are stored, so recognition holders get only the Context.
     */
    object RecognitionMessage : MessageType() {
        override fun getViewHolder(context: Context): MessageViewHolder<MessageItem, ViewBinding> {
            return RecognitionMessageViewHolder(context) as MessageViewHolder<MessageItem, ViewBinding>
        }
    }

    /**
     * Reached only through the literal 1100 in fromViewType, outside the 1 to 18 message range.
     */
    object Header : MessageType() {
        override fun getViewHolder(context: Context): MessageViewHolder<MessageItem, ViewBinding> {
            return HeaderViewHolder(context) as MessageViewHolder<MessageItem, ViewBinding>
        }
    }

    /**
     * Reached only through the literal 1400 in fromViewType.
     */
    object PlaceHolder : MessageType() {
        override fun getViewHolder(context: Context): MessageViewHolder<MessageItem, ViewBinding> {
            return PlaceHolderViewHolder(context) as MessageViewHolder<MessageItem, ViewBinding>
        }
    }

    /**
     * Lets callers write MessageType.fromViewType(...) without an instance.
     */
    companion object {
        /**
         * All four callbacks must be supplied on every call, even for ids whose type ignores them.
         * Id 1 uses none of them, and id 2 uses only deleteCallback.
         */
        fun fromViewType(
            viewType: Int,
            replyCallback: ((message: AmityMessage, swipeLayout: SwipeLayout?) -> Unit),
            deleteCallback: ((messageId: String) -> Unit),
            parentMessageCallback: ((messageId: String) -> Unit),
            navigateCallback: ((userId: String) -> Unit)
        ): MessageType {
            // Examples: 4 gives a new SentTextMessage holding all four callbacks; 12 gives a
            // ReceivedAudioMessage with reply and parent only; 11 gives the shared DeletedMessage
            // object; 0 or 19 gives UnknownMessage.
            return when (viewType) {
                RECEIVED_UNSUPPORTED_MESSAGE_VIEW_TYPE -> ReceivedUnsupportedMessage
                SENT_UNSUPPORTED_MESSAGE_VIEW_TYPE -> SentUnsupportedMessage(deleteCallback)
                RECEIVED_TEXT_MESSAGE_VIEW_TYPE -> ReceivedTextMessage(replyCallback, parentMessageCallback, navigateCallback)
                SENT_TEXT_MESSAGE_VIEW_TYPE -> SentTextMessage(replyCallback, deleteCallback, parentMessageCallback, navigateCallback)
                RECEIVED_IMAGE_MESSAGE_VIEW_TYPE -> ReceivedImageMessage(replyCallback, parentMessageCallback)
                SENT_IMAGE_MESSAGE_VIEW_TYPE -> SentImageMessage(replyCallback, deleteCallback, parentMessageCallback)
                RECEIVED_IMAGE_CAPTION_MESSAGE_VIEW_TYPE -> ReceivedImageCaptionMessage(replyCallback, parentMessageCallback)
                SENT_IMAGE_CAPTION_MESSAGE_VIEW_TYPE -> SentImageCaptionMessage(replyCallback, deleteCallback, parentMessageCallback)
                RECEIVED_FILE_MESSAGE_VIEW_TYPE -> ReceivedFileMessage(replyCallback, parentMessageCallback)
                SENT_FILE_MESSAGE_VIEW_TYPE -> SentFileMessage(replyCallback, deleteCallback, parentMessageCallback)
                // Returns the same DeletedMessage object on every call, since it carries no
                // callbacks.
                DELETED_MESSAGE_VIEW_TYPE -> DeletedMessage
                RECEIVED_AUDIO_MESSAGE_VIEW_TYPE -> ReceivedAudioMessage(replyCallback, parentMessageCallback)
                SENT_AUDIO_MESSAGE_VIEW_TYPE -> SentAudioMessage(replyCallback, deleteCallback, parentMessageCallback)
                RECEIVED_STICKER_MESSAGE_VIEW_TYPE -> ReceivedStickerMessage(replyCallback, parentMessageCallback)
                SENT_STICKER_MESSAGE_VIEW_TYPE -> SentStickerMessage(replyCallback, deleteCallback, parentMessageCallback)
                RECEIVED_VIDEO_MESSAGE_VIEW_TYPE -> ReceivedVideoMessage(replyCallback, parentMessageCallback)
                SENT_VIDEO_MESSAGE_VIEW_TYPE -> SentVideoMessage(replyCallback, deleteCallback, parentMessageCallback)
                RECOGNITION_MESSAGE_VIEW_TYPE -> RecognitionMessage
                // Header and placeholder ids are written inline rather than as constants like the
                // message ids above.
                1100 -> Header
                1400 -> PlaceHolder
                else -> UnknownMessage
            }
        }
    }
}
