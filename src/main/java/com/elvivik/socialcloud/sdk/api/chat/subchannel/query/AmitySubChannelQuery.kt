package com.elvivik.socialcloud.sdk.api.chat.subchannel.query

import androidx.paging.PagingData

import com.elvivik.socialcloud.sdk.chat.domain.subchannel.SubChannelPagingDataUseCase
import com.elvivik.socialcloud.sdk.model.chat.subchannel.AmitySubChannel

import io.reactivex.rxjava3.core.Flowable

/**
 *
 * A sub-channel query builder.
 * To search a sub-channel, user need to build query using [AmitySubChannelQuery.Builder].
 */
class AmitySubChannelQuery(private val channelId: String, private val excludeMainSubChannel: Boolean, private val isDeleted: Boolean) {

    /**
     * Retrieve sub-channel list by builder parameter
     *
     * @return [PagingData] of [AmitySubChannel]
     */
    fun query(): Flowable<PagingData<AmitySubChannel>> =
         SubChannelPagingDataUseCase().execute(channelId, excludeMainSubChannel, isDeleted)

    /**
     * A Builder of [AmitySubChannelQuery]
     *
     */
    class Builder {
        // lateinit means build() throws UninitializedPropertyAccessException if channelId() was
        // never called.
        private lateinit var channelId: String
        // Defaults to false. The setter below is named excludeMainSubChannel and feeds the query's
        // excludeMainSubChannel argument.
        private var excludeDefaultSubChannel = false
        private var isDeleted = false

        fun channelId(channelId: String) = apply {
            this.channelId = channelId
        }

        fun excludeMainSubChannel(excludeDefaultSubChannel: Boolean) =
            apply {
                this.excludeDefaultSubChannel = excludeDefaultSubChannel
            }

        // Defaults to false when this setter is not called.
        fun isDeleted( isDeleted : Boolean) = apply {
            this.isDeleted = isDeleted
        }


        /**
         * Build a [AmitySubChannelQuery] based on this [Builder] parameters.
         *
         * @return a [AmitySubChannelQuery]
         */
        fun build(): AmitySubChannelQuery {
            // Reading channelId here is where a missing channelId() call fails.
            return AmitySubChannelQuery(channelId, excludeDefaultSubChannel, isDeleted)
        }

    }

}
