package com.syvavia.ekosdk.internal.mediator

import androidx.paging.ExperimentalPagingApi
import androidx.paging.LoadType
import androidx.paging.PagingState
import androidx.paging.RemoteMediator
import com.syvavia.ekosdk.internal.keycreator.DynamicQueryStreamKeyCreator
import com.syvavia.ekosdk.internal.paging.QueryStreamStore
import com.syvavia.ekosdk.internal.token.QueryStreamQueryToken
import io.reactivex.Completable
import io.reactivex.Flowable
import io.reactivex.Single
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Fills one query stream from the server for a paged list: the first page on refresh (replacing
 * the stream's ids), the next pages on append. A subclass makes the requests of its query,
 * stores each answer ([persistResponse]) and says which ids it holds ([convertResponseToQueryToken]);
 * the ids go to `amity_paging_id` under the key of [dynamicQueryStreamKeyCreator] and [nonce], where
 * the paging DAO of the list reads them. [provideReactorPublisher] gives the objects created while
 * the list is shown (e.g. new messages), which DynamicQueryStreamPagerCreator adds to the stream.
 */
@OptIn(ExperimentalPagingApi::class)
abstract class DynamicQueryStreamMediator<ENTITY : Any, DTO : Any, MODEL : Any>(
    val nonce: Int,
    val dynamicQueryStreamKeyCreator: DynamicQueryStreamKeyCreator
) : RemoteMediator<Int, ENTITY>() {

    abstract fun provideReactorPublisher(): Flowable<MODEL>

    abstract fun getFirstPageRequest(pageSize: Int): Single<DTO>

    abstract fun getFetchByTokenRequest(token: String): Single<DTO>

    abstract fun persistResponse(dto: DTO): Completable

    abstract fun convertResponseToQueryToken(dto: DTO): QueryStreamQueryToken

    /** Whether the list is fetched again from its first page even when its stream is stored. */
    open fun forceRefresh(): Boolean = false

    private val hash: Int
        get() = QueryStreamStore.hash(dynamicQueryStreamKeyCreator)

    override suspend fun initialize(): InitializeAction = withContext(Dispatchers.IO) {
        if (!forceRefresh() && QueryStreamStore.hasIds(hash, nonce)) {
            InitializeAction.SKIP_INITIAL_REFRESH
        } else {
            InitializeAction.LAUNCH_INITIAL_REFRESH
        }
    }

    override suspend fun load(loadType: LoadType, state: PagingState<Int, ENTITY>): MediatorResult =
        withContext(Dispatchers.IO) {
            try {
                when (loadType) {
                    LoadType.PREPEND -> MediatorResult.Success(endOfPaginationReached = true)
                    LoadType.REFRESH -> {
                        val dto = getFirstPageRequest(state.config.pageSize).blockingGet()
                        persistResponse(dto).blockingAwait()
                        val token = convertResponseToQueryToken(dto)
                        QueryStreamStore.replace(hash, nonce, token.ids)
                        QueryStreamStore.setNextToken(hash, nonce, token.next)
                        MediatorResult.Success(endOfPaginationReached = token.next == null)
                    }
                    LoadType.APPEND -> {
                        val next = QueryStreamStore.getNextToken(hash, nonce)
                        if (next == null) {
                            MediatorResult.Success(endOfPaginationReached = true)
                        } else {
                            val dto = getFetchByTokenRequest(next).blockingGet()
                            persistResponse(dto).blockingAwait()
                            val token = convertResponseToQueryToken(dto)
                            QueryStreamStore.append(hash, nonce, token.ids)
                            QueryStreamStore.setNextToken(hash, nonce, token.next)
                            MediatorResult.Success(endOfPaginationReached = token.next == null)
                        }
                    }
                }
            } catch (e: Exception) {
                MediatorResult.Error(e)
            }
        }

    /** Adds an object created while the list is shown to the front of the stream. */
    fun insertToStream(id: String) {
        QueryStreamStore.prepend(hash, nonce, id)
    }
}
