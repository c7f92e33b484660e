/*
 * Turns a channel's latest message into the one-line preview text and icon for a recent-chats row,
 * as default methods that any implementing class can call. getLatestMessage works from a full
 * AmityMessage and puts the sender's name before the text. getLatestMessageFromMeta and
 * setLatestMessageIcon work from a PreviewType alone, so a caller with only metadata can still
 * fill in both the text and the icon. No state is kept: each method reads only its arguments and
 * the string or drawable resources reached through the given Context.
 */
package com.syvavia.chatsdk.recent.adapter

import android.content.Context
import android.view.View
import android.widget.ImageView
import androidx.core.content.ContextCompat
import com.elvivik.socialcloud.sdk.model.chat.message.AmityMessage
import com.syvavia.chatsdk.message.adapter.viewholder.enums.CustomMessageType
import com.syvavia.chatsdk.recent.PreviewType
import com.syvavia.chatsdk.utils.nonNull
import com.syvavia.eko.R

internal interface ChannelRecentView {

    /**
     * Each listed data type gives "sender: body" through the "%s: %s" pattern. A null creator or a
     * null display name falls back to chatkit_no_display_name, so the prefix is never empty. Any
     * data type not listed returns chatkit_no_message with no sender prefix.
     */
    fun getLatestMessage(context: Context, message: AmityMessage): String {
        return when (message.getDataType()) {
            // Only TEXT shows the message's own words. The cast assumes TEXT data is always
            // AmityMessage.Data.TEXT and would throw ClassCastException otherwise.
            AmityMessage.DataType.TEXT -> String.format(
                "%s: %s",
                message.getCreator()?.getDisplayName()
                    ?: context.getString(R.string.chatkit_no_display_name),
                (message.getData() as AmityMessage.Data.TEXT).text
            )

            AmityMessage.DataType.IMAGE -> String.format(
                "%s: %s",
                message.getCreator()?.getDisplayName()
                    ?: context.getString(R.string.chatkit_no_display_name),
                context.getString(R.string.chatkit_image_message)
            )

            AmityMessage.DataType.FILE -> String.format(
                "%s: %s",
                message.getCreator()?.getDisplayName()
                    ?: context.getString(R.string.chatkit_no_display_name),
                context.getString(R.string.chatkit_file_message)
            )

            AmityMessage.DataType.AUDIO -> String.format(
                "%s: %s",
                message.getCreator()?.getDisplayName()
                    ?: context.getString(R.string.chatkit_no_display_name),
                context.getString(R.string.chatkit_audio_message)
            )

            AmityMessage.DataType.CUSTOM -> {
                // The custom kind is read from the "type" key of the raw payload and passed
                // through nonNull() before it is compared.
                val customMessageType =
                    (message.getData() as AmityMessage.Data.CUSTOM).rawData["type"].nonNull()
                when (customMessageType) {
                    // Only a value equal to the sticker apiKey gets the sticker text; any other
                    // value gets the recognition text in the branch below.
                    CustomMessageType.STICKER.apiKey -> {
                        String.format(
                            "%s: %s",
                            message.getCreator()?.getDisplayName()
                                ?: context.getString(R.string.chatkit_no_display_name),
                            context.getString(R.string.chatkit_sticker_message)
                        )
                    }
                    else -> {
                        String.format(
                            "%s: %s",
                            message.getCreator()?.getDisplayName()
                                ?: context.getString(R.string.chatkit_no_display_name),
                            context.getString(R.string.chatkit_sticker_recognition)
                        )
                    }
                }
            }

            else -> context.getString(R.string.chatkit_no_message)
        }
    }

    /**
     * Builds preview text from metadata only, with no sender prefix. PreviewType.STICKER gets the
     * sticker text.
     */
    fun getLatestMessageFromMeta(
        context: Context,
        previewType: PreviewType,
        previewText: String? = null,
        creatorName: String? = null
    ): String {
        return when (previewType) {
            // TEXT needs previewText to be non-null, because a null value throws
            // NullPointerException from !!. Every other type ignores previewText.
            PreviewType.TEXT -> previewText!!
            PreviewType.IMAGE -> context.getString(R.string.chatkit_image_preview_message)
            PreviewType.FILE -> context.getString(R.string.chatkit_file_preview_message)
            PreviewType.AUDIO -> context.getString(R.string.chatkit_audio_preview_message)
            PreviewType.VIDEO -> context.getString(R.string.chatkit_video_preview_message)
            PreviewType.DELETE -> context.getString(R.string.chatkit_deleted_preview_message)
            PreviewType.RECOGNITION -> context.getString(R.string.chatkit_recognition_preview_message)
            // Uses the same sticker resource as getLatestMessage, so both kinds of preview read
            // the same for stickers.
            PreviewType.STICKER -> context.getString(R.string.chatkit_sticker_message)
            else -> context.getString(R.string.chatkit_unsupported_preview_message)
        }
    }

    fun setLatestMessageIcon(
        context: Context,
        previewType: PreviewType,
        imageView: ImageView
    ) {
        // Only TEXT changes visibility, and it hides the icon. Every other branch just swaps the
        // drawable, so a view hidden earlier stays hidden unless the caller shows it again.
        when (previewType) {
            PreviewType.TEXT -> imageView.visibility = View.GONE
            PreviewType.IMAGE -> imageView.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.ic_preview_image))
            PreviewType.FILE -> imageView.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.ic_preview_file))
            PreviewType.AUDIO -> imageView.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.ic_preview_audio))
            PreviewType.VIDEO -> imageView.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.ic_preview_video))
            PreviewType.DELETE -> imageView.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.ic_preview_deleted))
            PreviewType.RECOGNITION -> imageView.setImageDrawable(ContextCompat.getDrawable(
                context,
                R.drawable.ic_preview_recognition
            ))
            PreviewType.STICKER -> imageView.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.ic_preview_sticker))
            else -> imageView.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.ic_preview_unsupported))
        }
    }
}
