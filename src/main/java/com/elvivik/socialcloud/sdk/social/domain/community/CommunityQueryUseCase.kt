/*
 * Passes the search arguments straight to CommunityRepository's paged community query and returns
 * its stream of pages unchanged, adding no checks or defaults.
 */
package com.elvivik.socialcloud.sdk.social.domain.community

import androidx.paging.PagingData
import com.elvivik.socialcloud.sdk.api.social.community.query.AmityCommunitySortOption
import com.elvivik.socialcloud.sdk.model.social.community.AmityCommunity
import com.elvivik.socialcloud.sdk.model.social.community.AmityCommunityFilter
import com.elvivik.socialcloud.sdk.social.data.community.CommunityRepository
import io.reactivex.rxjava3.core.Flowable

internal class CommunityQueryUseCase {

    /**
     * isDeleted may be null and reaches the repository as null.
     */
    fun execute(
        keyword: String,
        categoryId: String,
        filter: AmityCommunityFilter,
        sortBy: AmityCommunitySortOption,
        isDeleted: Boolean?
    ): Flowable<PagingData<AmityCommunity>> =
        CommunityRepository().getCommunityPagingData(keyword, categoryId, filter, sortBy, isDeleted)
}
