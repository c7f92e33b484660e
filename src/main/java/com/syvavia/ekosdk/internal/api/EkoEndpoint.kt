/*
 * Resolves the HTTP, socket and MQTT server URLs from the local database and falls back to the SG
 * endpoints of AmityEndpoint when no row is stored.
 */
package com.syvavia.ekosdk.internal.api

import com.elvivik.socialcloud.sdk.api.core.endpoint.AmityEndpoint
import com.syvavia.ekosdk.internal.data.EkoDatabase
import com.syvavia.ekosdk.internal.data.model.EkoHttpUrl
import com.syvavia.ekosdk.internal.data.model.EkoMqttUrl
import com.syvavia.ekosdk.internal.data.model.EkoSocketUrl

import io.reactivex.rxjava3.core.Flowable

object EkoEndpoint {
    private var cachedHttpUrl: String = ""
    private var cachedSocketUrl: String = ""
    private var cachedMqttUrl: String = ""

    /**
     * Blocks the caller until the DAO query finishes; an empty result yields the SG HTTP endpoint,
     * and the result is also stored in cachedHttpUrl.
     */
    fun getHttpUrl(): String {
        EkoDatabase.get().httpUrlDao().getCurrentHttpUrl()
            .defaultIfEmpty(EkoHttpUrl.create(AmityEndpoint.SG.httpEndpoint))
            .blockingGet()
            .httpUrl
            .also { cachedHttpUrl = it }
        return cachedHttpUrl
    }

    /**
     * Applies no SG fallback and only maps each emitted row to its URL string.
     */
    fun observeHttpUrl(): Flowable<String> {
        return EkoDatabase.get().httpUrlDao().observeCurrentHttpUrl().map { it.httpUrl }
    }

    /**
     * Uses the same blocking lookup as getHttpUrl, defaulting to the SG socket endpoint.
     */
    fun getSocketUrl(): String {
        EkoDatabase.get().socketUrlDao().getCurrentSocketUrl()
            .defaultIfEmpty(EkoSocketUrl.create(AmityEndpoint.SG.socketEndpoint))
            .blockingGet()
            .socketUrl
            .also { cachedSocketUrl = it }
        return cachedSocketUrl
    }

    /**
     * Uses the same blocking lookup, defaulting to the SG MQTT endpoint.
     */
    fun getMqttUrl(): String {
        EkoDatabase.get().mqttUrlDao().getCurrentMqttUrl()
            .defaultIfEmpty(EkoMqttUrl.create(AmityEndpoint.SG.mqttEndpoint))
            .blockingGet()
            .mqttUrl
            .also { cachedMqttUrl = it }
        return cachedMqttUrl
    }
}
