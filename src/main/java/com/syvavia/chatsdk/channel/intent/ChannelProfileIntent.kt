/*
 * Builds the Intent that opens EditChannelActivity and provides matching readers for its extras:
 * an optional channel id, a list of user ids, and a cached display name and avatar. The Builder
 * gathers values through chained calls and writes all four extras in build(), so anything left
 * unset is stored as null or as an empty list.
 */
package com.syvavia.chatsdk.channel.intent

import android.content.Context
import android.content.Intent
import android.os.Parcelable

import co.elvivik.publicchat.uikit.presentation.base.intent.AmityIntent

import com.elvivik.socialcloud.sdk.model.core.file.AmityImage
import com.syvavia.chatsdk.channel.EditChannelActivity

import java.util.ArrayList

class ChannelProfileIntent private constructor(context: Context) :
    AmityIntent<EditChannelActivity>(
        context,
        EditChannelActivity::class.java
    ) {

    companion object {
        private const val CHANNEL_ID_KEY = "CHANNEL_ID_KEY"
        private const val CHANNEL_CACHE_DISPLAY_NAME_KEY = "CHANNEL_CACHE_DISPLAY_NAME_KEY"
        private const val CHANNEL_CACHE_AVATAR_KEY = "CHANNEL_CACHE_AVATAR_KEY"
        private const val USER_IDS_KEY = "USER_IDS_KEY"

        fun builder(context: Context, channelId: String) = Builder(context, channelId)

        /**
         * With this overload the channel id is stored as null, so getChannelId returns null on the
         * receiving side.
         */
        fun builder(context: Context) = Builder(context)

        fun getChannelId(intent: Intent) = intent.getStringExtra(CHANNEL_ID_KEY)

        /**
         * For intents made by this Builder the result is an empty list rather than null when
         * withUserIds was never called.
         */
        fun getUserIds(intent: Intent) = intent.getStringArrayListExtra(USER_IDS_KEY)

        fun getCacheDisplayName(intent: Intent) =
            intent.getStringExtra(CHANNEL_CACHE_DISPLAY_NAME_KEY)

        fun getCacheAvatar(intent: Intent) = intent
            .getParcelableExtra<AmityImage>(CHANNEL_CACHE_AVATAR_KEY)
    }

    class Builder(context: Context, private val channelId: String? = null) {
        private val intent = ChannelProfileIntent(context)
        private var userIds: List<String> = ArrayList()
        private var cacheDisplayName: String? = null
        private var cacheAvatar: AmityImage? = null

        /**
         * The caller's list reference is kept and copied only in build(), so changes made to that
         * list before build() are included.
         */
        fun withUserIds(userIds: List<String>) = apply {
            this.userIds = userIds
        }

        /**
         * Both values may be null. A later call replaces both, including with null.
         */
        fun withCache(cacheDisplayName: String?, cacheAvatar: AmityImage?) = apply {
            this.cacheDisplayName = cacheDisplayName
            this.cacheAvatar = cacheAvatar
        }

        fun build(): ChannelProfileIntent {
            intent.putExtra(CHANNEL_ID_KEY, channelId)
            // Copied into a new ArrayList, so the intent does not share the caller's list.
            intent.putExtra(USER_IDS_KEY, ArrayList(userIds))
            intent.putExtra(CHANNEL_CACHE_DISPLAY_NAME_KEY, cacheDisplayName)
            // The cast selects the Parcelable overload of putExtra, which getParcelableExtra reads
            // back.
            intent.putExtra(CHANNEL_CACHE_AVATAR_KEY, cacheAvatar as Parcelable?)
            return intent
        }
    }
}
