/*
 * Builds a paged, live query of chat channels through the SDK channel repository and returns it as
 * a Flowable of PagingData for a paging list.
 */
package co.elvivik.publicchat.uikit.domain

import androidx.paging.ExperimentalPagingApi
import androidx.paging.PagingData
import co.elvivik.publicchat.uikit.domain.base.AmityUseCase
import com.elvivik.socialcloud.sdk.api.chat.AmityChatClient
import com.elvivik.socialcloud.sdk.model.chat.channel.AmityChannel
import com.elvivik.socialcloud.sdk.model.chat.channel.AmityChannelFilter
import io.reactivex.rxjava3.core.Flowable

class GetChannelsUseCase : AmityUseCase {

    @ExperimentalPagingApi
    fun execute(): Flowable<PagingData<AmityChannel>> {
        // Only COMMUNITY and CONVERSATION channel types are requested, and the MEMBER channel
        // filter is applied before the query is built.
        return AmityChatClient.newChannelRepository()
            .getChannels()
            .types(listOf(
                AmityChannel.Type.COMMUNITY,
                AmityChannel.Type.CONVERSATION))
            .filter(AmityChannelFilter.MEMBER)
            .build()
            .query()
    }
}
