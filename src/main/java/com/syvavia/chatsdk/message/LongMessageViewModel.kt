/*
 * Wraps the single-message use case so that LongMessageActivity can stream the message with the
 * given id.
 */
package com.syvavia.chatsdk.message

import co.elvivik.publicchat.uikit.domain.GetMessageUseCase
import co.elvivik.publicchat.uikit.presentation.base.AmityViewModel
import com.elvivik.socialcloud.sdk.model.chat.message.AmityMessage
import io.reactivex.rxjava3.core.Flowable

class LongMessageViewModel(
    private val messageId: String
): AmityViewModel {

    fun getMessages(): Flowable<AmityMessage> {
        return GetMessageUseCase().execute(messageId)
    }

}
