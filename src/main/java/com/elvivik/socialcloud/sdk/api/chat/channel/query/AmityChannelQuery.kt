/*
 * Collects the filters of a channel list in a builder and passes them unchanged to the data
 * layer's paging source in query(). Builder defaults are all types, AmityChannelFilter.ALL, empty
 * tag sets and non-deleted channels only. isDeleted has three values: false keeps only channels
 * that are not deleted, and null applies no deletion filter.
 */
package com.elvivik.socialcloud.sdk.api.chat.channel.query

import androidx.paging.PagingData
import com.elvivik.socialcloud.sdk.chat.data.channel.ChannelRepository
import com.elvivik.socialcloud.sdk.model.chat.channel.AmityChannel
import com.elvivik.socialcloud.sdk.model.chat.channel.AmityChannelFilter
import com.elvivik.socialcloud.sdk.model.core.tag.AmityTags
import io.reactivex.rxjava3.core.Flowable

/** A paged list of channels, most recently active first. */
class AmityChannelQuery private constructor(
    private val types: Set<AmityChannel.Type>,
    private val filter: AmityChannelFilter,
    private val includingTags: AmityTags,
    private val excludingTags: AmityTags,
    private val isDeleted: Boolean?
) {

    /**
     * Each call asks the data layer for a new paging stream with the same filters.
     */
    fun query(): Flowable<PagingData<AmityChannel>> =
        ChannelRepository().getChannelPagingData(types, filter, includingTags, excludingTags, isDeleted)

    class Builder internal constructor() {
        private var types: Set<AmityChannel.Type> = emptySet()
        private var filter = AmityChannelFilter.ALL
        private var includingTags = AmityTags()
        private var excludingTags = AmityTags()
        // False by default, so deleted channels stay hidden unless includeDeleted(true) is called.
        private var isDeleted: Boolean? = false

        /** The channel types to list; none given lists all. */
        fun types(types: Collection<AmityChannel.Type>) = apply { this.types = types.toSet() }

        fun filter(filter: AmityChannelFilter) = apply { this.filter = filter }

        fun includingTags(tags: AmityTags) = apply { this.includingTags = tags }

        fun excludingTags(tags: AmityTags) = apply { this.excludingTags = tags }

        // Mapping: true becomes null, which lists deleted and live channels together. false
        // becomes false, which lists only non-deleted ones.
        fun includeDeleted(includeDeleted: Boolean) = apply { this.isDeleted = if (includeDeleted) null else false }

        // Setters reassign fields, so later calls on the builder don't alter a query that is
        // already built.
        fun build() = AmityChannelQuery(types, filter, includingTags, excludingTags, isDeleted)
    }
}
