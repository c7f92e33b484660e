package com.syvavia.core.model.banner

import com.syvavia.common.api.IdentifiableEntity
import com.syvavia.common.util.Date

/**
 * The network's banner pack (images shown on the home screen) and when it last changed.
 */
class BannerPack(
    override var _id: String = "this_entity_has_no_id"
) : IdentifiableEntity {
    var lastModified: String? = ""
    var banners: List<Banner>? = emptyList()

    /** lastModified in epoch milliseconds (0 when unknown). */
    fun updatedOn(): Long = Date.millis(lastModified ?: "")

    class Banner {
        var _id: String = ""
        var image: String? = ""
        var url: String? = ""
    }
}
