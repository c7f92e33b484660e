package com.syvavia.core.model.auth

import com.syvavia.common.api.IdentifiableEntity
import com.google.gson.annotations.SerializedName

/**
 * A server region the user can sign in to (start-up configuration "regions.endpoint" entry).
 * default marks the configured default, active the one last used.
 */
class AuthRegion(
    @SerializedName("id")
    override var _id: String = "this_entity_has_no_id"
) : IdentifiableEntity {

    var code: String? = ""
    var name: String? = ""
    var config: AuthConfig? = null
    var active: Boolean? = false
    var default: Boolean? = false

    fun requireConfig(): AuthConfig = config ?: throw IllegalStateException("region $_id has no config")

    fun requireName(): String = name?.takeUnless { it.isEmpty() } ?: requireCode()

    fun requireCode(): String = code ?: ""

    fun isActive(): Boolean = active ?: false

    fun isDefault(): Boolean = default ?: false

    override fun toString(): String = requireName()
}
