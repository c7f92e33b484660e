package com.syvavia.ekosdk

import com.google.common.base.Objects

/**
 * What the device knows of a channel beyond the server's data (table `channel_extra`): whether the
 * user is reading it and up to which message segment the user read, or was last mentioned, locally.
 */
class EkoChannelExtra(var channelId: String?) {

    var readStatus: EkoChannelReadStatus = EkoChannelReadStatus.NOT_READING

    var localReadToSegment: Int = 0

    var localLastMentionedSegment: Int = 0

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is EkoChannelExtra) return false
        return Objects.equal(channelId, other.channelId)
                && readStatus == other.readStatus
                && localReadToSegment == other.localReadToSegment
                && localLastMentionedSegment == other.localLastMentionedSegment
    }

    override fun hashCode(): Int = Objects.hashCode(channelId, readStatus, localReadToSegment, localLastMentionedSegment)
}
