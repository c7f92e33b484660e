package com.syvavia.core.model.passwordexpiration

import com.syvavia.common.api.IdentifiableEntity

/** Set when the server reminded the user that the password expires; remindedAt in epoch ms. */
class PasswordExpiration(
    override var _id: String = "this_entity_has_no_id"
) : IdentifiableEntity {
    var remindedAt: Long = System.currentTimeMillis()
}
