package com.syvavia.core.model.sticker

import com.syvavia.common.api.IdentifiableEntity

/** One sticker; packId names the pack it belongs to. */
class Sticker(
    override var _id: String = "this_entity_has_no_id"
) : IdentifiableEntity {
    var packId: String? = ""
    var url: String? = ""
    var name: String? = ""
}
