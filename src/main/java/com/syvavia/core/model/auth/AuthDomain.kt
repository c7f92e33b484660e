package com.syvavia.core.model.auth

import com.syvavia.common.api.IdentifiableEntity
import com.google.gson.annotations.SerializedName

/**
 * A sign-in domain offered on the sign-in screen (start-up configuration "domains" entry).
 */
class AuthDomain(
    @SerializedName("id")
    override var _id: String = "this_entity_has_no_id"
) : IdentifiableEntity {

    var name: String? = ""
    var domainId: String? = null

    /** The id sent with the credentials; the entry's own id when it names none. */
    fun requireDomainId(): String = domainId?.takeUnless { it.isEmpty() } ?: _id

    fun requireName(): String = name ?: ""

    override fun toString(): String = requireName()
}
