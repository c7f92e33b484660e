/*
 * Picks the paged reaction source for one message. With a null reaction name it uses
 * GetAllReactionUseCase, and otherwise it uses GetReactionUseCase for that name. Both are returned
 * as a Flowable of PagingData.
 */
package com.syvavia.chatsdk.message.dialog

import androidx.paging.PagingData
import co.elvivik.publicchat.uikit.presentation.base.AmityViewModel
import com.elvivik.socialcloud.sdk.model.core.reaction.AmityReaction
import com.syvavia.chatsdk.message.dialog.usecase.GetAllReactionUseCase
import com.syvavia.chatsdk.message.dialog.usecase.GetReactionUseCase
import io.reactivex.Flowable

class UserReactionsViewModel(val messageId: String) : AmityViewModel {

    fun getReactions(reactionName: String? = null): Flowable<PagingData<AmityReaction>> =
        if (reactionName == null) {
            GetAllReactionUseCase().execute(messageId)
        } else {
            GetReactionUseCase().execute(messageId, reactionName)
        }

}
