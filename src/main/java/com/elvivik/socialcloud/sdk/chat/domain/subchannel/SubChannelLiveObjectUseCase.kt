/*
 * Adapts the generic LiveObjectUseCase to sub-channels. It hands the base class a new
 * SubChannelRepository, which maps SubChannelEntity records to AmitySubChannel models, and it
 * reports the SUB_CHANNEL tombstone type. composeModel returns null for every model it receives.
 */
package com.elvivik.socialcloud.sdk.chat.domain.subchannel

import com.elvivik.socialcloud.sdk.chat.data.subchannel.SubChannelRepository
import com.elvivik.socialcloud.sdk.model.chat.subchannel.AmitySubChannel
import com.syvavia.ekosdk.AmityObjectRepository
import com.syvavia.ekosdk.internal.SubChannelEntity
import com.syvavia.ekosdk.internal.TombstoneModelType
import com.syvavia.ekosdk.internal.usecase.LiveObjectUseCase

internal class SubChannelLiveObjectUseCase : LiveObjectUseCase<SubChannelEntity, AmitySubChannel>() {
    override fun createRepository(): AmityObjectRepository<SubChannelEntity, AmitySubChannel> {
        return SubChannelRepository()
    }

    override fun tombstoneModelType(): TombstoneModelType {
        return TombstoneModelType.SUB_CHANNEL
    }

    override fun composeModel(model: AmitySubChannel): AmitySubChannel? {
        return null
    }
}
