package co.elvivik.publicchat.uikit.domain

import co.elvivik.publicchat.uikit.domain.base.AmityUseCase
import com.elvivik.socialcloud.sdk.api.chat.AmityChatClient
import com.elvivik.socialcloud.sdk.model.chat.message.AmityMessage
import io.reactivex.rxjava3.core.Flowable

class GetMessageUseCase : AmityUseCase {

    /**
     * The live message: emits it again on each edit, reaction or deletion.
     */
    fun execute(messageId: String): Flowable<AmityMessage> {
        return AmityChatClient.newMessageRepository().getMessage(messageId)
    }
}
