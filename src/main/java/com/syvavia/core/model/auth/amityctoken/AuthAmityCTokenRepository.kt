/*
 * Fetches an access token over HTTP, sending device details from ClientProperties, and stores it
 * through the inherited createOrUpdate as a JSON object. It then emits whatever the database
 * holds. The database and HTTP store are injected. Reads and clears go straight to the database,
 * while merge and the class tokens serve the base repository.
 */
package com.syvavia.core.model.auth.amityctoken

import com.syvavia.common.CommonField
import com.syvavia.common.UniqueRepository
import com.syvavia.common.extension.merge
import com.syvavia.core.ClientProperties
import com.syvavia.core.model.auth.AuthEndpoint
import io.reactivex.Completable
import io.reactivex.Maybe
import io.reactivex.Single
import org.json.JSONObject
import javax.inject.Inject

class AuthAmityCTokenRepository @Inject constructor(
    private val database: AuthAmityCTokenDatabase,
    private val httpStore: AuthAmityCTokenHttpStore
) : UniqueRepository<AuthAmityCToken>(database) {

    // Stores the token from the server response, then reads the stored entity back.
    fun freshAmityCToken(cp: ClientProperties, httpEndpoint: String): Single<AuthAmityCToken> =
        httpStore.requestToken(
            endpoint = AuthEndpoint.FETCH_AMITY_CHAT_TOKEN.fullAddress(httpEndpoint),
            deviceID = cp.deviceId(),
            deviceType = cp.deviceType(),
            appId = cp.appId(),
            deviceVersion = cp.deviceVersion(),
            deviceModel = cp.deviceModel()
        ).flatMapCompletable {
            // The id is the same constant as the entity default, so every fetch writes under one
            // id.
            val json = JSONObject().apply {
                put(CommonField.Id.fieldName, "this_entity_has_no_id")
                put(AuthAmityCToken::accessToken.name, it["token"].asString)
            }
            // The read below is subscribed only after this write completes. If the read finds
            // nothing, toSingle errors with NoSuchElementException.
            createOrUpdate(json)
        }.andThen(database.currentAmityCToken().toSingle())

    fun currentAmityCToken(): Maybe<AuthAmityCToken> = database.currentAmityCToken()

    override fun clear(): Completable = database.clear()

    /**
     * Only accessToken is taken from the JSON; the existing entity keeps its _id.
     */
    override fun merge(entity: AuthAmityCToken, json: JSONObject): AuthAmityCToken {
        entity.accessToken = json.merge(AuthAmityCToken::accessToken, entity.accessToken)
        return entity
    }

    override fun arrayClass(): Class<Array<AuthAmityCToken>> = Array<AuthAmityCToken>::class.java
    override fun objectClass(): Class<AuthAmityCToken> = AuthAmityCToken::class.java
}
