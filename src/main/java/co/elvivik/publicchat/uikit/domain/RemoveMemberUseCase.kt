/*
 * Removes a single user from one channel's membership through the chat SDK.
 */
package co.elvivik.publicchat.uikit.domain

import co.elvivik.publicchat.uikit.domain.base.AmityUseCase
import com.elvivik.socialcloud.sdk.api.chat.AmityChatClient
import io.reactivex.rxjava3.core.Completable

class RemoveMemberUseCase : AmityUseCase {

    /**
     * Removes one user from the channel's members.
     */
    fun execute(channelId: String, userId: String): Completable {
        // removeMembers takes a list, so the one id is wrapped in a single-element list.
        return AmityChatClient.newChannelRepository()
            .membership(channelId)
            .removeMembers(listOf(userId))
    }
}
