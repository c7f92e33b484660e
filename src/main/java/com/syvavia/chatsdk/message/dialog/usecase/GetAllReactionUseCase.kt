/*
 * Opens a paged stream of every reaction on one message through the chat client's message
 * repository and converts it to an RxJava 2 Flowable for callers.
 */
package com.syvavia.chatsdk.message.dialog.usecase

import androidx.paging.PagingData
import co.elvivik.rxbridge.toRx2
import com.elvivik.socialcloud.sdk.api.chat.AmityChatClient
import com.elvivik.socialcloud.sdk.model.core.reaction.AmityReaction
import io.reactivex.Flowable

class GetAllReactionUseCase {

  fun execute(messageId: String): Flowable<PagingData<AmityReaction>> {
    val stream =
      AmityChatClient.newMessageRepository().getReactions(messageId).build().query()
    return stream.toRx2()
  }
}
