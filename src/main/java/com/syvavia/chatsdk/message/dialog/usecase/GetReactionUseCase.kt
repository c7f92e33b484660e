/*
 * Opens a paged stream of one message's reactions, narrowed on the query builder to a single
 * reaction name before build(), and converts it to an RxJava 2 Flowable.
 */
package com.syvavia.chatsdk.message.dialog.usecase

import androidx.paging.PagingData
import co.elvivik.rxbridge.toRx2
import com.elvivik.socialcloud.sdk.api.chat.AmityChatClient
import com.elvivik.socialcloud.sdk.model.core.reaction.AmityReaction
import io.reactivex.Flowable

class GetReactionUseCase {

  fun execute(messageId: String, reactionName: String): Flowable<PagingData<AmityReaction>> {
    val stream =
      AmityChatClient.newMessageRepository().getReactions(messageId)
        .reactionName(reactionName)
        .build()
        .query()
    return stream.toRx2()
  }
}
