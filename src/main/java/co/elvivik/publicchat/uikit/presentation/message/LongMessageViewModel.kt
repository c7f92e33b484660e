/*
 * Streams the one message whose id was given at construction, for the screen that shows it in
 * full, through a new use case per call.
 */
package co.elvivik.publicchat.uikit.presentation.message

import co.elvivik.publicchat.uikit.domain.GetMessageUseCase
import co.elvivik.publicchat.uikit.presentation.base.AmityViewModel
import com.elvivik.socialcloud.sdk.model.chat.message.AmityMessage
import io.reactivex.rxjava3.core.Flowable

/**
 * The message shown in full.
 */
class LongMessageViewModel(private val messageId: String) : AmityViewModel {

    fun getMessages(): Flowable<AmityMessage> = GetMessageUseCase().execute(messageId)
}
