package com.syvavia.ekosdk.internal.usecase.post

import androidx.paging.PagingData
import com.elvivik.socialcloud.sdk.core.data.reaction.ReactionRepository
import com.elvivik.socialcloud.sdk.model.core.reaction.AmityReaction
import com.elvivik.socialcloud.sdk.model.core.reaction.AmityReactionReferenceType
import io.reactivex.rxjava3.core.Flowable

/** The paged list of the reactions on an object, of one name (or of all, for an empty name). */
internal class ReactionPagingDataUseCase {

    fun execute(referenceType: AmityReactionReferenceType, referenceId: String, reactionName: String): Flowable<PagingData<AmityReaction>> =
        ReactionRepository().getReactionPagingData(referenceType, referenceId, reactionName.ifEmpty { null })
}
