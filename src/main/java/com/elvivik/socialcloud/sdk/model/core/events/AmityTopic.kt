/*
 * Describes topics tied to a model object or to the current user, each able to produce its topic
 * string asynchronously. Every subclass passes a fixed kind string, an id and an events string to
 * the base class, and implements `generateTopic` by creating a fresh generator use case and
 * calling `execute`. Equality and hashing depend only on the concatenation of those three strings,
 * not on the wrapped objects or the subclass type. For kinds without an events value the empty
 * string is used, so their key is kind plus id. The user-scoped kinds take their id from
 * AmityCoreClient.getUserId() when the instance is constructed.
 */
package com.elvivik.socialcloud.sdk.model.core.events

import com.elvivik.socialcloud.sdk.api.core.AmityCoreClient
import com.elvivik.socialcloud.sdk.core.domain.topic.ChannelTopicGeneratorUseCase
import com.elvivik.socialcloud.sdk.core.domain.topic.CommentTopicGeneratorUseCase
import com.elvivik.socialcloud.sdk.core.domain.topic.CommunityTopicGeneratorUseCase
import com.elvivik.socialcloud.sdk.core.domain.topic.FollowTopicGeneratorUseCase
import com.elvivik.socialcloud.sdk.core.domain.topic.MessageTopicGeneratorUseCase
import com.elvivik.socialcloud.sdk.core.domain.topic.NetworkTopicGeneratorUseCase
import com.elvivik.socialcloud.sdk.core.domain.topic.PostTopicGeneratorUseCase
import com.elvivik.socialcloud.sdk.core.domain.topic.SmartChannelTopicGeneratorUseCase
import com.elvivik.socialcloud.sdk.core.domain.topic.SmartMessageFeedTopicGeneratorUseCase
import com.elvivik.socialcloud.sdk.core.domain.topic.SmartMessageTopicGeneratorUseCase
import com.elvivik.socialcloud.sdk.core.domain.topic.SubChannelTopicGeneratorUseCase
import com.elvivik.socialcloud.sdk.core.domain.topic.UserTopicGeneratorUseCase
import com.elvivik.socialcloud.sdk.model.chat.channel.AmityChannel
import com.elvivik.socialcloud.sdk.model.chat.message.AmityMessage
import com.elvivik.socialcloud.sdk.model.chat.subchannel.AmitySubChannel
import com.elvivik.socialcloud.sdk.model.core.user.AmityUser
import com.elvivik.socialcloud.sdk.model.social.comment.AmityComment
import com.elvivik.socialcloud.sdk.model.social.community.AmityCommunity
import com.elvivik.socialcloud.sdk.model.social.post.AmityPost
import io.reactivex.rxjava3.core.Single

/**
 * `nonce` holds the per-kind literal such as "community" or "message".
 */
sealed class AmityTopic private constructor(
    internal val nonce: String,
    private val id: String,
    private val events: String
) {

    /**
     * Each subclass builds a new use case instance on every call, so no generator state is shared
     * between calls.
     */
    internal abstract fun generateTopic(): Single<String>

    /**
     * Recomputed on each access. For example, nonce "post", id "p1" and events "E" give "postp1E".
     */
    private val key: String
        get() = nonce + id + events

    /**
     * Two COMMUNITY topics built from different AmityCommunity instances with the same id and
     * events are equal. `hashCode` uses the same key, so the two stay consistent in hash-based
     * collections.
     */
    override fun equals(other: Any?): Boolean = other is AmityTopic && other.key == key

    override fun hashCode(): Int = key.hashCode()

    /**
     * The public `events` here is the typed value; the base class keeps only its `name` string in
     * a private property of the same name.
     */
    class COMMUNITY(
        val community: AmityCommunity,
        val events: AmityCommunityEvents
    ) :
        AmityTopic("community", community.getCommunityId(), events.name) {
        override fun generateTopic() = CommunityTopicGeneratorUseCase().execute(community, events)
    }

    class COMMENT(
        val comment: AmityComment,
        val events: AmityCommentEvents
    ) : AmityTopic("comment", comment.getCommentId(), events.name) {
        override fun generateTopic() = CommentTopicGeneratorUseCase().execute(comment, events)
    }

    class USER(
        val user: AmityUser,
        val events: AmityUserEvents
    ) : AmityTopic("user", user.getUserId(), events.name) {
        override fun generateTopic() = UserTopicGeneratorUseCase().execute(user, events)
    }

    class POST(
        val post: AmityPost,
        val events: AmityPostEvents
    ) : AmityTopic("post", post.getPostId(), events.name) {
        override fun generateTopic() = PostTopicGeneratorUseCase().execute(post, events)
    }

    /**
     * The id is captured at construction, so an existing instance keeps whatever getUserId()
     * returned then, even if it would later return something else.
     */
    class FOLLOW(
        val events: AmityFollowEvents
    ) : AmityTopic("follow", AmityCoreClient.getUserId(), events.name) {
        override fun generateTopic() = FollowTopicGeneratorUseCase().execute(events)
    }

    /**
     * An empty events string makes the key just "channel" plus the channel id. SUB_CHANNEL and
     * MESSAGE follow the same pattern.
     */
    class CHANNEL(
        val channel: AmityChannel
    ) : AmityTopic("channel", channel.getChannelId(), "") {
        override fun generateTopic() = ChannelTopicGeneratorUseCase().execute(channel)
    }

    class SUB_CHANNEL(
        val subChannel: AmitySubChannel
    ) : AmityTopic("sub_channel", subChannel.getSubChannelId(), "") {
        override fun generateTopic() = SubChannelTopicGeneratorUseCase().execute(subChannel)
    }

    class MESSAGE(
        val message: AmityMessage
    ) : AmityTopic("message", message.getMessageId(), "") {
        override fun generateTopic() = MessageTopicGeneratorUseCase().execute(message)
    }

    /**
     * Has no model object. Two NETWORK instances created while getUserId() returns the same value
     * are equal; the SMART_* classes below behave the same way.
     */
    class NETWORK : AmityTopic("network", AmityCoreClient.getUserId(), "") {
        override fun generateTopic() = NetworkTopicGeneratorUseCase().execute()
    }

    class SMART_CHANNEL : AmityTopic("smart_channel", AmityCoreClient.getUserId(), "") {
        override fun generateTopic() = SmartChannelTopicGeneratorUseCase().execute()
    }

    class SMART_MESSAGE : AmityTopic("smart_message", AmityCoreClient.getUserId(), "") {
        override fun generateTopic() = SmartMessageTopicGeneratorUseCase().execute()
    }

    class SMART_MESSAGE_FEED : AmityTopic("smart_message_feed", AmityCoreClient.getUserId(), "") {
        override fun generateTopic() = SmartMessageFeedTopicGeneratorUseCase().execute()
    }
}
