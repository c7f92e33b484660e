/*
 * Produces the channel members that can be mentioned. It reuses GetMembersUseCase's paged stream
 * for the channel and removes the signed-in user from every page.
 */
package co.elvivik.publicchat.uikit.domain

import androidx.paging.ExperimentalPagingApi
import androidx.paging.PagingData
import androidx.paging.filter
import co.elvivik.publicchat.uikit.domain.base.AmityUseCase
import com.elvivik.socialcloud.sdk.api.core.AmityCoreClient
import com.elvivik.socialcloud.sdk.model.chat.member.AmityChannelMember
import io.reactivex.rxjava3.core.Flowable

class GetMentionsUseCase : AmityUseCase {

    @ExperimentalPagingApi
    fun execute(channelId: String): Flowable<PagingData<AmityChannelMember>> {
        return GetMembersUseCase()
            .execute(channelId)
            .map {
                // Each member's user id is compared with AmityCoreClient.getUserId(). A member
                // with no user gives null, and it stays in the page as long as the current id is
                // not null.
                it.filter { channelMember ->
                    channelMember.getUser()?.getUserId() != AmityCoreClient.getUserId()
                }
            }
    }
}
