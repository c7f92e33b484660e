/*
 * Fetches the badges for a category, using the stored access token as a Bearer header and the
 * stored server URL.
 */
package com.rallenor.rnrsdk.badge.repository

import android.content.Context
import com.rallenor.common.cache_store.CacheStore
import com.rallenor.rnrsdk.auth.repository.AuthRepository
import com.rallenor.rnrsdk.badge.api.ApiBadgeClient
import com.rallenor.rnrsdk.badge.api.entity.RnRBadgeBody
import retrofit2.Response
import timber.log.Timber

class RnRBadgeRepository(private val context: Context) {

    private val authRepository = AuthRepository(context)

    suspend fun apiGetBadge(cateId: String): Response<RnRBadgeBody> {
        // If no token is saved, this header is just "Bearer " with an empty token.
        val authToken = "Bearer ${authRepository.loadToken().accessToken}"
        val cacheStore = CacheStore(context)
        val client = ApiBadgeClient().getClient(cacheStore.loadServerUrl())

        // The last two arguments are always sent as null.
        val result = client.getBadge(
            authToken,
            cateId,
            null, null
        )

        Timber.d("result badge: ${result.body()}")

        return result
    }
}
