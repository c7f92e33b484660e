package com.syvavia.core.model.account

import com.syvavia.common.api.IdentifiableEntity

/**
 * The signed-in account (the "user" part of a sign-in answer). One row.
 */
class Account(
    override var _id: String = "this_entity_has_no_id"
) : IdentifiableEntity {
    var username: String? = ""
    var firstname: String? = ""
    var lastname: String? = ""
    var email: String? = ""
    var networkId: String? = ""
}
