/*
 * Saves a fetched sub-channel list by mapping it to entities and writing them through the local
 * store once the Completable is subscribed.
 */
package com.elvivik.socialcloud.sdk.chat.data.subchannel

import com.elvivik.socialcloud.sdk.common.QueryPersister
import com.syvavia.ekosdk.internal.api.dto.SubChannelListDto

import io.reactivex.rxjava3.core.Completable

class SubChannelQueryPersister : QueryPersister<SubChannelListDto>() {
    override fun persist(dto: SubChannelListDto): Completable {
        return SubChannelLocalDataStore().saveSubChannels(
            SubChannelEntityMapper().map(dto.subChannels)
        )
    }
}
