/*
 * Creates a sub-channel by passing the channel id and display name to a new SubChannelRepository,
 * returning a Single of the created AmitySubChannel.
 */
package com.elvivik.socialcloud.sdk.chat.domain.subchannel

import com.elvivik.socialcloud.sdk.chat.data.subchannel.SubChannelRepository
import com.elvivik.socialcloud.sdk.model.chat.subchannel.AmitySubChannel

import io.reactivex.rxjava3.core.Single

internal class SubChannelCreateUseCase {

    fun execute(channelId: String, displayName: String): Single<AmitySubChannel> {
        return SubChannelRepository().createSubChannel(channelId, displayName)
    }
}
