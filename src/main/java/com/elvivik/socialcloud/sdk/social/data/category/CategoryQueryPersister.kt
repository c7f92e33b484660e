/*
 * Writes one category page into the local store that the paging source reads.
 */
package com.elvivik.socialcloud.sdk.social.data.category

import com.elvivik.socialcloud.sdk.common.QueryPersister
import com.elvivik.socialcloud.sdk.core.data.file.FileEntityMapper
import com.elvivik.socialcloud.sdk.core.data.file.FileLocalDataStore
import com.syvavia.ekosdk.internal.api.dto.EkoCommunityCategoryListDto
import io.reactivex.rxjava3.core.Completable

/** Stores a page of categories and their avatar files. */
internal class CategoryQueryPersister : QueryPersister<EkoCommunityCategoryListDto>() {

    /**
     * Avatar files are saved first. Because andThen stops at the first error, the categories are
     * saved only if the file save succeeds.
     */
    override fun persist(dto: EkoCommunityCategoryListDto): Completable {
        return FileLocalDataStore().saveFiles(FileEntityMapper().map(dto.files))
            .andThen(CategoryLocalDataStore().saveCategories(CategoryEntityMapper().map(dto.categories)))
    }
}
