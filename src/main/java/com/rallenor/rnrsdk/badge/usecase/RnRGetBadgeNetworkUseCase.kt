/*
 * Forwards a category id to RnRBadgeRepository and returns its response unchanged, after logging
 * it.
 */
package com.rallenor.rnrsdk.badge.usecase

import android.content.Context
import com.rallenor.rnrsdk.badge.api.entity.RnRBadgeBody
import com.rallenor.rnrsdk.badge.repository.RnRBadgeRepository
import retrofit2.Response
import timber.log.Timber

class RnRGetBadgeNetworkUseCase(private val context: Context) {
    private val rnrBadgeRepository = RnRBadgeRepository(context)

    suspend fun execute(cateId:String): Response<RnRBadgeBody> {
        val response = rnrBadgeRepository.apiGetBadge(cateId)
        // raw() logs the underlying HTTP response's status and URL, and the next line logs the
        // parsed body.
        Timber.d("response badge: ${response.raw()}")
        Timber.d("result badge: ${response.body()}")
        return response
    }
}
