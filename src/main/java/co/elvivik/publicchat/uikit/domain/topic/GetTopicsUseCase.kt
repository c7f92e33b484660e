/*
 * Queries one chat channel's sub-channels and emits them as a paged Flowable of PagingData.
 */
package co.elvivik.publicchat.uikit.domain.topic

import androidx.paging.PagingData

import co.elvivik.publicchat.uikit.domain.base.AmityUseCase

import com.elvivik.socialcloud.sdk.api.chat.AmityChatClient
import com.elvivik.socialcloud.sdk.model.chat.subchannel.AmitySubChannel

import io.reactivex.rxjava3.core.Flowable

internal class GetTopicsUseCase : AmityUseCase {

    fun execute(channelId: String): Flowable<PagingData<AmitySubChannel>> {
        // The query is scoped to channelId and leaves out the main sub-channel.
        return AmityChatClient.newSubChannelRepository().getSubChannels()
            .channelId(channelId)
            .excludeMainSubChannel(true)
            .build()
            .query()
    }
}
