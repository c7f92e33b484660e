/*
 * Keeps a single RnR token in the local database and refreshes it over HTTP. freshRnRToken sends
 * the caller's access token to the FETCH_RNR_TOKEN address and wraps the response's token field in
 * JSON. It writes that JSON through createOrUpdate, and only after the write completes does it
 * read the stored record back. Callers therefore receive the persisted copy rather than the raw
 * response.
 */
package com.syvavia.core.model.auth.rnrtoken

import com.syvavia.common.CommonField
import com.syvavia.common.UniqueRepository
import com.syvavia.common.extension.merge
import com.syvavia.core.model.auth.AuthEndpoint

import io.reactivex.Completable
import io.reactivex.Maybe
import io.reactivex.Single

import javax.inject.Inject

import org.json.JSONObject

class AuthRnRTokenRepository @Inject constructor(private val database: AuthRnRTokenDatabase, private val httpStore: AuthRnRTokenHttpStore) : UniqueRepository<AuthRnRToken>(database) {
    override fun arrayClass() = Array<AuthRnRToken>::class.java

    override fun objectClass() = AuthRnRToken::class.java

    /**
     * Only accessToken is taken from incoming JSON; the entity's id is left as it is here.
     */
    override fun merge(entity: AuthRnRToken, json: JSONObject) = entity.apply {
        accessToken = json.merge(AuthRnRToken::accessToken, accessToken)
    }

    override fun clear(): Completable = database.clear()

    fun currentRnRToken(): Maybe<AuthRnRToken> = database.currentRnRToken()

    fun freshRnRToken(ekoAccessToken: String, httpEndpoint: String): Single<AuthRnRToken> = httpStore.requestToken(AuthEndpoint.FETCH_RNR_TOKEN.fullAddress(httpEndpoint), ekoAccessToken)
            .flatMapCompletable {
                JSONObject().apply {
                    // Uses the same id as the no-argument constructor, so each fetch writes to the
                    // one record under that id.
                    put(CommonField.Id.fieldName, "this_entity_has_no_id")
                    put("accessToken", it["token"].asString)
                }.let { json ->
                    createOrUpdate(json)
                }
            }
            .andThen(currentRnRToken().toSingle())
}
