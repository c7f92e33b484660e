/*
 * Replaces the text of an existing message by first looking it up with GetMessageUseCase and then
 * applying an edit built from the message's text data.
 */
package co.elvivik.publicchat.uikit.domain

import co.elvivik.publicchat.uikit.domain.base.AmityUseCase
import com.elvivik.socialcloud.sdk.model.chat.message.AmityMessage
import io.reactivex.rxjava3.core.Completable

class EditMessageUseCase : AmityUseCase {

    /**
     * Only the first emission of the lookup is used, so later updates are ignored. If the stream
     * ends without a value, firstOrError fails the Completable and no edit is sent.
     */
    fun execute(messageId: String,text: String): Completable {
        return GetMessageUseCase()
            .execute(messageId)
            .firstOrError()
            .flatMapCompletable {
                ((it.data as AmityMessage.Data.TEXT)
                    .edit()
                    .text(text)
                    .build()
                    .apply())
            }
    }
}
