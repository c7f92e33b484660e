/*
 * Holds a Baidu push token record: the API key plus token, user and channel ids, compared and
 * hashed over all five fields.
 */
package com.syvavia.ekosdk.internal.data.model

import com.google.common.base.Objects

class EkoBaiduToken(
        val apiKey: String
) {
    /**
     * Every instance starts with this same id, so all of them share one key unless it is
     * reassigned.
     */
    var id: String = "SINGLETON_BAIDU_TOKEN"
    var token: String? = null
    var userId: String? = null
    var channelId: String? = null

    override fun equals(o: Any?): Boolean {
        if (o == null) return false
        if (this === o) return true
        if (javaClass != o.javaClass) return false
        val that = o as EkoBaiduToken?
        return Objects.equal(id, that!!.id) && Objects.equal(token, that.token) &&
                Objects.equal(userId, that.userId) && Objects.equal(channelId, that.channelId) &&
                Objects.equal(apiKey, that.apiKey)
    }

    override fun hashCode(): Int {
        return Objects.hashCode(id, token, userId, channelId, apiKey)
    }
}
