/*
 * Fetches a push notification access token over HTTP, sending device details from
 * ClientProperties, and stores it through the inherited createOrUpdate as a JSON object. It then
 * emits whatever the database holds. The database and HTTP store are injected. Reads and clears go
 * straight to the database, while merge and the class tokens serve the base repository.
 */
package com.syvavia.core.model.auth.amitypushnotitoken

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

class AuthAmityPushNotiTokenRepository @Inject constructor(
    private val database: AuthAmityPushNotiTokenDatabase,
    private val httpStore: AuthAmityPushNotiTokenHttpStore
) : UniqueRepository<AuthAmityPushNotiToken>(database) {

    // Stores the token from the server response, then reads the stored entity back.
    fun freshAmityPushNotiToken(cp: ClientProperties, httpEndpoint: String): Single<AuthAmityPushNotiToken> =
        httpStore.requestToken(
            endpoint = AuthEndpoint.FETCH_AMITY_PUSH_NOTIFICATION_TOKEN.fullAddress(httpEndpoint),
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
                put(
                    AuthAmityPushNotiToken::accessToken.name,
                    it["token"].asString
                )
            }
            // The read below is subscribed only after this write completes. If the read finds
            // nothing, toSingle errors with NoSuchElementException.
            createOrUpdate(json)
        }.andThen(database.currentAmityPushNotiToken().toSingle())

    fun currentAmityPushNotiToken(): Maybe<AuthAmityPushNotiToken> = database.currentAmityPushNotiToken()

    override fun clear(): Completable = database.clear()

    /**
     * Only accessToken is taken from the JSON; the existing entity keeps its _id.
     */
    override fun merge(entity: AuthAmityPushNotiToken, json: JSONObject): AuthAmityPushNotiToken {
        entity.accessToken = json.merge(AuthAmityPushNotiToken::accessToken, entity.accessToken)
        return entity
    }

    /**
     * Class tokens the base repository uses for arrays and single entities of this type.
     */
    override fun arrayClass(): Class<Array<AuthAmityPushNotiToken>> = Array<AuthAmityPushNotiToken>::class.java
    override fun objectClass(): Class<AuthAmityPushNotiToken> = AuthAmityPushNotiToken::class.java
}
