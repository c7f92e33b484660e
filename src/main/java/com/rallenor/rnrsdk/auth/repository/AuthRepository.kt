/*
 * Keeps the access and refresh tokens in a CacheStore and sends the session-registration request
 * to the server URL held in that same store. saveToken writes both tokens, loadToken reads them
 * back, and clearToken wipes them through clearRegister. apiRegister reads the server URL again on
 * every call.
 */
package com.rallenor.rnrsdk.auth.repository

import android.content.Context
import com.rallenor.common.cache_store.CacheStore
import com.rallenor.rnrsdk.auth.api.ApiAuthClient
import com.rallenor.rnrsdk.auth.api.dto.auth_session.AuthSessionDto
import com.rallenor.rnrsdk.auth.api.entity.AuthSessionEntity
import com.rallenor.rnrsdk.auth.data.AuthTokenModel
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import retrofit2.Response

class AuthRepository(private val context: Context) {
    private val cacheStore = CacheStore(context)
    fun saveToken(authTokenModel: AuthTokenModel) {
        cacheStore.saveAccessToken(authTokenModel.accessToken)
        cacheStore.saveRefreshToken(authTokenModel.refreshToken)
    }

    /**
     * A token that is not stored comes back as an empty string, not null, so callers always get a
     * model, even before saveToken has run.
     */
    fun loadToken(): AuthTokenModel {
        return AuthTokenModel(
            cacheStore.loadAccessToken() ?: "",
            cacheStore.loadRefreshToken() ?: ""
        )
    }

    fun clearToken() {
        cacheStore.clearRegister()
    }

    suspend fun apiRegister(apiKey: String, authSessionDto: AuthSessionDto): Response<AuthSessionEntity> {
        // Building the client and sending the request run on the IO dispatcher, and a new client
        // is built for each call.
        return withContext(Dispatchers.IO) {
            val client = ApiAuthClient().getClient(cacheStore.loadServerUrl())
            client.authSession(apiKey, authSessionDto)
        }
    }
}
