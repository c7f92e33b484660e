/*
 * Loads the category list from the server. The stored access token becomes a bearer header, and
 * the server URL is read from the cache store. A client built for that URL then makes the request.
 */
package com.rallenor.rnrsdk.category.repository

import android.content.Context
import com.rallenor.common.cache_store.CacheStore
import com.rallenor.rnrsdk.auth.repository.AuthRepository
import com.rallenor.rnrsdk.category.api.ApiCategoryClient
import com.rallenor.rnrsdk.category.api.entity.RnRCategoryEntity
import retrofit2.Response
import timber.log.Timber

class RnRCategoryRepository(private val context: Context) {

    private val authRepository = AuthRepository(context)

    suspend fun apiGetCategory(): Response<List<RnRCategoryEntity>>{
        val token = authRepository.loadToken()
        val bearerToken = "Bearer ${token.accessToken}"

        val cacheStore = CacheStore(context)
        val result = ApiCategoryClient().getClient(cacheStore.loadServerUrl()).getCategory(bearerToken)
        // body() is null when the request failed, so this logs null in that case.
        Timber.d("result category: ${result.body()}")
        // Returned as is, so it can be wrapped in CategoryListStatus.CategoryListResponse to read
        // the list or the error.
        return result
    }

}
