/*
 * Holds one cached access token string, and uses a fixed placeholder id when it is created with no
 * arguments.
 */
package com.syvavia.core.model.auth.rnrtoken

import com.syvavia.common.api.IdentifiableEntity

data class AuthRnRToken(override var _id: String) : IdentifiableEntity {
    constructor() : this("this_entity_has_no_id")

    var accessToken: String = ""
}
