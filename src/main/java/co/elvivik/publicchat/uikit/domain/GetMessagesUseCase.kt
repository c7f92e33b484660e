/*
 * Queries the paged messages of one channel through the SDK message repository. The sort order is
 * picked by the stackFromEnd flag.
 */
package co.elvivik.publicchat.uikit.domain

import androidx.paging.ExperimentalPagingApi
import androidx.paging.PagingData
import co.elvivik.publicchat.uikit.domain.base.AmityUseCase
import com.elvivik.socialcloud.sdk.api.chat.AmityChatClient
import com.elvivik.socialcloud.sdk.api.chat.message.query.AmityMessageQuerySortOption
import com.elvivik.socialcloud.sdk.model.chat.message.AmityMessage
import io.reactivex.rxjava3.core.Flowable

class GetMessagesUseCase : AmityUseCase {

    @ExperimentalPagingApi
    fun execute(channelId: String, stackFromEnd: Boolean): Flowable<PagingData<AmityMessage>> {
        // true selects FIRST_CREATED and false selects LAST_CREATED. The chosen option is fixed
        // when the query is built, so a different order needs a new call to execute.
        val sortOption = if (stackFromEnd) {
            AmityMessageQuerySortOption.FIRST_CREATED
        } else {
            AmityMessageQuerySortOption.LAST_CREATED
        }
        return AmityChatClient.newMessageRepository()
            .getMessages(channelId)
            .sortBy(sortOption)
            .build()
            .query()
    }
}
