/*
 * Fetches paged users for a channel, keyword and role list through GetUsersUseCase, then converts
 * each page's AmityUser entries into DirectoryUser items for the directory list.
 */
package co.elvivik.publicchat.uikit.presentation.directory

import androidx.paging.ExperimentalPagingApi
import androidx.paging.PagingData
import androidx.paging.map
import co.elvivik.publicchat.uikit.domain.GetUsersUseCase
import co.elvivik.publicchat.uikit.presentation.base.AmityViewModel
import co.elvivik.publicchat.uikit.presentation.directory.adapter.AmityDirectoryUser
import co.elvivik.publicchat.uikit.presentation.directory.adapter.DirectoryUser
import com.elvivik.socialcloud.sdk.model.core.user.AmityUser
import io.reactivex.rxjava3.core.Flowable

class DirectoryViewModel : AmityViewModel {

    @ExperimentalPagingApi
    fun getUsers(channelId: String?, keyword: String?, roles: List<String>): Flowable<PagingData<DirectoryUser>> =
        GetUsersUseCase().execute(channelId, keyword, roles)
            .map {
                mapUsers(it)
            }

    /**
     * Wraps every user of each page in AmityDirectoryUser.
     */
    private fun mapUsers(data: PagingData<AmityUser>): PagingData<DirectoryUser> = data.map(::AmityDirectoryUser)
}
