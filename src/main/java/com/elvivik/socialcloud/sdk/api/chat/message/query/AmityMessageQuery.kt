/*
 * Gathers a message list's filters in a builder and hands them unchanged to the data layer's
 * paging source. Defaults are: no parent filter, no tags, deleted messages included (isDeleted
 * null), newest first (LAST_CREATED) and every data type. The parent filter needs two fields
 * because a null parentId means something on its own. isFilterByParentId separates "not filtering
 * by parent" from "only messages that are no reply".
 */
package com.elvivik.socialcloud.sdk.api.chat.message.query

import androidx.paging.PagingData
import com.elvivik.socialcloud.sdk.chat.data.message.MessageRepository
import com.elvivik.socialcloud.sdk.model.chat.message.AmityMessage
import com.elvivik.socialcloud.sdk.model.core.tag.AmityTags
import io.reactivex.rxjava3.core.Flowable

/** A paged list of the messages of a sub-channel, filtered and in the order asked for. */
class AmityMessageQuery private constructor(
    private val subChannelId: String,
    private val isFilterByParentId: Boolean,
    private val parentId: String?,
    private val includingTags: AmityTags,
    private val excludingTags: AmityTags,
    private val isDeleted: Boolean?,
    private val sortOption: AmityMessageQuerySortOption,
    private val type: AmityMessage.DataType?
) {

    fun query(): Flowable<PagingData<AmityMessage>> = MessageRepository().getMessagePagingData(
        subChannelId, isFilterByParentId, parentId, includingTags, excludingTags, isDeleted, sortOption, type
    )

    class Builder internal constructor(private val subChannelId: String) {
        private var isFilterByParentId = false
        private var parentId: String? = null
        private var includingTags = AmityTags()
        private var excludingTags = AmityTags()
        // Null by default, unlike the channel query, so deleted messages are listed unless
        // includeDeleted(false) is called.
        private var isDeleted: Boolean? = null
        private var sortOption = AmityMessageQuerySortOption.LAST_CREATED
        private var type: AmityMessage.DataType? = null

        /** Only the replies to [parentId] (or, for null, only the messages that are no reply). */
        fun parentId(parentId: String?) = apply {
            this.isFilterByParentId = true
            this.parentId = parentId
        }

        fun includingTags(tags: AmityTags) = apply { this.includingTags = tags }

        fun excludingTags(tags: AmityTags) = apply { this.excludingTags = tags }

        /** Whether deleted messages are listed too. */
        fun includeDeleted(includeDeleted: Boolean) = apply { this.isDeleted = if (includeDeleted) null else false }

        // Without this call the type stays null, which lets every data type through.
        fun type(type: AmityMessage.DataType) = apply { this.type = type }

        // The default LAST_CREATED is also the fallback that AmityMessageQuerySortOption.enumOf
        // returns for an unknown key.
        fun sortBy(sortOption: AmityMessageQuerySortOption) = apply { this.sortOption = sortOption }

        // Setters reassign fields, so later builder calls don't change a query that is already
        // built.
        fun build() = AmityMessageQuery(
            subChannelId, isFilterByParentId, parentId, includingTags, excludingTags, isDeleted, sortOption, type
        )
    }
}
