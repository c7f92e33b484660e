package com.elvivik.socialcloud.sdk.chat.domain.channel.participation

import com.elvivik.socialcloud.sdk.chat.data.channel.reader.ChannelReaderRepository
import com.elvivik.socialcloud.sdk.log.AmityLog
import io.reactivex.rxjava3.schedulers.Schedulers

/**
 * The user stops reading the channel with the given id: fire and forget,
 * a failure is only logged.
 */
internal class StopReadingChannelParticipationUseCase {

    fun execute(channelId: String) {
        ChannelReaderRepository().stopReading(channelId)
            .subscribeOn(Schedulers.io())
            .subscribe({}, { AmityLog.tag("AmityReading").e(it, "stop reading %s failed", channelId) })
    }
}
