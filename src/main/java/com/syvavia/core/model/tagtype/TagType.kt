package com.syvavia.core.model.tagtype

import com.syvavia.common.api.IdentifiableEntity

/** A kind of tag the network groups its people by (department, location, ...). */
class TagType(
    override var _id: String = "this_entity_has_no_id"
) : IdentifiableEntity {
    var name: String? = ""
    var order: Int? = 0
}
