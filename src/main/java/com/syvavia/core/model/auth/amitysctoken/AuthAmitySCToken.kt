/*
 * The fetched social-token row; the repository keeps one, under a fixed id.
 */
package com.syvavia.core.model.auth.amitysctoken

import com.syvavia.common.api.IdentifiableEntity

data class AuthAmitySCToken(
    override var _id: String = "this_entity_has_no_id"
) : IdentifiableEntity {

    var accessToken: String? = ""
}
