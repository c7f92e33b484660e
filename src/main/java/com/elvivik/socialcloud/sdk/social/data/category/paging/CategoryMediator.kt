/*
 * Drives the category pager. It asks the server for the first page by size and later pages by
 * token, then stores each answer through CategoryQueryPersister. Each page's ids and tokens are
 * recorded under QUERY_ID and the same key the DAO queries. The RxJava 3 calls are converted with
 * toRx2 because this base class works with RxJava 2 types.
 */
package com.elvivik.socialcloud.sdk.social.data.category.paging

import co.elvivik.rxbridge.toRx2
import com.elvivik.socialcloud.sdk.api.social.category.query.AmityCommunityCategorySortOption
import com.elvivik.socialcloud.sdk.entity.social.category.CommunityCategoryEntity
import com.elvivik.socialcloud.sdk.infra.retrofit.request.QueryOptionsRequestParams
import com.elvivik.socialcloud.sdk.model.social.category.AmityCommunityCategory
import com.elvivik.socialcloud.sdk.social.data.category.CategoryQueryPersister
import com.elvivik.socialcloud.sdk.social.data.category.CategoryRemoteDataStore
import com.syvavia.ekosdk.internal.api.dto.EkoCommunityCategoryListDto
import com.syvavia.ekosdk.internal.mediator.DynamicQueryStreamMediator
import com.syvavia.ekosdk.internal.token.QueryStreamQueryToken
import io.reactivex.Completable
import io.reactivex.Flowable
import io.reactivex.Single

/** Fetches the pages of the community category list. */
internal class CategoryMediator(
    private val sortOption: AmityCommunityCategorySortOption,
    private val isDeleted: Boolean?
) : DynamicQueryStreamMediator<CommunityCategoryEntity, EkoCommunityCategoryListDto, AmityCommunityCategory>(
    CategoryPagingDao.QUERY_ID,
    CategoryKeyCreator(sortOption, isDeleted)
) {

    /**
     * No live source is given, so the list changes only through fetched pages.
     */
    override fun provideReactorPublisher(): Flowable<AmityCommunityCategory> = Flowable.empty()

    /**
     * The first page sends only the page size; later pages send only the token.
     */
    override fun getFirstPageRequest(pageSize: Int): Single<EkoCommunityCategoryListDto> =
        CategoryRemoteDataStore()
            .queryCategories(sortOption.apiKey, isDeleted, QueryOptionsRequestParams(limit = pageSize))
            .toRx2()

    override fun getFetchByTokenRequest(token: String): Single<EkoCommunityCategoryListDto> =
        CategoryRemoteDataStore()
            .queryCategories(sortOption.apiKey, isDeleted, QueryOptionsRequestParams(token = token))
            .toRx2()

    override fun persistResponse(dto: EkoCommunityCategoryListDto): Completable =
        CategoryQueryPersister().persist(dto).toRx2()

    /**
     * Links the page to the query key with the server's next and previous tokens. It also records
     * its category ids in answer order, dropping any category without an id.
     */
    override fun convertResponseToQueryToken(dto: EkoCommunityCategoryListDto): QueryStreamQueryToken =
        QueryStreamQueryToken(
            dynamicQueryStreamKeyCreator,
            dto.paging?.next,
            dto.paging?.previous,
            dto.categories.mapNotNull { it.categoryId }
        )

    override fun forceRefresh(): Boolean = true
}
