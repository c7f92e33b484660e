/*
 * Fetches the signed-in user's social token from the app server, writes it as the single row under
 * the fixed id, and reads that row back; clear and merge fit the generic unique repository to this
 * one field.
 */
package com.syvavia.core.model.auth.amitysctoken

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

class AuthAmitySCTokenRepository @Inject constructor(
    private val database: AuthAmitySCTokenDatabase,
    private val httpStore: AuthAmitySCTokenHttpStore
) : UniqueRepository<AuthAmitySCToken>(database) {

    // Stores the token from the server response, then reads the stored entity back.
    fun freshAmitySCToken(cp: ClientProperties, httpEndpoint: String): Single<AuthAmitySCToken> =
        httpStore.requestToken(
            endpoint = AuthEndpoint.FETCH_AMITY_SOCIAL_TOKEN.fullAddress(httpEndpoint),
            deviceID = cp.deviceId(),
            deviceType = cp.deviceType(),
            appId = cp.appId(),
            deviceVersion = cp.deviceVersion(),
            deviceModel = cp.deviceModel()
        ).flatMapCompletable {
            // The JSON keys are the entity's property names, so the answer's "token" becomes
            // accessToken; the fixed id means each fetch overwrites the previous row, and an
            // answer without "token" fails the Single.
            val json = JSONObject().apply {
                put(CommonField.Id.fieldName, "this_entity_has_no_id")
                put(AuthAmitySCToken::accessToken.name, it["token"].asString)
            }
            createOrUpdate(json)
        }.andThen(database.currentAmitySCToken().toSingle())

    fun currentAmitySCToken(): Maybe<AuthAmitySCToken> = database.currentAmitySCToken()

    override fun clear(): Completable = database.clear()

    /**
     * Passes the stored token as the fallback for the accessToken key.
     */
    override fun merge(entity: AuthAmitySCToken, json: JSONObject): AuthAmitySCToken {
        entity.accessToken = json.merge(AuthAmitySCToken::accessToken, entity.accessToken)
        return entity
    }

    override fun arrayClass(): Class<Array<AuthAmitySCToken>> = Array<AuthAmitySCToken>::class.java
    override fun objectClass(): Class<AuthAmitySCToken> = AuthAmitySCToken::class.java
}
