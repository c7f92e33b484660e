/*
 * Binds the edit screen to one message id fixed at construction: [getMessages] streams that
 * message and [editMessage] saves a new text under the same id.
 */
package co.elvivik.publicchat.uikit.presentation.message

import co.elvivik.publicchat.uikit.domain.EditMessageUseCase
import co.elvivik.publicchat.uikit.domain.GetMessageUseCase
import co.elvivik.publicchat.uikit.presentation.base.AmityViewModel
import com.elvivik.socialcloud.sdk.model.chat.message.AmityMessage
import io.reactivex.rxjava3.core.Completable
import io.reactivex.rxjava3.core.Flowable

/**
 * The message being edited, and saving its new text.
 */
class EditMessageViewModel(private val messageId: String) : AmityViewModel {

    /**
     * Builds a new use case on each call, so every call gives an independent stream.
     */
    fun getMessages(): Flowable<AmityMessage> = GetMessageUseCase().execute(messageId)

    fun editMessage(text: String): Completable = EditMessageUseCase().execute(messageId, text)
}
