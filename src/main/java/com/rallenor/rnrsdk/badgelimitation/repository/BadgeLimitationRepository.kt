/*
 * Fetches a badge's limitation from the server. Each call loads the stored token, turns it into a
 * bearer header and reads the server URL from a new CacheStore. It then builds a fresh client for
 * that URL and sends the request.
 */
package com.rallenor.rnrsdk.badgelimitation.repository

import android.content.Context
import com.rallenor.common.cache_store.CacheStore
import com.rallenor.rnrsdk.auth.repository.AuthRepository
import com.rallenor.rnrsdk.badgelimitation.api.ApiBadgeLimitationClient
import com.rallenor.rnrsdk.badgelimitation.api.entity.BadgeLimitationEntity
import retrofit2.Response

class BadgeLimitationRepository(private val context: Context) {

    private var authRepository = AuthRepository(context)

    suspend fun getBadgeLimitation(badgeId: String) :  Response<BadgeLimitationEntity>  {
        val token = authRepository.loadToken()
        val bearerToken = "Bearer ${token.accessToken}"

        val cacheStore = CacheStore(context)
        // The Response comes back unchecked, so callers must test isSuccessful and handle the
        // error body themselves.
        return ApiBadgeLimitationClient().getClient(cacheStore.loadServerUrl()).getBadgeLimitation(bearerToken, badgeId)
    }

}
