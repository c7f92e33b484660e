/*
 * Holds one comment's data for the app and identifies it to ReactorObject code by commentId and
 * updatedAt. Only module code can construct it. The creator user is attached later through
 * internal setCreator, so getCreator returns null until that call.
 */
package com.elvivik.socialcloud.sdk.model.social.comment

import com.elvivik.socialcloud.sdk.model.core.user.AmityUser
import com.google.gson.JsonObject
import com.syvavia.ekosdk.ReactorObject
import org.joda.time.DateTime

/**
 * A comment on a post or on content, as the SDK hands it to the app.
 */
class AmityComment internal constructor(
    private val commentId: String,
    private val referenceType: String,
    private val referenceId: String,
    private val userId: String,
    private val parentId: String?,
    private val dataType: String,
    private val data: JsonObject?,
    private val childCount: Int = 0,
    private val reactionCount: Int = 0,
    private val isDeleted: Boolean = false,
    private val createdAt: DateTime? = null,
    private val updatedAt: DateTime = DateTime.now(),
    internal val path: String = "",
    private var creator: AmityUser? = null
) : ReactorObject {

    fun getCommentId(): String = commentId

    fun getReferenceType(): String = referenceType

    fun getReferenceId(): String = referenceId

    fun getUserId(): String = userId

    fun getParentId(): String? = parentId

    fun getDataType(): String = dataType

    fun getData(): JsonObject? = data

    fun getChildCount(): Int = childCount

    fun getReactionCount(): Int = reactionCount

    fun isDeleted(): Boolean = isDeleted

    fun getCreator(): AmityUser? = creator

    internal fun setCreator(creator: AmityUser?) {
        this.creator = creator
    }

    fun getCreatedAt(): DateTime? = createdAt

    /**
     * When no updatedAt is passed, the value defaults to the moment this object was built on the
     * device rather than to a time from the server.
     */
    fun getUpdatedAt(): DateTime = updatedAt

    override fun uniqueId(): String = commentId

    /**
     * Returns the same non-null value as getUpdatedAt, while createdAt may be null.
     */
    override fun updatedAt(): DateTime = updatedAt
}
