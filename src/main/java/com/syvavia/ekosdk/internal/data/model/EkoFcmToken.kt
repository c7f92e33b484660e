/*
 * Holds one FCM push token under a fixed id; equality and hash depend on both id and token.
 */
package com.syvavia.ekosdk.internal.data.model

import com.google.common.base.Objects

class EkoFcmToken(
        val token: String
) {
    /**
     * Same id for every instance unless reassigned.
     */
    var id: String = "SINGLETON_FCM_TOKEN_ID"

    override fun equals(o: Any?): Boolean {
        if (o == null) return false
        if (this === o) return true
        if (javaClass != o.javaClass) return false
        val eko = o as EkoFcmToken?
        return Objects.equal(id, eko!!.id) && Objects.equal(token, eko.token)
    }

    override fun hashCode(): Int {
        return Objects.hashCode(id, token)
    }
}
