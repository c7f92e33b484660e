/*
 * Fetches startup auth data for the given client properties and rewrites the local domain, region
 * and global login-option stores from it. execute pulls the JSON once, and save fans it out to
 * three separate Completables through mergeArray, so they are subscribed together and the sync
 * fails if any one of them fails. Regions are the only part that reads before writing. The
 * previously active region is captured before that store is cleared, then used to flag the
 * matching endpoint in the new data as active.
 */
package com.syvavia.core.domain.auth

import com.syvavia.core.ClientProperties
import com.syvavia.core.model.auth.AuthGlobalConfig
import com.syvavia.core.model.auth.AuthRegion

import io.reactivex.Completable
import io.reactivex.Single
import io.reactivex.schedulers.Schedulers

import javax.inject.Inject

import org.json.JSONArray
import org.json.JSONObject

class AuthStartupParamsSync @Inject constructor(
    private val authDomain: AuthDomain
) {

    /**
     * JSON keys read from the startup payload; default and active are also written back into each
     * endpoint object.
     */
    object Key {
        const val Domains = "domains"
        const val Regions = "regions"
        const val Default = "default"
        const val Active = "active"
        const val GoogleSSOEnabled = "google_sso_shown"
        const val OneSSOEnabled = "one_sso_shown"
        const val IdpSSOEnabled = "idp_sso_shown"
        const val SAMLUrl = "saml_url"
        const val UsernamePasswordEnabled = "username_password_shown"
        const val SignUpEnabled = "sign_up_shown"
        const val ForgetPasswordEnabled = "forget_password_shown"
        const val Endpoint = "endpoint"
        const val Name = "name"
        const val Id = "id"
        const val Code = "code"
    }

    /**
     * All repository work, including the startup fetch, is subscribed on the IO scheduler.
     */
    fun execute(clientProperties: ClientProperties): Completable =
        authDomain.tokenRepository.startupDataSync(clientProperties)
            .flatMapCompletable { save(it) }
            .subscribeOn(Schedulers.io())

    private fun save(jsonObject: JSONObject): Completable =
        Completable.mergeArray(
            clearAndCreateDomains(jsonObject.optJSONArray(Key.Domains) ?: JSONArray()),
            clearAndCreateRegions(jsonObject.optJSONObject(Key.Regions) ?: JSONObject()),
            clearAndCreateSAMLConfig(jsonObject)
        )

    private fun clearAndCreateDomains(jsonArray: JSONArray): Completable =
        authDomain.domainRepository.clear()
            .andThen(authDomain.domainRepository.createOrUpdate(jsonArray))

    /**
     * Absent flags fall back to false, except username/password and forget-password, which default
     * to true; an absent saml_url becomes an empty string.
     */
    private fun clearAndCreateSAMLConfig(jsonObject: JSONObject): Completable =
        authDomain.globalRepository.createOrReplace(
            AuthGlobalConfig(
                googleSSOEnabled = jsonObject.optBoolean(Key.GoogleSSOEnabled),
                oneSSOEnabled = jsonObject.optBoolean(Key.OneSSOEnabled),
                samlUrl = jsonObject.optString(Key.SAMLUrl),
                idpSSOEnabled = jsonObject.optBoolean(Key.IdpSSOEnabled),
                usernamePasswordEnabled = jsonObject.optBoolean(Key.UsernamePasswordEnabled, true),
                signUpEnabled = jsonObject.optBoolean(Key.SignUpEnabled),
                forgetPasswordEnabled = jsonObject.optBoolean(Key.ForgetPasswordEnabled, true)
            )
        )

    private fun clearAndCreateRegions(jsonObject: JSONObject): Completable =
        authDomain.regionRepository.activeSingle()
            .onErrorReturnItem(AuthRegion())
            .flatMap { lastSignedRegion ->
                authDomain.regionRepository.clear()
                    .andThen(Single.just(lastSignedRegion))
            }
            .map { lastSignedRegion -> decorateRegionWithCustomValues(jsonObject, lastSignedRegion) }
            .flatMapCompletable { jsonArray ->
                authDomain.regionRepository.createOrUpdate(jsonArray)
            }

    private fun decorateRegionWithCustomValues(
        jsonObject: JSONObject,
        lastActiveRegion: AuthRegion
    ): JSONArray {

        // The endpoint objects are flagged in place, and this same array is returned for storage.
        val regionJsonArray = jsonObject.optJSONArray(Key.Endpoint) ?: JSONArray()

        decorateEndpointsArray(
            endpoints = regionJsonArray,
            defaultRegionId = jsonObject.optString(Key.Default).orEmpty(),
            lastActiveRegion = lastActiveRegion
        )

        return regionJsonArray
    }

    private fun decorateEndpointsArray(
        endpoints: JSONArray,
        defaultRegionId: String,
        lastActiveRegion: AuthRegion
    ) {
        // Example: default "eu", last active id "US", endpoints [{id:"eu"},{id:"x",code:"US"}]
        // marks the first default=true and the second active=true, because active matches on
        // either code or id. Entries that are not objects are skipped.
        for (position in 0 until endpoints.length()) {
            endpoints.optJSONObject(position)?.run {
                this.markRegionAsDefault(defaultRegionId)
                this.markRegionAsActive(lastActiveRegion.activeRegionReference(defaultRegionId))
            }
        }
    }

    private fun JSONObject.markRegionAsDefault(defaultRegionId: String) {
        if (this.optString(Key.Id) == defaultRegionId) {
            this.put(Key.Default, true)
        }
    }

    private fun JSONObject.markRegionAsActive(activeRegionReference: String) {
        if (this.optString(Key.Code) == activeRegionReference ||
            this.optString(Key.Id) == activeRegionReference
        ) {
            this.put(Key.Active, true)
        }
    }

    // Falls back to the default region when no region was stored (placeholder id)
    private fun AuthRegion.activeRegionReference(defaultRegionId: String): String {
        return if (this._id != "this_entity_has_no_id") {
            this._id
        } else {
            defaultRegionId
        }
    }
}
