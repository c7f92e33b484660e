/*
 * Reads and writes community categories in the user database: saving entities, fetching them by
 * id, exposing a paging source for sorted listings, and streaming the newest category for a live
 * query. Each method gets the database through UserDatabase.get() when its work runs.
 */
package com.elvivik.socialcloud.sdk.social.data.category

import androidx.paging.PagingSource
import com.elvivik.socialcloud.sdk.api.social.category.query.AmityCommunityCategorySortOption
import com.elvivik.socialcloud.sdk.entity.social.category.CommunityCategoryEntity
import com.syvavia.ekosdk.internal.data.UserDatabase
import com.syvavia.ekosdk.internal.keycreator.DynamicQueryStreamKeyCreator
import io.reactivex.rxjava3.core.Completable
import io.reactivex.rxjava3.core.Flowable
import io.reactivex.rxjava3.schedulers.Schedulers
import org.joda.time.DateTime

internal class CategoryLocalDataStore {
    fun saveCategories(categories: List<CommunityCategoryEntity>): Completable {
        // Nothing is written until the returned Completable is subscribed.
        return Completable.fromAction {
            UserDatabase.get().categoryDao().save(categories)
        }
    }

    fun getCategories(categoryIds: List<String>): List<CommunityCategoryEntity> {
        var categories: List<CommunityCategoryEntity> = emptyList()
        // Runs the lookup on the io scheduler but blocks the caller until it finishes; when no row
        // matches, the initial empty list is returned.
        Completable.fromCallable {
            val categoryDao = UserDatabase.get().categoryDao()
            val categoriesNow: List<CommunityCategoryEntity> = categoryDao.getByIdsNow(categoryIds)
            if (categoriesNow.isNotEmpty()) {
                categories = categoriesNow
            }
        }.subscribeOn(Schedulers.io()).blockingAwait()
        return categories
    }

    fun getCategoryPagingSource(
        sortOption: AmityCommunityCategorySortOption,
        isDeleted: Boolean?
    ): PagingSource<Int, CommunityCategoryEntity> {
        return UserDatabase.get().categoryPagingDao()
            .getCategoryPagingSource(sortOption, isDeleted)
    }

    fun getLatestCategory(
        isDeleted: Boolean?,
        dynamicQueryStreamKeyCreator: DynamicQueryStreamKeyCreator,
        nonce: Int
    ): Flowable<CommunityCategoryEntity> {
        return UserDatabase.get().categoryDao()
            .getLatestCategory(isDeleted, dynamicQueryStreamKeyCreator.toMap().hashCode(), nonce, DateTime.now())
    }
}
