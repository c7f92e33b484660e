/*
 * Stores one follow relation between two users, with a status that defaults to "none"; its id
 * joins the two ids with a slash, so "u1" and "u2" give "u1/u2".
 */
package com.syvavia.ekosdk.internal.data.model

import com.google.common.base.Objects
import com.syvavia.ekosdk.EkoObject

/** A stored follow relation (table `follow`), keyed by "from/to". */
class EkoFollowEntity(
    var sourceUserId: String = "",
    var targetUserId: String = "",
    var status: String = "none"
) : EkoObject() {

    override fun getId(): String = "$sourceUserId/$targetUserId"

    override fun equals(other: Any?): Boolean =
        super.equals(other) && status == (other as EkoFollowEntity).status

    override fun hashCode(): Int = Objects.hashCode(super.hashCode(), status)
}
