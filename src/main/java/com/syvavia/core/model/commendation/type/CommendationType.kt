package com.syvavia.core.model.commendation.type

import com.syvavia.common.api.IdentifiableEntity

/** A kind of commendation (kudos) users can give each other. */
class CommendationType(
    override var _id: String = "this_entity_has_no_id"
) : IdentifiableEntity {
    var name: String? = ""
    var icon: String? = ""
    var points: Int? = 0
}
