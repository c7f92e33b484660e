package com.syvavia.ekosdk.internal.data.model

import com.google.common.base.Objects
import com.syvavia.ekosdk.EkoObject

/**
 * An object the server answered "not found" (or "forbidden") for (table `tombstone`): it is not
 * fetched again until the tombstone expires.
 */
class TombstoneEntity : EkoObject() {

    var objectId: String = ""

    /** TombstoneModelType.apiKey. */
    var modelType: String = ""

    /** The AmityError code the server answered. */
    var errorCode: Int = 0

    override fun getId(): String = "$modelType/$objectId"

    override fun equals(other: Any?): Boolean =
        super.equals(other) && errorCode == (other as TombstoneEntity).errorCode

    override fun hashCode(): Int = Objects.hashCode(getId(), errorCode)
}
