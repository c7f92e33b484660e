/*
 * Feeds the directory with friends instead of SDK users. getPagingData maps each page of the
 * friendship use case to directory users and drops rows whose friendship is not accepted. The
 * constant paging key keeps this subscription under its own name.
 */
package co.elvivik.publicchat.uikit.presentation.friend

import androidx.paging.ExperimentalPagingApi
import androidx.paging.PagingData
import androidx.paging.filter
import androidx.paging.map
import co.elvivik.publicchat.uikit.data.user.model.Status
import co.elvivik.publicchat.uikit.domain.friend.GetFriendshipUseCase
import co.elvivik.publicchat.uikit.presentation.directory.DirectoryFragment
import co.elvivik.publicchat.uikit.presentation.directory.adapter.AmityDirectoryUser
import co.elvivik.publicchat.uikit.presentation.directory.adapter.DirectoryUser
import io.reactivex.Flowable

/**
 * The directory over the signed-in user's friends (the kit server's accepted friendships), e.g. to
 * pick whom to add to a channel. Built like a [DirectoryFragment], through [Builder].
 */
class FriendDirectoryFragment : DirectoryFragment() {

    class Builder : DirectoryFragment.Builder() {

        companion object {
            fun builder() = Builder()
        }

        /**
         * Reuses the base builder's arguments, so this fragment is configured the same way as a
         * plain directory.
         */
        override fun build(): FriendDirectoryFragment {
            val fragment = FriendDirectoryFragment()
            fragment.arguments = arguments()
            return fragment
        }
    }

    /**
     * Filtering happens per page, so a loaded page may show fewer rows, or none at all. The
     * friend's id, name and avatar url go straight into the directory user.
     */
    @ExperimentalPagingApi
    override fun getPagingData(keyword: String?): Flowable<PagingData<DirectoryUser>> =
        GetFriendshipUseCase().execute(requireContext(), keyword)
            .map { page ->
                page.filter { it.friendship.status == Status.Accepted }
                    .map<_, DirectoryUser> { AmityDirectoryUser(it.get_id(), it.displayName, it.avatarUrl) }
            }

    override fun getPagingDataKey(): String = GET_FRIEND_PAGING_DATA_KEY

    private companion object {
        const val GET_FRIEND_PAGING_DATA_KEY = "GET_FRIEND_PAGING_DATA_KEY"
    }
}
