/*
 * Returns a paged stream of users in one of two ways. With a channel id, it searches that
 * channel's members by keyword and roles; without one, it lists all users sorted by display name.
 * Both branches then filter each loaded page locally. A user is kept only when the keyword is null
 * or empty, or when it occurs in the user's display name, ignoring case.
 */
package co.elvivik.publicchat.uikit.domain

import androidx.paging.ExperimentalPagingApi
import androidx.paging.PagingData
import androidx.paging.filter
import androidx.paging.map
import co.elvivik.publicchat.uikit.domain.base.AmityUseCase
import com.elvivik.socialcloud.sdk.api.chat.AmityChatClient
import com.elvivik.socialcloud.sdk.api.chat.member.query.AmityChannelMembership
import com.elvivik.socialcloud.sdk.api.core.AmityCoreClient
import com.elvivik.socialcloud.sdk.api.core.user.search.AmityUserSortOption
import com.elvivik.socialcloud.sdk.model.core.user.AmityUser
import io.reactivex.rxjava3.core.Flowable

class GetUsersUseCase : AmityUseCase {

    @ExperimentalPagingApi
    fun execute(channelId: String?, keyword: String?, roles: List<String>): Flowable<PagingData<AmityUser>> {
        return if (channelId != null) {
            // The server search receives an empty string when keyword is null, and membership is
            // limited to MEMBER.
            AmityChatClient.newChannelRepository().membership(channelId)
                .searchMembers(keyword ?: "")
                .roles(roles)
                .membershipFilter(listOf(AmityChannelMembership.MEMBER))
                .build()
                .query()
                .map {
                    // Each member is unwrapped to its user before filtering. Example: keyword "an"
                    // keeps "Anna" and "Dan" but drops a user whose display name is null or lacks
                    // the text.
                    it.map { channelMember -> channelMember.getUser()!! }
                        .filter { user ->
                            keyword.isNullOrEmpty() || user.getDisplayName()?.contains(keyword, true) == true
                        }
                }
        } else {
            // This branch ignores roles. The keyword check runs only on pages already loaded, so a
            // page can hold fewer users than were fetched.
            AmityCoreClient.newUserRepository()
                .getUsers()
                .sortBy(AmityUserSortOption.DISPLAYNAME)
                .build()
                .query()
                .map {
                    it.filter { user ->
                        keyword.isNullOrEmpty() || user.getDisplayName()?.contains(keyword, true) == true
                    }
                }
        }
    }
}
