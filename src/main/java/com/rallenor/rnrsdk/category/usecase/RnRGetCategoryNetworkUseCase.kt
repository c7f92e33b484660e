/*
 * Passes the category request to the repository, logs the body and returns the Response unchanged
 * for the caller to check.
 */
package com.rallenor.rnrsdk.category.usecase

import com.rallenor.rnrsdk.category.api.entity.RnRCategoryEntity
import com.rallenor.rnrsdk.category.repository.RnRCategoryRepository
import retrofit2.Response
import timber.log.Timber

class RnRGetCategoryNetworkUseCase(
    private val categoryRepository : RnRCategoryRepository
) {
    suspend fun execute(): Response<List<RnRCategoryEntity>> {
        val result = categoryRepository.apiGetCategory()
        Timber.d("result category: ${result.body()}")
        return result
    }


}
