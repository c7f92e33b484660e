/*
 * Deletes one chat message by its id through the SDK message repository and returns a Completable
 * that reports whether the delete succeeded.
 */
package co.elvivik.publicchat.uikit.domain

import co.elvivik.publicchat.uikit.domain.base.AmityUseCase
import com.elvivik.socialcloud.sdk.api.chat.AmityChatClient
import io.reactivex.rxjava3.core.Completable

class DeleteMessageUseCase : AmityUseCase {

    fun execute(messageId: String): Completable {
        return AmityChatClient.newMessageRepository()
            .deleteMessage(messageId)
    }
}
