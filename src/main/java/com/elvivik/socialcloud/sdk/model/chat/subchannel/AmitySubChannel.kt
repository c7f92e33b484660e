/*
 * Holds a sub-channel's values read-only and exposes them both as Kotlin properties and as
 * Java-style getters. The properties' JVM getters carry an AsProperty suffix so they do not clash
 * with those getters. As a ReactorObject, its unique id is the sub-channel id, and its update time
 * falls back from updatedAt to createdAt to editedAt.
 */
package com.elvivik.socialcloud.sdk.model.chat.subchannel

import com.elvivik.socialcloud.sdk.api.core.events.AmityTopicSubscription
import com.elvivik.socialcloud.sdk.model.core.events.AmityTopic
import com.elvivik.socialcloud.sdk.model.core.user.AmityUser
import com.syvavia.ekosdk.ReactorObject
import org.joda.time.DateTime

/**
 * A sub-channel (a topic thread) of a channel; every channel has a default one with the channel's
 * own messages. Built by the SDK from its sub-channel table.
 */
data class AmitySubChannel internal constructor(
    @get:JvmName("subChannelIdAsProperty") val subChannelId: String,
    @get:JvmName("channelIdAsProperty") val channelId: String,
    @get:JvmName("publicChannelIdAsProperty") val publicChannelId: String,
    private val name: String,
    @get:JvmName("messageCountAsProperty") val messageCount: Int,
    @get:JvmName("isDeletedAsProperty") val isDeleted: Boolean,
    @get:JvmName("latestMessageIdAsProperty") val latestMessageId: String,
    @get:JvmName("lastActivityAsProperty") val lastActivity: DateTime,
    @get:JvmName("creatorIdAsProperty") val creatorId: String,
    @get:JvmName("creatorPublicIdAsProperty") val creatorPublicId: String,
    @get:JvmName("creatorAsProperty") val creator: AmityUser?,
    @get:JvmName("editedAtAsProperty") val editedAt: DateTime,
    @get:JvmName("createdAtAsProperty") val createdAt: DateTime?,
    @get:JvmName("updatedAtAsProperty") val updatedAt: DateTime?,
    internal val path: String
) : ReactorObject {

    /** The sub-channel's name as shown to users. */
    val displayName: String
        get() = name

    fun getSubChannelId(): String = subChannelId

    fun getChannelId(): String = channelId

    fun getPublicChannelId(): String = publicChannelId

    fun getMessageCount(): Int = messageCount

    fun isDeleted(): Boolean = isDeleted

    fun getLatestMessageId(): String = latestMessageId

    fun getLastActivity(): DateTime = lastActivity

    fun getCreatorId(): String = creatorId

    fun getCreatorPublicId(): String = creatorPublicId

    fun getCreator(): AmityUser? = creator

    fun getEditedAt(): DateTime = editedAt

    /**
     * Edited only when editedAt is strictly after createdAt. With no createdAt it counts as not
     * edited, and an editedAt equal to createdAt also gives false.
     */
    fun isEdited(): Boolean = createdAt != null && editedAt.isAfter(createdAt)

    val isEdited: Boolean
        @JvmName("isEditedAsProperty") get() = isEdited()

    fun getCreatedAt(): DateTime? = createdAt

    fun getUpdatedAt(): DateTime? = updatedAt

    /**
     * Each call returns a new subscription object for this sub-channel's topic.
     */
    fun subscription(): AmityTopicSubscription = AmityTopicSubscription(AmityTopic.SUB_CHANNEL(this))

    override fun uniqueId(): String = subChannelId

    /**
     * Never null: with no updatedAt it returns createdAt, and with neither of them it returns
     * editedAt.
     */
    override fun updatedAt(): DateTime = updatedAt ?: createdAt ?: editedAt
}
