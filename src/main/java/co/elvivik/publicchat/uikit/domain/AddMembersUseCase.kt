/*
 * Adds a batch of users to one channel's membership through the chat SDK and returns the SDK's
 * Completable for that request.
 */
package co.elvivik.publicchat.uikit.domain

import co.elvivik.publicchat.uikit.domain.base.AmityUseCase
import com.elvivik.socialcloud.sdk.api.chat.AmityChatClient
import io.reactivex.rxjava3.core.Completable

class AddMembersUseCase : AmityUseCase {

    /**
     * Adds the users to the channel's members.
     */
    fun execute(channelId: String, userIds: List<String>): Completable {
        return AmityChatClient.newChannelRepository()
            .membership(channelId)
            .addMembers(userIds)
    }
}
