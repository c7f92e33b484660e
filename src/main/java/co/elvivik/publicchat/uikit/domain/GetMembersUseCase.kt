/*
 * Builds a paged query over one channel's membership, narrowed to users whose membership status is
 * MEMBER.
 */
package co.elvivik.publicchat.uikit.domain

import androidx.paging.PagingData
import co.elvivik.publicchat.uikit.domain.base.AmityUseCase
import com.elvivik.socialcloud.sdk.api.chat.AmityChatClient
import com.elvivik.socialcloud.sdk.api.chat.member.query.AmityChannelMembership
import com.elvivik.socialcloud.sdk.model.chat.member.AmityChannelMember
import io.reactivex.rxjava3.core.Flowable

class GetMembersUseCase : AmityUseCase {

    /**
     * The channel's current members (not those who left or were banned), paged.
     */
    fun execute(channelId: String): Flowable<PagingData<AmityChannelMember>> {
        // The query builder is configured with a search keyword and the membership filter, then
        // built. query() turns it into a Flowable of PagingData pages.
        return AmityChatClient.newChannelRepository()
            .membership(channelId)
            .searchMembers("")
            .membershipFilter(listOf(AmityChannelMembership.MEMBER))
            .build()
            .query()
    }
}
