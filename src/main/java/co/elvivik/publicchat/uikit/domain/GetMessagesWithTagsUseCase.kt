/*
 * Performs the same paged channel message query as GetMessagesUseCase, narrowed with includingTags
 * so that it requests messages carrying the given tags.
 */
package co.elvivik.publicchat.uikit.domain

import androidx.paging.ExperimentalPagingApi
import androidx.paging.PagingData
import co.elvivik.publicchat.uikit.domain.base.AmityUseCase
import com.elvivik.socialcloud.sdk.api.chat.AmityChatClient
import com.elvivik.socialcloud.sdk.api.chat.message.query.AmityMessageQuerySortOption
import com.elvivik.socialcloud.sdk.model.chat.message.AmityMessage
import com.elvivik.socialcloud.sdk.model.core.tag.AmityTags
import io.reactivex.rxjava3.core.Flowable

class GetMessagesWithTagsUseCase : AmityUseCase {

    @ExperimentalPagingApi
    fun execute(channelId: String, stackFromEnd: Boolean, tags: AmityTags): Flowable<PagingData<AmityMessage>> {
        // The stackFromEnd mapping matches GetMessagesUseCase: true gives FIRST_CREATED and false
        // gives LAST_CREATED.
        val sortOption = if (stackFromEnd) {
            AmityMessageQuerySortOption.FIRST_CREATED
        } else {
            AmityMessageQuerySortOption.LAST_CREATED
        }
        // Tags and sort order are both set on the builder before build(). Changing either one
        // needs a new call to execute and a new subscription.
        return AmityChatClient.newMessageRepository()
            .getMessages(channelId)
            .includingTags(tags)
            .sortBy(sortOption)
            .build()
            .query()
    }
}
