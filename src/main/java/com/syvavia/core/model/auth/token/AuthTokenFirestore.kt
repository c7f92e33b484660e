/*
 * Reads the startup configuration from Firestore. It queries the config collection for this app's
 * id and for versions at or below the client's, then emits the newest matching document's value
 * parsed as JSON.
 */
package com.syvavia.core.model.auth.token

import com.syvavia.core.ClientProperties
import com.google.firebase.firestore.FirebaseFirestore
import com.google.firebase.firestore.Query
import com.google.firebase.firestore.QuerySnapshot

import io.reactivex.Single
import io.reactivex.SingleEmitter

import org.json.JSONObject

class AuthTokenFirestore {
    /**
     * Bridges the Firestore task's success and failure listeners into a Single, which emits
     * exactly one result or error.
     */
    fun syncStartupData(clientProperties: ClientProperties): Single<JSONObject> =
            Single.create { emitter ->
                startupQuery(clientProperties)
                        .get()
                        .addOnSuccessListener { snapshot -> onSyncSucceed(snapshot, emitter) }
                        .addOnFailureListener { exception -> emitter.onError(exception) }
            }

    private fun onSyncSucceed(snapshot: QuerySnapshot, emitter: SingleEmitter<JSONObject>) {
        // When no document matches, the result is a NullPointerException. Otherwise the first
        // document is the highest version, because the query sorts by version in descending order.
        if (snapshot.documents.isEmpty()) emitter.onError(NullPointerException())
        else snapshot.documents.first().get(Key.VALUE.abbr).toString().let { JSONObject(it) }.let { emitter.onSuccess(it) }
    }

    private fun startupQuery(clientProperties: ClientProperties) =
            FirebaseFirestore.getInstance()
                    .collection(Key.CONFIG.abbr)
                    .whereEqualTo(Key.APP_ID.abbr, clientProperties.appId())
                    .whereLessThanOrEqualTo(Key.VERSION.abbr, appVersion(clientProperties))
                    .orderBy(Key.VERSION.abbr, Query.Direction.DESCENDING)

    /**
     * Convert client version to int
     */
    private fun appVersion(clientProperties: ClientProperties) =
            try {
                // Each dot-separated part is padded to two digits, so "1.2.3" becomes "010203" and
                // then 10203; a part of 100 or more adds three digits instead.
                clientProperties.apiVersion()
                        .splitToSequence(".")
                        .joinToString("") { String.format("%02d", it.toInt()) }
                        .toInt()
            } catch (e: NumberFormatException) {
                // Reached when a part is not numeric or the joined digits overflow Int, which
                // makes the version filter match every document.
                Int.MAX_VALUE
            }

    private enum class Key(val abbr: String) {
        CONFIG("startup_config"),
        APP_ID("android_deprecated_app_id"),
        VERSION("version"),
        VALUE("value")
    }
}
