/*
 * Fetches the account's network list over REST and reads the stored networks back. fetchNetworks
 * only returns the raw JSON and stores nothing itself.
 */
package com.syvavia.core.model.auth.network

import com.syvavia.common.UniqueRepository
import com.syvavia.core.model.auth.AuthEndpoint
import com.google.gson.JsonObject
import io.reactivex.Flowable
import io.reactivex.Single
import javax.inject.Inject

class AuthNetworkRepository @Inject constructor(
    private val database: AuthNetworkDatabase,
    private val httpStore: AuthNetworkHttpStore
) : UniqueRepository<AuthNetwork>(database) {

    override fun objectClass() = AuthNetwork::class.java

    override fun arrayClass() = Array<AuthNetwork>::class.java

    /**
     * The token is sent as "Bearer <token>" in the Authorization header, so token abc goes out as
     * "Bearer abc".
     */
    fun fetchNetworks(httpEndpoint: String, token: String): Single<JsonObject> =
        httpStore.fetchNetworks(AuthEndpoint.FETCH_NETWORKS.fullAddress(httpEndpoint), "Bearer $token")

    fun allFlowable(): Flowable<List<AuthNetwork>> = database.all()
}
