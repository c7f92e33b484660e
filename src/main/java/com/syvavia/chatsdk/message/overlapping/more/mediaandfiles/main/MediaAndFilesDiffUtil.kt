/*
 * Tells the list differ when two rows stand for the same entry and when that entry must be
 * redrawn. Message items match by message id and headers by their date-time in milliseconds. A
 * Header compared with an Item never matches.
 */
package com.syvavia.chatsdk.message.overlapping.more.mediaandfiles.main

import com.syvavia.common.core.base.adapter.AmityDiffUtil

class MediaAndFilesDiffUtil : AmityDiffUtil<MediaAndFileItem>() {

    override fun areItemsTheSame(oldItem: MediaAndFileItem, newItem: MediaAndFileItem): Boolean {
        return if (oldItem is MediaAndFileItem.Item && newItem is MediaAndFileItem.Item) {
            oldItem.message.messageId == newItem.message.messageId
        } else if (oldItem is MediaAndFileItem.Header && newItem is MediaAndFileItem.Header) {
            oldItem.dateTime.millis == newItem.dateTime.millis
        } else {
            false
        }
    }

    override fun areContentsTheSame(oldItem: MediaAndFileItem, newItem: MediaAndFileItem): Boolean {
        return if (oldItem is MediaAndFileItem.Item && newItem is MediaAndFileItem.Item) {
            // A matched item is redrawn only when its deleted flag, creation time, edit time or
            // state differs. A change to any other message field keeps the old row as it is.
            oldItem.message.isDeleted == newItem.message.isDeleted &&
                    oldItem.message.createdAt == newItem.message.createdAt &&
                    oldItem.message.editedAt == newItem.message.editedAt &&
                    oldItem.message.state == newItem.message.state
        } else if (oldItem is MediaAndFileItem.Header && newItem is MediaAndFileItem.Header) {
            oldItem.dateTime.millis == newItem.dateTime.millis
        } else {
            false
        }
    }
}
