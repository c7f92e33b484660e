package com.syvavia.core.model.external.phone

import com.syvavia.common.api.IdentifiableEntity

/** A user's number on the external call app; the user's id is the key. */
class ExternalPhone(
    override var _id: String = "this_entity_has_no_id",
    var number: String = ""
) : IdentifiableEntity
