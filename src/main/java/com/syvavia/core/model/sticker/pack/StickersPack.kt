package com.syvavia.core.model.sticker.pack

import com.syvavia.common.api.IdentifiableEntity

/** A sticker pack of the network (its stickers are stored apart, see Sticker). */
class StickersPack(
    override var _id: String = "this_entity_has_no_id"
) : IdentifiableEntity {
    var name: String? = ""
    var icon: String? = ""
    var order: Int? = 0
}
