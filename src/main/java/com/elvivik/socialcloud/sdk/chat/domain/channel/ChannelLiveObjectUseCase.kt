/*
 * Plugs channels into the generic live-object use case: ChannelRepository supplies the data, and
 * tombstones are tracked under the CHANNEL model type.
 */
package com.elvivik.socialcloud.sdk.chat.domain.channel

import com.elvivik.socialcloud.sdk.chat.data.channel.ChannelRepository
import com.elvivik.socialcloud.sdk.model.chat.channel.AmityChannel
import com.syvavia.ekosdk.AmityObjectRepository
import com.syvavia.ekosdk.internal.EkoChannelEntity
import com.syvavia.ekosdk.internal.TombstoneModelType
import com.syvavia.ekosdk.internal.usecase.LiveObjectUseCase

/** The live channel. */
internal class ChannelLiveObjectUseCase : LiveObjectUseCase<EkoChannelEntity, AmityChannel>() {

    override fun createRepository(): AmityObjectRepository<EkoChannelEntity, AmityChannel> = ChannelRepository()

    override fun tombstoneModelType(): TombstoneModelType = TombstoneModelType.CHANNEL

    /**
     * Returns null for every channel; the model passed in is not used.
     */
    override fun composeModel(model: AmityChannel): AmityChannel? = null
}
