package com.elvivik.socialcloud.sdk.chat.domain.subchannel

import com.elvivik.socialcloud.sdk.chat.data.subchannel.SubChannelRepository
import io.reactivex.rxjava3.core.Completable

/** Deletes a sub-channel (topic); a hard delete also removes it from this device for good. */
internal class SubChannelDeleteUseCase {

    fun execute(subChannelId: String, hardDelete: Boolean): Completable =
        SubChannelRepository().deleteSubChannel(subChannelId, hardDelete)
}
