/*
 * A Realm model for one url in a message, with its preview flag and fetched preview meta. Equality
 * and hashing both use all three fields, and a null field matches only another null field.
 */
package com.syvavia.chatsdk

import com.syvavia.Models.UrlMeta
import io.realm.RealmObject

open class AmityUrl : RealmObject() {

    var url: String? = null
    var showPreview: Boolean? = null
    var meta: UrlMeta? = null

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false

        other as AmityUrl

        if (url != other.url) return false
        if (showPreview != other.showPreview) return false
        if (meta != other.meta) return false

        return true
    }

    override fun hashCode(): Int {
        // Fields are combined with the usual multiplier of 31, and a null field contributes 0.
        var result = url?.hashCode() ?: 0
        result = 31 * result + (showPreview?.hashCode() ?: 0)
        result = 31 * result + (meta?.hashCode() ?: 0)
        return result
    }

}
