package com.syvavia.core.model.network.latestupdate

import com.syvavia.common.api.IdentifiableEntity

/**
 * When each network-wide data set last changed on the server (ISO timestamps of the welcome
 * message's "latestUpdate"); stored so the next welcome syncs only what is newer.
 */
class NetworkLatestUpdate(
    override var _id: String = "this_entity_has_no_id"
) : IdentifiableEntity {
    var banner: String? = ""
    var commendationTypes: String? = ""
    var gdpr: String? = ""
    var networkSettings: String? = ""
    var tagTypes: String? = ""
    var stickerPacks: String? = ""
    var defaultValues: String? = ""
}
