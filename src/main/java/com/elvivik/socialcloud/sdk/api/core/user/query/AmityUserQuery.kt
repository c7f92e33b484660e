/*
 * Describes a paged listing of users. Builder collects a sort option that defaults to DISPLAYNAME,
 * build captures it, and query then asks GetUserPagingDataUseCase for a Flowable of PagingData.
 */
package com.elvivik.socialcloud.sdk.api.core.user.query

import androidx.paging.PagingData

import com.elvivik.socialcloud.sdk.api.core.user.search.AmityUserSortOption
import com.elvivik.socialcloud.sdk.model.core.user.AmityUser
import com.syvavia.ekosdk.internal.usecase.user.GetUserPagingDataUseCase

import io.reactivex.rxjava3.core.Flowable

class AmityUserQuery private constructor(
    private val sortOption: AmityUserSortOption,
    private val keyword: String?
) {
    fun query(): Flowable<PagingData<AmityUser>> {
        return GetUserPagingDataUseCase().execute(keyword, sortOption)
    }


    class Builder {

        private var keyword: String? = null

        private var sortOption: AmityUserSortOption = AmityUserSortOption.DISPLAYNAME

        fun sortBy(sortOption: AmityUserSortOption) = apply {
            this.sortOption = sortOption
        }

        /**
         * Builder never assigns keyword, so every query built here passes null for it, unlike
         * AmityUserSearch.
         */
        fun build(): AmityUserQuery {
            return AmityUserQuery(
                sortOption, keyword = keyword
            )
        }
    }
}
