package com.syvavia.core.model.auth.network

import com.syvavia.common.api.IdentifiableEntity

/**
 * A network (workspace) the signed-in account belongs to, as the network list returns it.
 */
class AuthNetwork(
    override var _id: String = "this_entity_has_no_id"
) : IdentifiableEntity {
    var name: String? = ""
    var domain: String? = ""
    var avatar: String? = ""
    var isSuspended: Boolean = false
    var createdAt: String? = null
    var lastLogin: String? = null

    fun requireName(): String = name ?: ""
}
