/*
 * Feeds the local friend list from the server. Paging calls load, which works out an offset from
 * the pages already shown, fetches that many users and stores them locally. It reports the end
 * once a page comes back short. Prepend is never needed because a refresh starts from the first
 * item.
 */
package co.elvivik.publicchat.uikit.data.user.repository

import android.content.Context
import androidx.paging.ExperimentalPagingApi
import androidx.paging.LoadType
import androidx.paging.PagingState
import androidx.paging.RemoteMediator
import co.elvivik.publicchat.uikit.data.user.model.UserWithFriendship
import co.elvivik.publicchat.uikit.data.user.repository.datastore.local.UserLocalDataStore
import co.elvivik.publicchat.uikit.data.user.repository.datastore.remote.UserRemoteDataStore
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Pages the current user's friends (matching [keyword]) from the server into the local store; the
 * local list orders them by name.
 */
@ExperimentalPagingApi
class FriendshipRemoteMediator(
    private val context: Context,
    private val accessToken: String,
    private val keyword: String?
) : RemoteMediator<Int, UserWithFriendship>() {

    override suspend fun load(loadType: LoadType, state: PagingState<Int, UserWithFriendship>): MediatorResult {
        val skip = when (loadType) {
            LoadType.REFRESH -> 0
            LoadType.PREPEND -> return MediatorResult.Success(endOfPaginationReached = true)
            // Example: with pageSize 20 and two pages of 20 already loaded, the server is asked
            // from skip 40.
            LoadType.APPEND -> state.pages.sumOf { it.data.size }
        }
        val limit = state.config.pageSize
        return try {
            val count = withContext(Dispatchers.IO) {
                val users = UserRemoteDataStore().fetchUsers(context, accessToken, keyword, skip, limit).blockingGet()
                UserLocalDataStore().insertUsers(context, users).blockingAwait()
                users.size()
            }
            // A short page ends the list: asking for 20 and getting 12 gives
            // endOfPaginationReached true, while getting exactly 20 asks again.
            MediatorResult.Success(endOfPaginationReached = count < limit)
        } catch (e: Exception) {
            MediatorResult.Error(e)
        }
    }
}
