package com.elvivik.socialcloud.sdk.model.chat.channel

import android.os.Parcel
import android.os.Parcelable

import com.elvivik.socialcloud.sdk.api.chat.member.AmityChannelModeration
import com.elvivik.socialcloud.sdk.api.chat.member.AmityChannelParticipation
import com.elvivik.socialcloud.sdk.api.chat.message.latest.AmityChannelLatestMessageQuery
import com.elvivik.socialcloud.sdk.api.chat.notification.AmityChannelNotification
import com.elvivik.socialcloud.sdk.api.core.events.AmityTopicSubscription
import com.elvivik.socialcloud.sdk.core.JsonObjectParceler
import com.elvivik.socialcloud.sdk.model.core.events.AmityTopic
import com.elvivik.socialcloud.sdk.model.core.file.AmityImage
import com.elvivik.socialcloud.sdk.model.core.tag.AmityTags
import com.syvavia.ekosdk.ReactorObject
import com.google.gson.JsonObject

import org.joda.time.DateTime

/**
 * Amity Channel Object
 * user will never create this object directly.
 * This object is created by sdk.
 */
data class AmityChannel(

    /**
     * channelId: Channel ID
     */
    @get:JvmName("channelIdAsProperty") val channelId: String,

    /**
     * defaultSubChannelId: Default Sub-Channel ID
     */
    @get:JvmName("defaultSubChannelIdAsProperty") val defaultSubChannelId: String,

    /**
     * displayName: channel name
     */
    @get:JvmName("displayNameAsProperty") val displayName: String,

    /**
     * metadata: metadata is a field to store any custom data object
     */
    @get:JvmName("metadataAsProperty") val metadata: JsonObject? = null,

    /**
     * messageCount: message count
     */
    private val messageCount: Int,

    /**
     * isRateLimited: Check if the channel active rate limited
     */
    @get:JvmName("isRateLimitedAsProperty") val isRateLimited: Boolean,

    /**
     * isMuted: Check if the channel is muted or not
     */
    @get:JvmName("isMutedAsProperty") val isMuted: Boolean,

    /**
     * lastActivity: last activity time
     */
    @get:JvmName("lastActivityAsProperty") val lastActivity: DateTime,

    /**
     * memberCount: member count
     */
    @get:JvmName("memberCountAsProperty") val memberCount: Int,

    /**
     * moderatorMemberCount: moderator member count
     */
    @get:JvmName("moderatorMemberCountAsProperty") val moderatorMemberCount: Int,

    /**
     * tags
     */
    @get:JvmName("tagsAsProperty") val tags: AmityTags,

    /**
     * Gets DefaultSubChannel Unread Count
     */
    internal var defaultSubChannelUnreadCount: Int = 0,

    /**
     * Does DefaultSubChannel Unread has Mention
     */
    internal var hasDefaultSubChannelUnreadMention: Boolean = false,

    /**
     * channel type
     */
    private val type: Type,

    /**
     * avatar file ID
     */
    internal val avatarFileId: String? = null,

    /**
     * Avatar file
     */
    internal var avatar: AmityImage? = null,

    /**
     * isDeleted: whether the channel is deleted
     */
    @get:JvmName("isDeletedAsProperty") val isDeleted: Boolean,

    /**
     * createdAt: channel creation time
     */
    @get:JvmName("createdAtAsProperty") val createdAt: DateTime,

    /**
     * updatedAt: last channel update time
     */
    @get:JvmName("updatedAtAsProperty") val updatedAt: DateTime,

    /**
     * Amity Channel Path
     */
    internal val path: String
) : Parcelable, ReactorObject {

    /**
     * Get Channel ID
     */
    fun getChannelId(): String = channelId

    /**
     * Channel Type
     */
    fun getChannelType(): Type = type

    val channelType: Type
        @JvmName("channelTypeAsProperty") get() = getChannelType()

    /**
     * Get Default Sub-Channel ID
     */
    fun getDefaultSubChannelId(): String = defaultSubChannelId

    /**
     * Get channel name
     */
    fun getDisplayName(): String = displayName

    /**
     * Get custom metadata
     */
    fun getMetadata(): JsonObject? = metadata

    /**
     * Get member count
     */
    fun getMemberCount(): Int = memberCount

    /**
     * Get moderator member count
     */
    fun getModeratorMemberCount(): Int = moderatorMemberCount

    /**
    * Gets DefaultSubChannel Unread Count
    */
    fun getDefaultSubChannelUnreadCount(): Int = defaultSubChannelUnreadCount

    /**
     * Does DefaultSubChannel Unread has Mention
     */
    fun hasDefaultSubChannelUnreadMention(): Boolean = hasDefaultSubChannelUnreadMention

    /**
     * Check if the channel active rate limited
     */
    fun isRateLimited(): Boolean = isRateLimited

    /**
     * Check if the channel is muted or not
     */
    fun isMuted(): Boolean = isMuted

    /**
     * Get last activity time
     */
    fun getLastActivity(): DateTime = lastActivity

    /**
     * Get tags
     */
    fun getTags(): AmityTags = tags

    /**
     * Get Avatar File
     */
    fun getAvatar(): AmityImage? = avatar

    /**
     * Check if the channel is deleted
     */
    fun isDeleted(): Boolean = isDeleted

    /**
     * Get channel creation time
     */
    fun getCreatedAt(): DateTime = createdAt

    /**
     * Get last channel update time
     */
    fun getUpdatedAt(): DateTime = updatedAt

    /**
     * Get Membership ([AmityChannelParticipation]) object of a channel.
     */
    fun membership(): AmityChannelParticipation {
        // Each call builds a new helper from the channel ID alone; it holds no reference to this
        // object's counts or flags.
        return AmityChannelParticipation(getChannelId())
    }

    /**
     * Get Moderation ([AmityChannelModeration]) object of a channel.
     */
    fun moderation(): AmityChannelModeration {
        return AmityChannelModeration(getChannelId())
    }

    /**
     * Get Channel Notification ([AmityChannelNotification]) object of a channel.
     */
    fun notification(): AmityChannelNotification {
        return AmityChannelNotification(getChannelId())
    }

    /**
     * Get a query builder for the latest message of a channel.
     */
    fun latestMessage(): AmityChannelLatestMessageQuery.Builder {
        return AmityChannelLatestMessageQuery.Builder(getChannelId())
    }

    override fun updatedAt(): DateTime {
        return updatedAt
    }

    override fun uniqueId(): String {
        // Identity is the channel ID alone, so every instance describing one channel reports the
        // same value.
        return channelId
    }

    fun subscription(): AmityTopicSubscription {
        // Unlike the helpers above, the topic is built from the whole object, not just the ID.
        return AmityTopicSubscription(AmityTopic.CHANNEL(this))
    }

    enum class Type(@get:JvmName("apiKeyAsProperty") val apiKey: String) {
        COMMUNITY("community"),
        LIVE("live"),
        BROADCAST("broadcast"),
        CONVERSATION("conversation"),
        STANDARD("standard"),
        PRIVATE("private");

        fun getApiKey(): String {
            return apiKey
        }

        companion object {
            fun enumOf(value: String?): Type {
                // Matches on apiKey; a null or unrecognised value yields COMMUNITY rather than
                // failing, so callers cannot tell an unknown type from a real community channel.
                return values().firstOrNull { it.getApiKey() == value } ?: COMMUNITY
            }
        }
    }

    override fun describeContents(): Int {
        // 0 means no file descriptors are written into the parcel.
        return 0
    }

    /**
     * Field order here is the parcel format: createFromParcel reads in exactly this sequence, so
     * adding, removing or reordering a write without the matching read shifts every later field.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(channelId)
        parcel.writeString(defaultSubChannelId)
        parcel.writeString(displayName)
        with(JsonObjectParceler) { metadata.write(parcel, flags) }
        parcel.writeInt(messageCount)
        // Booleans travel as ints; the reader treats any nonzero value as true.
        parcel.writeInt(if (isRateLimited) 1 else 0)
        parcel.writeInt(if (isMuted) 1 else 0)
        // Timestamps go through Java serialization and are cast back to DateTime on read.
        parcel.writeSerializable(lastActivity)
        parcel.writeInt(memberCount)
        parcel.writeInt(moderatorMemberCount)
        // Tags are written with no null marker, so the reader always expects a tags body at this
        // point.
        tags.writeToParcel(parcel, 0)
        parcel.writeInt(defaultSubChannelUnreadCount)
        parcel.writeInt(if (hasDefaultSubChannelUnreadMention) 1 else 0)
        // Written by constant name, not apiKey, because the reader uses valueOf, which throws
        // IllegalArgumentException for a name it does not know; renaming a constant breaks reading
        // such parcels.
        parcel.writeString(type.name)
        // Nullable, so the matching read has no !!, unlike the other strings.
        parcel.writeString(avatarFileId)
        // A presence flag precedes the avatar: 1 then its body, or only 0 when null. apply returns
        // the non-null avatar, so run writes the 0 only in the null case.
        avatar?.apply {
            parcel.writeInt(1)
            writeToParcel(parcel, 0)
        } ?: run { parcel.writeInt(0) }
        parcel.writeInt(if (isDeleted) 1 else 0)
        parcel.writeSerializable(createdAt)
        parcel.writeSerializable(updatedAt)
        parcel.writeString(path)
    }

    companion object CREATOR : Parcelable.Creator<AmityChannel> {

        override fun createFromParcel(parcel: Parcel) =
            AmityChannel(
                channelId = parcel.readString()!!,
                defaultSubChannelId = parcel.readString()!!,
                displayName = parcel.readString()!!,
                metadata = JsonObjectParceler.create(parcel),
                messageCount = parcel.readInt(),
                isRateLimited = parcel.readInt() != 0,
                isMuted = parcel.readInt() != 0,
                lastActivity = parcel.readSerializable() as DateTime,
                memberCount = parcel.readInt(),
                moderatorMemberCount = parcel.readInt(),
                tags = AmityTags.CREATOR.createFromParcel(parcel),
                defaultSubChannelUnreadCount = parcel.readInt(),
                hasDefaultSubChannelUnreadMention = parcel.readInt() != 0,
                type = Type.valueOf(parcel.readString()!!),
                avatarFileId = parcel.readString(),
                avatar = if (parcel.readInt() != 0) AmityImage.CREATOR.createFromParcel(parcel) else null,
                isDeleted = parcel.readInt() != 0,
                createdAt = parcel.readSerializable() as DateTime,
                updatedAt = parcel.readSerializable() as DateTime,
                path = parcel.readString()!!
            )

        override fun newArray(size: Int): Array<AmityChannel?> {
            return arrayOfNulls(size)
        }
    }
}
