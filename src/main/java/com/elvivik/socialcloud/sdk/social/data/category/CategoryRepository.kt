/*
 * Serves community categories to callers as public models, reading from the local store and
 * mapping each entity through CategoryModelMapper. Listing pairs a CategoryMediator with a
 * database paging source built from the same sort and deletion filter.
 */
package com.elvivik.socialcloud.sdk.social.data.category

import androidx.paging.PagingConfig
import androidx.paging.PagingData
import co.elvivik.rxbridge.toRx3
import com.elvivik.socialcloud.sdk.api.social.category.query.AmityCommunityCategorySortOption
import com.elvivik.socialcloud.sdk.model.social.category.AmityCommunityCategory
import com.elvivik.socialcloud.sdk.social.data.category.paging.CategoryMediator
import com.syvavia.ekosdk.EkoObjectRepository
import com.syvavia.ekosdk.internal.keycreator.DynamicQueryStreamKeyCreator
import com.syvavia.ekosdk.internal.paging.DynamicQueryStreamPagerCreator
import io.reactivex.rxjava3.core.Flowable

class CategoryRepository : EkoObjectRepository() {
    fun getCategories(categoryIds: List<String>): List<AmityCommunityCategory> {
        // Blocks until the local lookup completes; an empty lookup yields an empty list.
        return CategoryLocalDataStore().getCategories(categoryIds).map {
            CategoryModelMapper().map(it)
        }
    }

    fun getAllCategoriesPagingData(
        sortOption: AmityCommunityCategorySortOption,
        isDeleted: Boolean?
    ): Flowable<PagingData<AmityCommunityCategory>> {
        val pagerCreator = DynamicQueryStreamPagerCreator(
            PagingConfig(pageSize = 15, enablePlaceholders = true),
            mediator = CategoryMediator(sortOption, isDeleted),
            pager = {
                CategoryLocalDataStore().getCategoryPagingSource(sortOption, isDeleted)
            },
            modelMapper = CategoryModelMapper()
        )
        return pagerCreator.create().toRx3()
    }

    fun getLatestCategory(isDeleted: Boolean?, dynamicQueryStreamKeyCreator: DynamicQueryStreamKeyCreator, nonce: Int): Flowable<AmityCommunityCategory> {
        // Each entity emitted by the local stream is converted to the public model as it arrives.
        return CategoryLocalDataStore().getLatestCategory(isDeleted, dynamicQueryStreamKeyCreator, nonce).map {
            CategoryModelMapper().map(it)
        }
    }
}
