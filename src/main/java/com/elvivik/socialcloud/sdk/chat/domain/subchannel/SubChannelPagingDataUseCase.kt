/*
 * Exposes one channel's sub-channels as a Flowable of paging data. The main-sub-channel exclusion
 * and deleted filters go unchanged to a new SubChannelRepository.
 */
package com.elvivik.socialcloud.sdk.chat.domain.subchannel

import androidx.paging.PagingData

import com.elvivik.socialcloud.sdk.chat.data.subchannel.SubChannelRepository
import com.elvivik.socialcloud.sdk.model.chat.subchannel.AmitySubChannel

import io.reactivex.rxjava3.core.Flowable

internal class SubChannelPagingDataUseCase {

    fun execute(channelId: String, excludeMainSubChannel: Boolean, isDeleted: Boolean): Flowable<PagingData<AmitySubChannel>> {
        return SubChannelRepository().getSubChannelPagingData(channelId, excludeMainSubChannel, isDeleted)
    }

}
