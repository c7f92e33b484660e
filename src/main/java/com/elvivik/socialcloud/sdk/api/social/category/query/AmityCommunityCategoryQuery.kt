/*
 * Describes a paged query of community categories and runs it through CategoryRepository with a
 * sort option and a deletion filter. The builder starts with NAME order and isDeleted null. build
 * copies both values into an immutable query.
 */
package com.elvivik.socialcloud.sdk.api.social.category.query

import androidx.paging.PagingData
import com.elvivik.socialcloud.sdk.model.social.category.AmityCommunityCategory
import com.elvivik.socialcloud.sdk.social.data.category.CategoryRepository
import io.reactivex.rxjava3.core.Flowable

/** A query of the community categories, paged. */
class AmityCommunityCategoryQuery private constructor(
    private val sortBy: AmityCommunityCategorySortOption,
    private val isDeleted: Boolean?
) {

    fun query(): Flowable<PagingData<AmityCommunityCategory>> =
        CategoryRepository().getAllCategoriesPagingData(sortBy, isDeleted)

    class Builder internal constructor() {
        private var sortBy: AmityCommunityCategorySortOption = AmityCommunityCategorySortOption.NAME
        private var isDeleted: Boolean? = null

        fun sortBy(sortBy: AmityCommunityCategorySortOption): Builder = apply { this.sortBy = sortBy }

        /** false leaves deleted categories out; true (the default) includes them. */
        fun includeDeleted(includeDeleted: Boolean): Builder = apply {
            // Maps the flag onto the tri-state filter. Null means no filter on deletion, and false
            // asks for non-deleted categories only. The query never carries isDeleted true, and
            // calling includeDeleted(true) after false sets the filter back to null.
            isDeleted = if (includeDeleted) null else false
        }

        fun build(): AmityCommunityCategoryQuery = AmityCommunityCategoryQuery(sortBy, isDeleted)
    }
}
