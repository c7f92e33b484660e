package co.elvivik.publicchat.uikit.data.user.repository

import android.content.Context
import androidx.paging.ExperimentalPagingApi
import androidx.paging.LoadType
import androidx.paging.PagingState
import androidx.paging.RemoteMediator
import co.elvivik.publicchat.uikit.data.user.repository.datastore.local.api.AmityQueryParams
import co.elvivik.publicchat.uikit.data.user.repository.datastore.local.api.AmityQueryParamsDao
import io.reactivex.Single
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Loads a server list page by page (by position: skip, limit) into the local store. Each page's
 * rows are kept as [PARAMS] in [tableName] under [primaryKeys], so the local paging source can list
 * them in the server's order. A refresh first drops the rows kept for the query; the list ends when
 * a page comes back shorter than asked.
 */
@ExperimentalPagingApi
abstract class PositionalRemoteMediator<ENTITY : Any, PARAMS : AmityQueryParams, DAO : AmityQueryParamsDao<PARAMS>>(
    val context: Context,
    private val dao: DAO
) : RemoteMediator<Int, ENTITY>() {

    /** Fetches [limit] rows from [skip] and stores what they point to; answers the rows. */
    abstract fun fetch(skip: Int, limit: Int): Single<Array<PARAMS>>

    abstract fun tableName(): String

    abstract fun primaryKeys(): Map<String, String>

    override suspend fun load(loadType: LoadType, state: PagingState<Int, ENTITY>): MediatorResult {
        val skip = when (loadType) {
            LoadType.REFRESH -> 0
            LoadType.PREPEND -> return MediatorResult.Success(endOfPaginationReached = true)
            LoadType.APPEND -> state.pages.sumOf { it.data.size }
        }
        val limit = state.config.pageSize
        return try {
            val rows = withContext(Dispatchers.IO) {
                if (loadType == LoadType.REFRESH) {
                    dao.deleteParamsAfterIndex(context, tableName(), primaryKeys(), 0).blockingAwait()
                }
                val fetched = fetch(skip, limit).blockingGet()
                dao.insertParams(fetched).blockingAwait()
                fetched
            }
            MediatorResult.Success(endOfPaginationReached = rows.size < limit || rows.any { it.endOfPage })
        } catch (e: Exception) {
            MediatorResult.Error(e)
        }
    }
}
