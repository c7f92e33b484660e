/*
 * Describes a paged user search: the repository sets the keyword through the internal setter,
 * callers may change the sort, and build fixes both for query. query feeds the same use case as
 * AmityUserQuery.
 */
package com.elvivik.socialcloud.sdk.api.core.user.search

import androidx.paging.PagingData

import com.elvivik.socialcloud.sdk.model.core.user.AmityUser
import com.syvavia.ekosdk.internal.usecase.user.GetUserPagingDataUseCase

import io.reactivex.rxjava3.core.Flowable

class AmityUserSearch private constructor(
    private val keyword: String?,
    private val sortOption: AmityUserSortOption
) {
    fun query(): Flowable<PagingData<AmityUser>> {
        return GetUserPagingDataUseCase().execute(keyword, sortOption)
    }

    class Builder {

        private var keyword: String? = null

        /**
         * Defaults to DISPLAYNAME, the alphabetical sort, when sortBy is never called.
         */
        private var sortOption: AmityUserSortOption = AmityUserSortOption.DISPLAYNAME

        internal fun keyword(keyword: String) = apply {
            this.keyword = keyword
        }

        fun sortBy(sortOption: AmityUserSortOption) = apply {
            this.sortOption = sortOption
        }

        fun build(): AmityUserSearch {
            return AmityUserSearch(keyword, sortOption)
        }
    }

}
