package com.syvavia.ekosdk.internal

import com.syvavia.ekosdk.EkoObject
import com.google.common.base.MoreObjects
import com.google.common.base.Objects
import org.amity.types.ObjectId
import org.joda.time.DateTime

/**
 * Every property is mutable and feeds equals and hashCode, so changing one while the entity is a
 * hash key breaks lookup.
 */
open class SubChannelEntity: EkoObject() {

    /**
     * Unique identifier for a sub-channel.
     *
     * @return [in] The sub-channel's unique identifier
     * @return [out] This is the sub-channel's unique identifier
     */
    var subChannelId: String = ObjectId.get().toHexString()
    /**
     * Identifier of the channel the sub-channel belongs to.
     *
     * @return [in] -
     * @return [out] The channel's identifier
     */
    var channelId = ""

    /**
     * Unique identifier for a public channel.
     *
     * @return [in] The public channel's unique identifier
     * @return [out] This is the public channel's unique identifier
     */
    var publicChannelId = ""

    /**
     * Unique identifier for a network.
     *
     * @return [in] The network's unique identifier
     * @return [out] This is the network's unique identifier
     */
    var networkId = ""

    /**
     * Channel type.
     *
     * @return [in] Defaults to `community`.
     * @return [out] This is the channel type
     */
    var channelType = "community"

    /**
     * The name of the sub-channel.
     *
     * @return [in] -
     * @return [out] This is the channel's name
     */
    var name = ""
    /**
     * Time of the latest messages.
     *
     * @return [in] -
     * @return [out] Datetime when the last message is sent in the sub-channel
     */
    var lastActivity: DateTime = DateTime.now()

    /**
     * The number of messages in the sub-channel.
     *
     * @return [in] -
     * @return [out] Total messages in the channel
     */
    var messageCount = 0

    /**
     * The status of the sub-channel.
     *
     * @return [in] -
     * @return [out] This is the sub-channel's deleted status.
     * The possible values are:
     * false - Sub-channel is not deleted
     * true - Sub-channel is deleted
     */
    var isDeleted = false

    /**
     * The unique identifier of the latest message sent in the sub-channel.
     *
     * @return [in] -
     * @return [out] This is the unique identifier of the latest message
     */
    var latestMessageId = ""

    /**
     * The unique identifier for the user who created the sub-channel.
     *
     * @return [in] -
     * @return [out] This is the sub-channel creator's unique identifier
     */
    var creatorId = ""

    /**
     * The public identifier for the user who created the sub-channel.
     *
     * @return [in] -
     * @return [out] This is the sub-channel creator's public identifier
     */
    var creatorPublicId = ""

    /**
     * Nested path specifying the path of the sub-channel.
     *
     * @return [in] -
     * @return [out] This is the path of the sub-channel
     */
    var path = ""
    /**
     * editedAt and lastActivity both default to the moment of construction. Two entities built
     * separately with identical fields usually differ by a few milliseconds here, so they do not
     * compare equal until these are set explicitly.
     */
    var editedAt: DateTime = DateTime.now()


    override fun getId(): String = subChannelId

    override fun equals(other: Any?): Boolean {
        return if (other == null) {
            false
        } else if (this === other) {
            true
        } else {
            // Unlike the post entity, this comparison includes the inherited createdAt and
            // updatedAt. Two copies of one sub-channel with different update times are therefore
            // unequal.
            other is SubChannelEntity &&
                    Objects.equal(subChannelId, other.subChannelId) &&
                    Objects.equal(channelId, other.channelId) &&
                    Objects.equal(publicChannelId, other.publicChannelId) &&
                    Objects.equal(networkId, other.networkId) &&
                    Objects.equal(channelType, other.channelType) &&
                    Objects.equal(name, other.name) &&
                    Objects.equal(messageCount, other.messageCount) &&
                    Objects.equal(isDeleted, other.isDeleted) &&
                    Objects.equal(latestMessageId, other.latestMessageId) &&
                    Objects.equal(lastActivity, other.lastActivity) &&
                    Objects.equal(creatorId, other.creatorId) &&
                    Objects.equal(creatorPublicId, other.creatorPublicId) &&
                    Objects.equal(path, other.path) &&
                    Objects.equal(editedAt, other.editedAt) &&
                    Objects.equal(createdAt, other.createdAt) &&
                    Objects.equal(updatedAt, other.updatedAt)
        }
    }

    /**
     * This hashes exactly the fields equals compares, including the inherited timestamps. Keep
     * both lists identical when adding a property.
     */
    override fun hashCode(): Int {
        return Objects.hashCode(
            subChannelId,
            channelId,
            publicChannelId,
            networkId,
            channelType,
            name,
            messageCount,
            isDeleted,
            latestMessageId,
            lastActivity,
            creatorId,
            creatorPublicId,
            path,
            editedAt,
            createdAt,
            updatedAt
        )
    }

    /**
     * Fields are appended in declaration order, then the base class renders the result. A null
     * helper skips every add through the safe calls.
     */
    override fun internalToString(toStringHelper: MoreObjects.ToStringHelper?): String {
        toStringHelper
            ?.add("subChannelId", subChannelId)
            ?.add("channelId", channelId)
            ?.add("publicChannelId", publicChannelId)
            ?.add("networkId", networkId)
            ?.add("channelType", channelType)
            ?.add("name", name)
            ?.add("messageCount", messageCount)
            ?.add("isDeleted", isDeleted)
            ?.add("latestMessageId", latestMessageId)
            ?.add("lastActivity", lastActivity)
            ?.add("creatorId", creatorId)
            ?.add("creatorPublicId" , creatorPublicId)
            ?.add("path", path)
            ?.add("editedAt", editedAt)
            ?.add("createdAt", createdAt)
            ?.add("updatedAt", updatedAt)
        return super.internalToString(toStringHelper)
    }
}
