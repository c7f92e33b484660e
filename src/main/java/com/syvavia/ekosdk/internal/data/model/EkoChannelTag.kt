/*
 * Pairs a channel id with a tag name as a value object, compared, hashed and printed by both
 * fields; the shared factory builds instances after checking both strings.
 */
package com.syvavia.ekosdk.internal.data.model

import com.syvavia.ekosdk.internal.util.EkoPreconditions
import com.google.common.base.MoreObjects
import com.google.common.base.Objects

class EkoChannelTag(
    val channelId: String,

    val tagName: String
) : EkoTagObject() {

    companion object {
        /**
         * The factory stores id as channelId and tag as tagName, each being the value returned by
         * EkoPreconditions.checkValidId with its field name as label.
         */
        val factory = object : EkoTagObject.EkoTagFactory<EkoChannelTag>() {
            override fun create(id: String, tag: String): EkoChannelTag {
                return EkoChannelTag(
                        EkoPreconditions.checkValidId(id, "channelId"),
                        EkoPreconditions.checkValidId(tag, "tagName")
                )
            }
        }
    }

    override fun equals(o: Any?): Boolean {
        if (o == null) return false
        if (this === o) return true
        // Exact class check, so instances of other EkoTagObject types never compare equal even
        // with matching strings.
        if (javaClass != o.javaClass) return false
        val that = o as EkoChannelTag
        return Objects.equal(channelId, that.channelId) && Objects.equal(tagName, that.tagName)
    }

    override fun hashCode(): Int {
        return Objects.hashCode(channelId, tagName)
    }

    override fun toString(): String {
        return MoreObjects.toStringHelper(this)
                .add("channelId", channelId)
                .add("tagName", tagName)
                .toString()
    }
}
