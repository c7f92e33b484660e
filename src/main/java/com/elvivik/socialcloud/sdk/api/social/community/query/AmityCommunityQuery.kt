package com.elvivik.socialcloud.sdk.api.social.community.query

import androidx.paging.PagingData
import com.elvivik.socialcloud.sdk.model.social.community.AmityCommunity
import com.elvivik.socialcloud.sdk.model.social.community.AmityCommunityFilter
import com.elvivik.socialcloud.sdk.social.domain.community.CommunityQueryUseCase
import io.reactivex.rxjava3.core.Flowable

/**
 * Asynchronous API for querying a community.
 *
 * Builder pattern is used for building query object. Call "query" function to make a query call once
 * the query builder has been created via Builder.
 *
 * Example:
 *
 * ```
 * AmityCommunityQuery.Builder()
 *     .withKeyword("keyword")
 *     .filter(AmityCommunityFilter.ALL)
 *     .includeDeleted(true)
 *     .categoryId("categoryId")
 *     .sortBy(AmityCommunitySortOption.DISPLAY_NAME)
 *     .build()
 *     .query()
 * ```
 * */
@Suppress("KDocUnresolvedReference", "unused")
class AmityCommunityQuery private constructor(
    private val keyword: String,
    private val categoryId: String,
    private val filter: AmityCommunityFilter,
    private val sortBy: AmityCommunitySortOption,
    private val isDeleted: Boolean?
) {

    /**
     * Query community to retrieve a list of Community objects and
     * sort it based on preference
     *
     * @return list of communities
     */
    fun query(): Flowable<PagingData<AmityCommunity>> {
        val useCase = CommunityQueryUseCase()
        // The arguments are positional, so their order must match the use case's parameter order.
        return useCase.execute(keyword, categoryId, filter, sortBy, isDeleted)
    }

    class Builder {
        private var keyword: String? = null
        private var categoryId: String? = null
        /**
         * When unset, the filter is ALL and the sort is by display name.
         */
        private var filter: AmityCommunityFilter = AmityCommunityFilter.ALL
        private var sortBy: AmityCommunitySortOption =
            AmityCommunitySortOption.DISPLAY_NAME
        private var isDeleted: Boolean? = null

        /**
         * Set a keyword for community search query
         *
         * @param keyword
         */
        fun withKeyword(keyword: String): Builder {
            this.keyword = keyword
            return this
        }

        /**
         * Set a category ID to see user's community in that category
         *
         * @param categoryId
         */
        fun categoryId(categoryId: String): Builder {
            this.categoryId = categoryId
            return this
        }

        /**
         * Set a membership filter for the community query
         *
         * @param filter user membership for community (MEMBER/NOT_MEMBER/ALL)
         */
        fun filter(filter: AmityCommunityFilter): Builder {
            this.filter = filter
            return this
        }

        fun includeDeleted(includeDeleted: Boolean): Builder {
            // Passing true resets to null, which is the same as never calling this. Only false
            // sends a value.
            isDeleted = when (includeDeleted) {
                true -> null
                false -> false
            }
            return this
        }

        fun sortBy(sortBy: AmityCommunitySortOption): Builder {
            this.sortBy = sortBy
            return this
        }

        /**
         * Build a AmityCommunityQuery object
         *
         * @return AmityCommunityQuery
         * */
        fun build(): AmityCommunityQuery {
            // A missing keyword or category becomes an empty string, so the use case never
            // receives null for them.
            return AmityCommunityQuery(
                keyword ?: "",
                categoryId ?: "",
                filter,
                sortBy,
                isDeleted
            )
        }
    }
}
