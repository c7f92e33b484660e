/*
 * Decides, for a list of chat messages and date headers, whether two entries are the same row and
 * whether that row's shown content has changed. Messages are matched by message id and headers by
 * their instant. Any pair of different kinds, and any pair of placeholders, counts as different.
 * Content equality chains per-type data checks with comparisons of deletion, parent, timestamps,
 * edit state, sync state, own reactions and five reaction counts. Each helper passes unless both
 * messages have its data type, so at most one helper compares data for a pair.
 */
package com.syvavia.chatsdk.message.adapter

import co.elvivik.publicchat.uikit.presentation.common.dialog.reaction.ReactionType
import com.elvivik.socialcloud.sdk.model.chat.message.AmityMessage
import com.syvavia.common.core.base.adapter.AmityDiffUtil

class MessageDiffUtil : AmityDiffUtil<MessageItem>() {
    override fun areItemsTheSame(oldItem: MessageItem, newItem: MessageItem): Boolean {
        return when {
            // Matching by messageId keeps an edited or re-reacted message on its row, so it gets a
            // content update rather than a remove and insert.
            oldItem is MessageItem.Item && newItem is MessageItem.Item ->
                oldItem.message.messageId == newItem.message.messageId
            // Comparing millis ignores time zone and chronology, so two headers for the same
            // instant in different zones are one row.
            oldItem is MessageItem.Header && newItem is MessageItem.Header ->
                oldItem.dateTime.millis == newItem.dateTime.millis
            else -> false
        }
    }

    override fun areContentsTheSame(oldItem: MessageItem, newItem: MessageItem): Boolean {
        return when {
            oldItem is MessageItem.Item && newItem is MessageItem.Item -> {
                // The chain stops at the first mismatch: an image message whose caption changed
                // fails at checkImageData, and the rest is not evaluated. Only the five listed
                // reaction keys are compared, so counts under other keys do not rebind the row. A
                // key missing on both sides reads as null twice and counts as equal.
                checkTextData(oldItem.message, newItem.message) &&
                        checkImageData(oldItem.message, newItem.message) &&
                        checkFileData(oldItem.message, newItem.message) &&
                        checkAudioData(oldItem.message, newItem.message) &&
                        checkCustomData(oldItem.message, newItem.message) &&
                        checkVideoData(oldItem.message, newItem.message) &&
                        oldItem.message.isDeleted == newItem.message.isDeleted &&
                        oldItem.message.parentId == newItem.message.parentId &&
                        oldItem.message.createdAt == newItem.message.createdAt &&
                        oldItem.message.isEdited == newItem.message.isEdited &&
                        oldItem.message.editedAt == newItem.message.editedAt &&
                        oldItem.message.updatedAt == newItem.message.updatedAt &&
                        oldItem.message.state == newItem.message.state &&
                        oldItem.message.myReactions == newItem.message.myReactions &&
                        oldItem.message.reactionMap[ReactionType.ACKNOWLEDGE.value] == newItem.message.reactionMap[ReactionType.ACKNOWLEDGE.value] &&
                        oldItem.message.reactionMap[ReactionType.LIKE.value] == newItem.message.reactionMap[ReactionType.LIKE.value] &&
                        oldItem.message.reactionMap[ReactionType.CELEBRATE.value] == newItem.message.reactionMap[ReactionType.CELEBRATE.value] &&
                        oldItem.message.reactionMap[ReactionType.JOY.value] == newItem.message.reactionMap[ReactionType.JOY.value] &&
                        oldItem.message.reactionMap[ReactionType.SHOCKED.value] == newItem.message.reactionMap[ReactionType.SHOCKED.value]
            }
            // Header content is the same instant already matched in areItemsTheSame, so a matched
            // header is never redrawn.
            oldItem is MessageItem.Header && newItem is MessageItem.Header -> {
                oldItem.dateTime.millis == newItem.dateTime.millis
            }
            else -> {
                // Reached for mixed kinds and for two PlaceHolder items, which have no fields to
                // compare.
                false
            }
        }
    }

    private fun checkTextData(oldItem: AmityMessage, newItem: AmityMessage): Boolean {
        // Both dataType tests guard the casts. When either side is not text, true is returned, so
        // this check never rejects a mixed pair.
        return if ((oldItem.dataType == AmityMessage.DataType.TEXT) && (newItem.dataType == AmityMessage.DataType.TEXT))
            (oldItem.data as AmityMessage.Data.TEXT).text == (newItem.data as AmityMessage.Data.TEXT).text
        else
            true
    }

    private fun checkImageData(oldItem: AmityMessage, newItem: AmityMessage): Boolean {
        return if ((oldItem.dataType == AmityMessage.DataType.IMAGE) && (newItem.dataType == AmityMessage.DataType.IMAGE)) {
            val oldData = oldItem.data as AmityMessage.Data.IMAGE
            val newData = newItem.data as AmityMessage.Data.IMAGE
            // Safe calls make a null image on both sides compare equal. A caption edit with the
            // same url still counts as changed.
            return oldData.image?.url == newData.image?.url && oldData.caption == newData.caption
        } else
            true
    }

    private fun checkFileData(oldItem: AmityMessage, newItem: AmityMessage): Boolean {
        // Only the file url is compared; other file fields do not affect the result.
        return if ((oldItem.dataType == AmityMessage.DataType.FILE) && (newItem.dataType == AmityMessage.DataType.FILE)) {
            (oldItem.data as AmityMessage.Data.FILE).file?.url == (newItem.data as AmityMessage.Data.FILE).file?.url
        } else
            true
    }

    private fun checkAudioData(oldItem: AmityMessage, newItem: AmityMessage): Boolean {
        return if ((oldItem.dataType == AmityMessage.DataType.AUDIO) && (newItem.dataType == AmityMessage.DataType.AUDIO)) {
            (oldItem.data as AmityMessage.Data.AUDIO).audio?.url == (newItem.data as AmityMessage.Data.AUDIO).audio?.url
        } else
            true
    }

    private fun checkCustomData(oldItem: AmityMessage, newItem: AmityMessage): Boolean {
        // The whole rawData value is compared with its own equals.
        return if ((oldItem.dataType == AmityMessage.DataType.CUSTOM) && (newItem.dataType == AmityMessage.DataType.CUSTOM)) {
            (oldItem.data as AmityMessage.Data.CUSTOM).rawData == (newItem.data as AmityMessage.Data.CUSTOM).rawData
        } else
            true
    }

    private fun checkVideoData(oldItem: AmityMessage, newItem: AmityMessage): Boolean {
        return if ((oldItem.dataType == AmityMessage.DataType.VIDEO) && (newItem.dataType == AmityMessage.DataType.VIDEO)) {
            val oldData = oldItem.data as AmityMessage.Data.VIDEO
            val newData = newItem.data as AmityMessage.Data.VIDEO
            // The thumbnail url and video status are compared as well as the video url, so a
            // status change on an unchanged url still rebinds the row.
            return oldData.video?.url == newData.video?.url && oldData.thumbnailImage?.url == newData.thumbnailImage?.url &&
                    oldData.video?.status == newData.video?.status
        } else
            true
    }
}
