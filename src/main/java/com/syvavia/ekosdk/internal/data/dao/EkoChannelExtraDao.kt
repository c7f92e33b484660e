package com.syvavia.ekosdk.internal.data.dao

import com.syvavia.ekosdk.EkoChannelReadStatus

/** DAO of the device's extra data on channels (table `channel_extra`). */
abstract class EkoChannelExtraDao {

    /** Makes sure the channel has a row (a new one is not being read, with no local segments). */
    abstract fun insertOrUpdate(channelId: String)

    /** The same for several channels. */
    abstract fun insertOrUpdate(channelIds: List<String>)

    abstract fun deleteAllFromChannel(channelId: String)

    /** Sets the read status of every channel, e.g. none is being read after a reconnect. */
    abstract fun updateAllReadStatuses(readStatus: EkoChannelReadStatus)

    /** Sets whether the user is reading the channel now. */
    abstract fun updateReadStatus(channelId: String, readStatus: EkoChannelReadStatus)

    /** Sets up to which message segment the user read the channel on this device, when that is further. */
    abstract fun updateLocalReadToSegment(channelId: String, readToSegment: Int)
}
