/*
 * Links a message id to a tag name, with equality over both fields. The shared factory builds
 * instances only after EkoPreconditions.checkValidId has been applied to each argument, under the
 * names messageId and tagName.
 */
package com.syvavia.ekosdk.internal.data.model

import com.syvavia.ekosdk.internal.util.EkoPreconditions
import com.google.common.base.MoreObjects
import com.google.common.base.Objects

class EkoMessageTag(
    val messageId: String,
    val tagName: String
) : EkoTagObject() {

    companion object {
        val factory = object : EkoTagObject.EkoTagFactory<EkoMessageTag>(){
            override fun create(id: String, tag: String): EkoMessageTag {
                return EkoMessageTag(
                    messageId = EkoPreconditions.checkValidId(id, "messageId"),
                    tagName = EkoPreconditions.checkValidId(tag, "tagName")
                )
            }
        }
    }

    override fun equals(other: Any?): Boolean {
        return if (other == null) false
        else when {
            this === other -> true
            // Comparing runtime classes rather than using an is check keeps a subclass from
            // equaling an EkoMessageTag, so equality stays symmetric.
            other.javaClass != javaClass -> false
            else -> {
                other as EkoMessageTag
                return (Objects.equal(this.messageId, other.messageId)
                        && Objects.equal(this.tagName, other.tagName))
            }
        }
    }

    override fun hashCode(): Int {
        // Hashes the same two fields that equals compares.
        return Objects.hashCode(messageId, tagName)
    }

    override fun toString(): String {
        return MoreObjects.toStringHelper(this)
            .add("messageId", messageId)
            .add("tagName", tagName)
            .toString()
    }
}
