/*
 * Defines the schema of the user database and how each stored entity maps to a row. Three tables,
 * channel, sub_channel and amity_paging_id, exist here only as CREATE strings. Nineteen others are
 * EntityTable objects, each giving a name, key columns, column SQL, idOf, read and write, which
 * TableAccess uses to insert, delete and query rows. Entities with the shared time fields get the
 * same three columns through TIMES, putTimes and readTimes. createStatements, entityTables and
 * tableNames list the tables in one order.
 */
package com.syvavia.ekosdk.internal.data.room

import com.elvivik.socialcloud.sdk.entity.core.user.UserEntity
import com.elvivik.socialcloud.sdk.entity.social.category.CommunityCategoryEntity
import com.elvivik.socialcloud.sdk.model.core.reaction.AmityReactionMap
import com.elvivik.socialcloud.sdk.model.social.feed.AmityFeedType
import com.syvavia.ekosdk.EkoChannelExtra
import com.syvavia.ekosdk.EkoChannelReadStatus
import com.syvavia.ekosdk.EkoFlag
import com.syvavia.ekosdk.internal.EkoLocalFlag
import com.syvavia.ekosdk.internal.EkoMessageEntity
import com.syvavia.ekosdk.internal.PostEntity
import com.syvavia.ekosdk.internal.data.model.EkoChannelTag
import com.syvavia.ekosdk.internal.data.model.EkoCommentFlagEntity
import com.syvavia.ekosdk.internal.data.model.EkoFileEntity
import com.syvavia.ekosdk.internal.data.model.EkoFollowEntity
import com.syvavia.ekosdk.internal.data.model.EkoMessageFlag
import com.syvavia.ekosdk.internal.data.model.EkoMessageTag
import com.syvavia.ekosdk.internal.data.model.EkoPostFlag
import com.syvavia.ekosdk.internal.data.model.EkoReactionEntity
import com.syvavia.ekosdk.internal.data.model.EkoUserFlag
import com.syvavia.ekosdk.internal.data.model.TombstoneEntity
import com.syvavia.ekosdk.internal.entity.ChannelMembershipEntity
import com.syvavia.ekosdk.internal.entity.CommentEntity
import com.syvavia.ekosdk.internal.entity.CommunityEntity
import com.syvavia.ekosdk.internal.entity.CommunityMembershipEntity

/*
 * The tables of UserDatabase. Column names are the entities' field names (as Room names them), so
 * the generated paging DAOs, which read rows by column name, read these rows.
 */

private const val TIMES = "`createdAt` TEXT, `updatedAt` TEXT, `expiresAt` TEXT"

/**
 * Writes the three shared time columns. Values.put turns a DateTime into text with the DateTime
 * converter and a null into SQL NULL, so an unset time is stored as NULL.
 */
private fun Values.putTimes(entity: com.syvavia.ekosdk.EkoObject) {
    put("createdAt", entity.createdAt)
    put("updatedAt", entity.updatedAt)
    put("expiresAt", entity.expiresAt)
}

/**
 * Reads the three time columns back through Row.dateTime, which parses the text with the same
 * converter putTimes wrote it with. A table that calls this must have the TIMES columns in its
 * schema.
 */
private fun Row.readTimes(entity: com.syvavia.ekosdk.EkoObject) {
    entity.createdAt = dateTime("createdAt")
    entity.updatedAt = dateTime("updatedAt")
    entity.expiresAt = dateTime("expiresAt")
}

/**
 * Each EntityTable here pairs its column SQL with read and write, so a column added to one of the
 * three must be added to the other two. Otherwise the value is dropped on write or is never read
 * back.
 */
object UserDatabaseTables {

    /** The tables whose DAOs are generated code: only their schema is here. */
    const val CHANNEL_SQL = "CREATE TABLE IF NOT EXISTS `channel` (`channelId` TEXT NOT NULL, `internalChannelId` TEXT, `channelType` TEXT, `displayName` TEXT, `avatarFileId` TEXT, `metadata` TEXT, `tags` TEXT, `memberCount` INTEGER NOT NULL DEFAULT 0, `moderatorMemberCount` INTEGER NOT NULL DEFAULT 0, `messageCount` INTEGER NOT NULL DEFAULT 0, `isRateLimited` INTEGER NOT NULL DEFAULT 0, `isMuted` INTEGER NOT NULL DEFAULT 0, `isDeleted` INTEGER NOT NULL DEFAULT 0, `lastActivity` TEXT, `path` TEXT, $TIMES, PRIMARY KEY(`channelId`))"

    /**
     * The sub-channel table also has no EntityTable. Its rows are written and read elsewhere by
     * column name, so its column names must stay as listed.
     */
    const val SUB_CHANNEL_SQL = "CREATE TABLE IF NOT EXISTS `sub_channel` (`subChannelId` TEXT NOT NULL, `channelId` TEXT, `publicChannelId` TEXT, `networkId` TEXT, `channelType` TEXT, `name` TEXT, `messageCount` INTEGER NOT NULL DEFAULT 0, `isDeleted` INTEGER NOT NULL DEFAULT 0, `latestMessageId` TEXT, `lastActivity` TEXT, `creatorId` TEXT, `creatorPublicId` TEXT, `path` TEXT, `editedAt` TEXT, $TIMES, PRIMARY KEY(`subChannelId`))"

    /** The ids of the query streams (see AmityPagingDao and QueryStreamStore). */
    const val PAGING_ID_SQL = "CREATE TABLE IF NOT EXISTS `amity_paging_id` (`hash` INTEGER NOT NULL, `nonce` INTEGER NOT NULL, `id` TEXT NOT NULL, `position` INTEGER NOT NULL, PRIMARY KEY(`hash`, `nonce`, `id`))"

    /**
     * Single key userId. TableAccess.getById and deleteById match on keys[0], so they find users
     * by userId.
     */
    val user = object : EntityTable<UserEntity>(
        "user", listOf("userId"),
        "`userId` TEXT NOT NULL, `mid` TEXT, `path` TEXT, `displayName` TEXT, `roles` TEXT, `permissions` TEXT, `flagCount` INTEGER NOT NULL DEFAULT 0, `metadata` TEXT, `avatarFileId` TEXT, `avatarCustomUrl` TEXT, `description` TEXT, `isGlobalBan` INTEGER NOT NULL DEFAULT 0, `isDeleted` INTEGER NOT NULL DEFAULT 0, $TIMES, PRIMARY KEY(`userId`)"
    ) {
        override fun idOf(entity: UserEntity) = entity.userId
        // A null userId or path becomes "". A null flagCount becomes 0 and a null isGlobalBan or
        // isDeleted becomes false, through the defaults of Row.int and Row.bool. Roles,
        // permissions and metadata stay null when their columns are null.
        override fun read(row: Row) = UserEntity(
            userId = row.string("userId") ?: "",
            mid = row.string("mid"),
            path = row.string("path") ?: "",
            displayName = row.string("displayName"),
            roles = row.roles("roles"),
            permissions = row.permissions("permissions"),
            flagCount = row.int("flagCount"),
            metadata = row.json("metadata"),
            avatarFileId = row.string("avatarFileId"),
            avatarCustomUrl = row.string("avatarCustomUrl"),
            description = row.string("description"),
            isGlobalBan = row.bool("isGlobalBan"),
            isDeleted = row.bool("isDeleted")
        ).also { row.readTimes(it) }

        // Roles, permissions and metadata go through the AmityRoles, AmityPermissions and
        // JsonObject branches of Values.put. Row.roles, Row.permissions and Row.json then parse
        // the same text back.
        override fun write(entity: UserEntity, values: Values) {
            values.put("userId", entity.userId)
            values.put("mid", entity.mid)
            values.put("path", entity.path)
            values.put("displayName", entity.displayName)
            values.put("roles", entity.roles)
            values.put("permissions", entity.permissions)
            values.put("flagCount", entity.flagCount)
            values.put("metadata", entity.metadata)
            values.put("avatarFileId", entity.avatarFileId)
            values.put("avatarCustomUrl", entity.avatarCustomUrl)
            values.put("description", entity.description)
            values.put("isGlobalBan", entity.isGlobalBan)
            values.put("isDeleted", entity.isDeleted)
            values.putTimes(entity)
        }
    }

    /**
     * The key is uniqueId, not messageId. getById, deleteById and the CONFLICT_REPLACE insert all
     * work on uniqueId, so two rows may share a messageId.
     */
    val message = object : EntityTable<EkoMessageEntity>(
        "message", listOf("uniqueId"),
        "`uniqueId` TEXT NOT NULL, `messageId` TEXT, `subChannelId` TEXT, `channelId` TEXT, `userId` TEXT, `parentId` TEXT, `channelSegment` INTEGER NOT NULL DEFAULT 0, `childrenNumber` INTEGER NOT NULL DEFAULT 0, `editedAt` TEXT, `isDeleted` INTEGER NOT NULL DEFAULT 0, `flagCount` INTEGER NOT NULL DEFAULT 0, `tags` TEXT, `reactions` TEXT, `reactionCount` INTEGER NOT NULL DEFAULT 0, `type` TEXT, `data` TEXT, `metadata` TEXT, `mentionees` TEXT, `path` TEXT, `syncState` TEXT, $TIMES, PRIMARY KEY(`uniqueId`)"
    ) {
        override fun idOf(entity: EkoMessageEntity) = entity.uniqueId
        // Starts from a fresh EkoMessageEntity. For uniqueId, messageId, type and syncState, a
        // NULL column keeps whatever that constructor set instead of replacing it with "".
        override fun read(row: Row) = EkoMessageEntity().also { e ->
            e.uniqueId = row.string("uniqueId") ?: e.uniqueId
            e.messageId = row.string("messageId") ?: e.messageId
            e.subChannelId = row.string("subChannelId") ?: ""
            e.channelId = row.string("channelId") ?: ""
            e.userId = row.string("userId") ?: ""
            e.parentId = row.string("parentId")
            e.channelSegment = row.int("channelSegment")
            e.childrenNumber = row.int("childrenNumber")
            // editedAt is assigned only when the column holds a value. A NULL column leaves the
            // entity's own initial editedAt in place rather than setting it to null.
            row.dateTime("editedAt")?.let { e.editedAt = it }
            e.isDeleted = row.bool("isDeleted")
            e.flagCount = row.int("flagCount")
            // Row.tags returns an empty AmityTags for a NULL column, so setTags always gets a
            // non-null value.
            e.setTags(row.tags("tags"))
            // A NULL reactions column becomes an empty AmityReactionMap, so callers never see null
            // reactions on a message read from here.
            e.reactions = row.reactions("reactions") ?: AmityReactionMap()
            e.reactionCount = row.int("reactionCount")
            e.type = row.string("type") ?: e.type
            e.data = row.json("data")
            e.metadata = row.json("metadata")
            // A NULL mentionees column becomes an empty list.
            e.mentionees = row.mentionees("mentionees") ?: emptyList()
            e.path = row.string("path") ?: ""
            e.syncState = row.string("syncState") ?: e.syncState
            row.readTimes(e)
        }

        // Mirrors read column for column. Values.put stores the Int counts as INTEGER, isDeleted
        // as 1 or 0, and tags and reactions through their converters.
        override fun write(entity: EkoMessageEntity, values: Values) {
            values.put("uniqueId", entity.uniqueId)
            values.put("messageId", entity.messageId)
            values.put("subChannelId", entity.subChannelId)
            values.put("channelId", entity.channelId)
            values.put("userId", entity.userId)
            values.put("parentId", entity.parentId)
            values.put("channelSegment", entity.channelSegment)
            values.put("childrenNumber", entity.childrenNumber)
            values.put("editedAt", entity.editedAt)
            values.put("isDeleted", entity.isDeleted)
            values.put("flagCount", entity.flagCount)
            values.put("tags", entity.getTags())
            values.put("reactions", entity.reactions)
            values.put("reactionCount", entity.reactionCount)
            values.put("type", entity.type)
            values.put("data", entity.data)
            values.put("metadata", entity.metadata)
            // putMentionees writes the text made by MentioneesConverter, the same converter
            // Row.mentionees parses. Plain put would send the List to its Gson fallback instead.
            values.putMentionees("mentionees", entity.mentionees)
            values.put("path", entity.path)
            values.put("syncState", entity.syncState)
            values.putTimes(entity)
        }
    }

    /**
     * Primary key is (channelId, userId), one row per member of a channel. idOf returns only
     * channelId, and deleteById matches keys[0] alone, so deleting by this id removes the rows of
     * every member of that channel.
     */
    val channelMembership = object : EntityTable<ChannelMembershipEntity>(
        "channel_membership", listOf("channelId", "userId"),
        "`channelId` TEXT NOT NULL, `userId` TEXT NOT NULL, `membership` TEXT, `isBanned` INTEGER NOT NULL DEFAULT 0, `isMuted` INTEGER NOT NULL DEFAULT 0, `readToSegment` INTEGER NOT NULL DEFAULT 0, `lastMentionedSegment` INTEGER NOT NULL DEFAULT 0, `metadata` TEXT, `roles` TEXT, $TIMES, PRIMARY KEY(`channelId`, `userId`)"
    ) {
        override fun idOf(entity: ChannelMembershipEntity) = entity.channelId
        // Read and write here do not touch the TIMES columns, so on a read the entity's time
        // fields keep their constructor values.
        override fun read(row: Row) = ChannelMembershipEntity().also { e ->
            e.channelId = row.string("channelId") ?: ""
            e.userId = row.string("userId") ?: ""
            e.membership = row.string("membership")
            e.isBanned = row.bool("isBanned")
            e.isMuted = row.bool("isMuted")
            e.readToSegment = row.int("readToSegment")
            e.lastMentionedSegment = row.int("lastMentionedSegment")
            e.metadata = row.json("metadata")
            // A NULL roles column stays null here.
            e.roles = row.roles("roles")
        }

        // Inserts replace the row with the same (channelId, userId), so writing a membership again
        // overwrites all its columns.
        override fun write(entity: ChannelMembershipEntity, values: Values) {
            values.put("channelId", entity.channelId)
            values.put("userId", entity.userId)
            values.put("membership", entity.membership)
            values.put("isBanned", entity.isBanned)
            values.put("isMuted", entity.isMuted)
            values.put("readToSegment", entity.readToSegment)
            values.put("lastMentionedSegment", entity.lastMentionedSegment)
            values.put("metadata", entity.metadata)
            values.put("roles", entity.roles)
        }
    }

    /**
     * Holds local read-tracking values per channel, keyed by channelId alone. These are the read
     * status and the locally kept read and mention segment numbers.
     */
    val channelExtra = object : EntityTable<EkoChannelExtra>(
        "channel_extra", listOf("channelId"),
        "`channelId` TEXT NOT NULL, `readStatus` TEXT, `localReadToSegment` INTEGER NOT NULL DEFAULT 0, `localLastMentionedSegment` INTEGER NOT NULL DEFAULT 0, PRIMARY KEY(`channelId`)"
    ) {
        // A null channelId maps to "", so deleteById then targets a row whose channelId is the
        // empty string.
        override fun idOf(entity: EkoChannelExtra) = entity.channelId ?: ""
        // readStatus is stored as the enum name. A NULL column or a name valueOf rejects becomes
        // NOT_READING, because runCatching turns valueOf's exception into null. For example,
        // "READING" parses to that constant only if the enum has it.
        override fun read(row: Row) = EkoChannelExtra(row.string("channelId")).also { e ->
            e.readStatus = row.string("readStatus")?.let { runCatching { EkoChannelReadStatus.valueOf(it) }.getOrNull() }
                ?: EkoChannelReadStatus.NOT_READING
            e.localReadToSegment = row.int("localReadToSegment")
            e.localLastMentionedSegment = row.int("localLastMentionedSegment")
        }

        override fun write(entity: EkoChannelExtra, values: Values) {
            values.put("channelId", entity.channelId)
            // The Enum branch of Values.put stores value.name, the form that valueOf in read
            // parses back.
            values.put("readStatus", entity.readStatus)
            values.put("localReadToSegment", entity.localReadToSegment)
            values.put("localLastMentionedSegment", entity.localLastMentionedSegment)
        }
    }

    /**
     * One row per (channel, tag) pair, kept as its own table so tag filters can join on it. idOf
     * returns channelId, so deleteById removes every tag row of that channel.
     */
    val channelTag = object : EntityTable<EkoChannelTag>(
        "channel_tag", listOf("channelId", "tagName"),
        "`channelId` TEXT NOT NULL, `tagName` TEXT NOT NULL, PRIMARY KEY(`channelId`, `tagName`)"
    ) {
        override fun idOf(entity: EkoChannelTag) = entity.channelId
        // Missing ids and tag names read as "" rather than null.
        override fun read(row: Row) = EkoChannelTag(row.string("channelId") ?: "", row.string("tagName") ?: "")
        override fun write(entity: EkoChannelTag, values: Values) {
            values.put("channelId", entity.channelId)
            values.put("tagName", entity.tagName)
        }
    }

    /**
     * One row per (message, tag) pair. As with channel tags, deleteById by idOf removes all tag
     * rows of the message.
     */
    val messageTag = object : EntityTable<EkoMessageTag>(
        "message_tag", listOf("messageId", "tagName"),
        "`messageId` TEXT NOT NULL, `tagName` TEXT NOT NULL, PRIMARY KEY(`messageId`, `tagName`)"
    ) {
        override fun idOf(entity: EkoMessageTag) = entity.messageId
        override fun read(row: Row) = EkoMessageTag(row.string("messageId") ?: "", row.string("tagName") ?: "")
        override fun write(entity: EkoMessageTag, values: Values) {
            values.put("messageId", entity.messageId)
            values.put("tagName", entity.tagName)
        }
    }

    /**
     * Keyed by fileId. A file written again under the same id replaces the earlier row through
     * CONFLICT_REPLACE.
     */
    val file = object : EntityTable<EkoFileEntity>(
        "file", listOf("fileId"),
        "`fileId` TEXT NOT NULL, `fileUrl` TEXT, `type` TEXT, `fileName` TEXT, `extension` TEXT, `size` INTEGER NOT NULL DEFAULT 0, `mimeType` TEXT, `metadata` TEXT, `filePath` TEXT, `videoUrls` TEXT, $TIMES, PRIMARY KEY(`fileId`)"
    ) {
        override fun idOf(entity: EkoFileEntity) = entity.fileId
        override fun read(row: Row) = EkoFileEntity().also { e ->
            e.fileId = row.string("fileId") ?: ""
            e.fileUrl = row.string("fileUrl")
            e.type = row.string("type")
            e.fileName = row.string("fileName")
            e.extension = row.string("extension")
            // size is read as a Long, so sizes above the Int range survive the round trip. A NULL
            // reads as 0.
            e.size = row.long("size")
            e.mimeType = row.string("mimeType")
            e.metadata = row.json("metadata")
            e.filePath = row.string("filePath")
            // videoUrls is written by Values.put's Gson fallback as a JSON object. stringMap
            // parses it back as Map<String, String>, and a NULL column gives null.
            e.videoUrls = row.stringMap("videoUrls")
            row.readTimes(e)
        }

        // Writes the same columns read restores, including filePath, so a local file path stays
        // with the row.
        override fun write(entity: EkoFileEntity, values: Values) {
            values.put("fileId", entity.fileId)
            values.put("fileUrl", entity.fileUrl)
            values.put("type", entity.type)
            values.put("fileName", entity.fileName)
            values.put("extension", entity.extension)
            values.put("size", entity.size)
            values.put("mimeType", entity.mimeType)
            values.put("metadata", entity.metadata)
            values.put("filePath", entity.filePath)
            values.put("videoUrls", entity.videoUrls)
            values.putTimes(entity)
        }
    }

    /**
     * Keyed by reactionId. Text fields that are NULL read back as "", except userDisplayName,
     * which stays null.
     */
    val reaction = object : EntityTable<EkoReactionEntity>(
        "reaction", listOf("reactionId"),
        "`reactionId` TEXT NOT NULL, `referenceType` TEXT, `referenceId` TEXT, `reactionName` TEXT, `userId` TEXT, `userDisplayName` TEXT, $TIMES, PRIMARY KEY(`reactionId`)"
    ) {
        override fun idOf(entity: EkoReactionEntity) = entity.reactionId
        override fun read(row: Row) = EkoReactionEntity().also { e ->
            e.reactionId = row.string("reactionId") ?: ""
            e.referenceType = row.string("referenceType") ?: ""
            e.referenceId = row.string("referenceId") ?: ""
            e.reactionName = row.string("reactionName") ?: ""
            e.userId = row.string("userId") ?: ""
            e.userDisplayName = row.string("userDisplayName")
            row.readTimes(e)
        }

        override fun write(entity: EkoReactionEntity, values: Values) {
            values.put("reactionId", entity.reactionId)
            values.put("referenceType", entity.referenceType)
            values.put("referenceId", entity.referenceId)
            values.put("reactionName", entity.reactionName)
            values.put("userId", entity.userId)
            values.put("userDisplayName", entity.userDisplayName)
            values.putTimes(entity)
        }
    }

    /**
     * The key column id stores getId(), which is modelType and objectId joined by a slash. For
     * example, modelType "user" and objectId "u1" give "user/u1".
     */
    val tombstone = object : EntityTable<TombstoneEntity>(
        "tombstone", listOf("id"),
        "`id` TEXT NOT NULL, `objectId` TEXT, `modelType` TEXT, `errorCode` INTEGER NOT NULL DEFAULT 0, $TIMES, PRIMARY KEY(`id`)"
    ) {
        override fun idOf(entity: TombstoneEntity) = entity.getId()
        // The id column is not read back, because getId() rebuilds it from objectId and modelType.
        // Those two columns alone decide the entity's id after a read.
        override fun read(row: Row) = TombstoneEntity().also { e ->
            e.objectId = row.string("objectId") ?: ""
            e.modelType = row.string("modelType") ?: ""
            e.errorCode = row.int("errorCode")
            row.readTimes(e)
        }

        // id and objectId are both written. deleteById and getById then work with the combined
        // "type/object" string.
        override fun write(entity: TombstoneEntity, values: Values) {
            values.put("id", entity.getId())
            values.put("objectId", entity.objectId)
            values.put("modelType", entity.modelType)
            values.put("errorCode", entity.errorCode)
            values.putTimes(entity)
        }
    }

    /**
     * Builds the layout shared by the four flag tables. It has one text key named after the
     * flagged object, flag and localFlag as text, and the time columns.
     */
    private fun flagColumns(key: String) =
        "`$key` TEXT NOT NULL, `flag` TEXT, `localFlag` TEXT, $TIMES, PRIMARY KEY(`$key`)"

    /**
     * Flags of users, keyed by userId.
     */
    val userFlag = object : EntityTable<EkoUserFlag>("user_flag", listOf("userId"), flagColumns("userId")) {
        override fun idOf(entity: EkoUserFlag) = entity.userId
        // flag and localFlag are parsed with Gson into EkoFlag and EkoLocalFlag. A NULL column
        // gives null through Row.gson.
        override fun read(row: Row) = EkoUserFlag(
            row.string("userId") ?: "", row.gson("flag", EkoFlag::class.java), row.gson("localFlag", EkoLocalFlag::class.java)
        ).also { row.readTimes(it) }

        // flag and localFlag go through Values.put, and a null stores NULL, which read turns back
        // into null.
        override fun write(entity: EkoUserFlag, values: Values) {
            values.put("userId", entity.userId)
            values.put("flag", entity.flag)
            values.put("localFlag", entity.localFlag)
            values.putTimes(entity)
        }
    }

    /**
     * Same layout as the user flags, keyed by messageId.
     */
    val messageFlag = object : EntityTable<EkoMessageFlag>("message_flag", listOf("messageId"), flagColumns("messageId")) {
        override fun idOf(entity: EkoMessageFlag) = entity.messageId
        override fun read(row: Row) = EkoMessageFlag(
            row.string("messageId") ?: "", row.gson("flag", EkoFlag::class.java), row.gson("localFlag", EkoLocalFlag::class.java)
        ).also { row.readTimes(it) }

        override fun write(entity: EkoMessageFlag, values: Values) {
            values.put("messageId", entity.messageId)
            values.put("flag", entity.flag)
            values.put("localFlag", entity.localFlag)
            values.putTimes(entity)
        }
    }

    /**
     * Same layout, keyed by postId.
     */
    val postFlag = object : EntityTable<EkoPostFlag>("post_flag", listOf("postId"), flagColumns("postId")) {
        override fun idOf(entity: EkoPostFlag) = entity.postId
        override fun read(row: Row) = EkoPostFlag(
            row.string("postId") ?: "", row.gson("flag", EkoFlag::class.java), row.gson("localFlag", EkoLocalFlag::class.java)
        ).also { row.readTimes(it) }

        override fun write(entity: EkoPostFlag, values: Values) {
            values.put("postId", entity.postId)
            values.put("flag", entity.flag)
            values.put("localFlag", entity.localFlag)
            values.putTimes(entity)
        }
    }

    /**
     * Same layout, keyed by commentId; the entity class here is EkoCommentFlagEntity.
     */
    val commentFlag = object : EntityTable<EkoCommentFlagEntity>("comment_flag", listOf("commentId"), flagColumns("commentId")) {
        override fun idOf(entity: EkoCommentFlagEntity) = entity.commentId
        override fun read(row: Row) = EkoCommentFlagEntity(
            row.string("commentId") ?: "", row.gson("flag", EkoFlag::class.java), row.gson("localFlag", EkoLocalFlag::class.java)
        ).also { row.readTimes(it) }

        override fun write(entity: EkoCommentFlagEntity, values: Values) {
            values.put("commentId", entity.commentId)
            values.put("flag", entity.flag)
            values.put("localFlag", entity.localFlag)
            values.putTimes(entity)
        }
    }

    /**
     * Keyed by communityId. Boolean settings are stored as 1 or 0 and read with false as the
     * default for NULL.
     */
    val community = object : EntityTable<CommunityEntity>(
        "community", listOf("communityId"),
        "`communityId` TEXT NOT NULL, `channelId` TEXT, `userId` TEXT, `displayName` TEXT, `description` TEXT, `avatarFileId` TEXT, `isOfficial` INTEGER NOT NULL DEFAULT 0, `isPublic` INTEGER NOT NULL DEFAULT 0, `onlyAdminCanPost` INTEGER NOT NULL DEFAULT 0, `tags` TEXT, `metadata` TEXT, `postsCount` INTEGER NOT NULL DEFAULT 0, `membersCount` INTEGER NOT NULL DEFAULT 0, `isJoined` INTEGER NOT NULL DEFAULT 0, `isDeleted` INTEGER NOT NULL DEFAULT 0, `categoryIds` TEXT, `needApprovalOnPostCreation` INTEGER NOT NULL DEFAULT 0, `path` TEXT, $TIMES, PRIMARY KEY(`communityId`)"
    ) {
        override fun idOf(entity: CommunityEntity) = entity.communityId
        override fun read(row: Row) = CommunityEntity().also { e ->
            e.communityId = row.string("communityId") ?: ""
            e.channelId = row.string("channelId") ?: ""
            e.userId = row.string("userId") ?: ""
            // displayName and description read as "" rather than null when NULL, unlike
            // avatarFileId, which stays null.
            e.displayName = row.string("displayName") ?: ""
            e.description = row.string("description") ?: ""
            e.avatarFileId = row.string("avatarFileId")
            e.isOfficial = row.bool("isOfficial")
            e.isPublic = row.bool("isPublic")
            e.onlyAdminCanPost = row.bool("onlyAdminCanPost")
            // Row.tags gives an empty AmityTags for a NULL column, so tags is never null after a
            // read.
            e.tags = row.tags("tags")
            e.metadata = row.json("metadata")
            e.postsCount = row.int("postsCount")
            e.membersCount = row.int("membersCount")
            e.isJoined = row.bool("isJoined")
            e.isDeleted = row.bool("isDeleted")
            // categoryIds is stored by StringListConverter through putStringList and read back the
            // same way. A NULL column becomes an empty list.
            e.categoryIds = row.stringList("categoryIds") ?: emptyList()
            e.needApprovalOnPostCreation = row.bool("needApprovalOnPostCreation")
            e.path = row.string("path") ?: ""
            row.readTimes(e)
        }

        override fun write(entity: CommunityEntity, values: Values) {
            values.put("communityId", entity.communityId)
            values.put("channelId", entity.channelId)
            values.put("userId", entity.userId)
            values.put("displayName", entity.displayName)
            values.put("description", entity.description)
            values.put("avatarFileId", entity.avatarFileId)
            values.put("isOfficial", entity.isOfficial)
            values.put("isPublic", entity.isPublic)
            values.put("onlyAdminCanPost", entity.onlyAdminCanPost)
            values.put("tags", entity.tags)
            values.put("metadata", entity.metadata)
            values.put("postsCount", entity.postsCount)
            values.put("membersCount", entity.membersCount)
            values.put("isJoined", entity.isJoined)
            values.put("isDeleted", entity.isDeleted)
            values.putStringList("categoryIds", entity.categoryIds)
            values.put("needApprovalOnPostCreation", entity.needApprovalOnPostCreation)
            values.put("path", entity.path)
            values.putTimes(entity)
        }
    }

    /**
     * Keyed by the entity's own getId(), stored in the id column.
     */
    val communityMembership = object : EntityTable<CommunityMembershipEntity>(
        "community_membership", listOf("id"),
        "`id` TEXT NOT NULL, `userId` TEXT, `communityId` TEXT, `channelId` TEXT, `metadata` TEXT, `communityMembership` TEXT, `isBanned` INTEGER, `roles` TEXT, `permissions` TEXT, $TIMES, PRIMARY KEY(`id`)"
    ) {
        override fun idOf(entity: CommunityMembershipEntity) = entity.getId()
        // userId and communityId are assigned before setId, and setId then sets the id from the
        // stored column. After a read, getId() reflects the stored key rather than anything
        // rebuilt from the other fields.
        override fun read(row: Row) = CommunityMembershipEntity().also { e ->
            e.userId = row.string("userId") ?: ""
            e.communityId = row.string("communityId") ?: ""
            e.setId(row.string("id") ?: "")
            e.channelId = row.string("channelId")
            e.metadata = row.json("metadata")
            e.communityMembership = row.string("communityMembership")
            // isBanned is an INTEGER column without NOT NULL. boolOrNull keeps NULL as null
            // instead of turning it into false, which keeps "unknown" apart from "not banned".
            e.isBanned = row.boolOrNull("isBanned")
            e.roles = row.roles("roles")
            e.permissions = row.permissions("permissions")
            row.readTimes(e)
        }

        override fun write(entity: CommunityMembershipEntity, values: Values) {
            values.put("id", entity.getId())
            values.put("userId", entity.userId)
            values.put("communityId", entity.communityId)
            values.put("channelId", entity.channelId)
            values.put("metadata", entity.metadata)
            values.put("communityMembership", entity.communityMembership)
            // A null isBanned reaches Values.put's null branch and is stored as NULL, so the read
            // above sees it again as null.
            values.put("isBanned", entity.isBanned)
            values.put("roles", entity.roles)
            values.put("permissions", entity.permissions)
            values.putTimes(entity)
        }
    }

    /**
     * Categories of communities, keyed by categoryId. A NULL name reads as "".
     */
    val category = object : EntityTable<CommunityCategoryEntity>(
        "community_category", listOf("categoryId"),
        "`categoryId` TEXT NOT NULL, `name` TEXT, `avatarFileId` TEXT, `metadata` TEXT, `isDeleted` INTEGER NOT NULL DEFAULT 0, $TIMES, PRIMARY KEY(`categoryId`)"
    ) {
        override fun idOf(entity: CommunityCategoryEntity) = entity.categoryId
        override fun read(row: Row) = CommunityCategoryEntity().also { e ->
            e.categoryId = row.string("categoryId") ?: ""
            e.name = row.string("name") ?: ""
            e.avatarFileId = row.string("avatarFileId")
            e.metadata = row.json("metadata")
            e.isDeleted = row.bool("isDeleted")
            row.readTimes(e)
        }

        override fun write(entity: CommunityCategoryEntity, values: Values) {
            values.put("categoryId", entity.categoryId)
            values.put("name", entity.name)
            values.put("avatarFileId", entity.avatarFileId)
            values.put("metadata", entity.metadata)
            values.put("isDeleted", entity.isDeleted)
            values.putTimes(entity)
        }
    }

    /**
     * Keyed by postId.
     */
    val post = object : EntityTable<PostEntity>(
        "post", listOf("postId"),
        "`postId` TEXT NOT NULL, `path` TEXT, `parentPostId` TEXT, `postedUserId` TEXT, `sharedUserId` TEXT, `metadata` TEXT, `sharedCount` INTEGER NOT NULL DEFAULT 0, `reactions` TEXT, `reactionCount` INTEGER NOT NULL DEFAULT 0, `commentCount` INTEGER NOT NULL DEFAULT 0, `flagCount` INTEGER NOT NULL DEFAULT 0, `editedAt` TEXT, `isDeleted` INTEGER NOT NULL DEFAULT 0, `targetType` TEXT, `targetId` TEXT, `postDataType` TEXT, `data` TEXT, `childPostIds` TEXT, `feedType` TEXT, `mentionees` TEXT, $TIMES, PRIMARY KEY(`postId`)"
    ) {
        override fun idOf(entity: PostEntity) = entity.postId
        override fun read(row: Row) = PostEntity().also { e ->
            e.postId = row.string("postId") ?: e.postId
            e.path = row.string("path") ?: ""
            e.parentPostId = row.string("parentPostId")
            e.postedUserId = row.string("postedUserId") ?: ""
            e.sharedUserId = row.string("sharedUserId")
            e.metadata = row.json("metadata")
            e.sharedCount = row.int("sharedCount")
            e.reactions = row.reactions("reactions") ?: AmityReactionMap()
            e.reactionCount = row.int("reactionCount")
            e.commentCount = row.int("commentCount")
            e.flagCount = row.int("flagCount")
            // Unlike messages, a NULL editedAt here sets editedAt to null.
            e.editedAt = row.dateTime("editedAt")
            e.isDeleted = row.bool("isDeleted")
            e.targetType = row.string("targetType") ?: ""
            e.targetId = row.string("targetId") ?: ""
            e.postDataType = row.string("postDataType") ?: ""
            e.data = row.json("data")
            // A NULL childPostIds or mentionees column becomes an empty list.
            e.childPostIds = row.stringList("childPostIds") ?: emptyList()
            // A NULL feedType falls back to the apiKey of AmityFeedType.PUBLISHED.
            e.feedType = row.string("feedType") ?: AmityFeedType.PUBLISHED.apiKey
            e.mentionees = row.mentionees("mentionees") ?: emptyList()
            row.readTimes(e)
        }

        // childPostIds and mentionees use their dedicated put functions, so they are stored by the
        // converters that read parses with.
        override fun write(entity: PostEntity, values: Values) {
            values.put("postId", entity.postId)
            values.put("path", entity.path)
            values.put("parentPostId", entity.parentPostId)
            values.put("postedUserId", entity.postedUserId)
            values.put("sharedUserId", entity.sharedUserId)
            values.put("metadata", entity.metadata)
            values.put("sharedCount", entity.sharedCount)
            values.put("reactions", entity.reactions)
            values.put("reactionCount", entity.reactionCount)
            values.put("commentCount", entity.commentCount)
            values.put("flagCount", entity.flagCount)
            values.put("editedAt", entity.editedAt)
            values.put("isDeleted", entity.isDeleted)
            values.put("targetType", entity.targetType)
            values.put("targetId", entity.targetId)
            values.put("postDataType", entity.postDataType)
            values.put("data", entity.data)
            values.putStringList("childPostIds", entity.childPostIds)
            values.put("feedType", entity.feedType)
            values.putMentionees("mentionees", entity.mentionees)
            values.putTimes(entity)
        }
    }

    /**
     * Keyed by commentId.
     */
    val comment = object : EntityTable<CommentEntity>(
        "comment", listOf("commentId"),
        "`commentId` TEXT NOT NULL, `path` TEXT, `referenceType` TEXT, `referenceId` TEXT, `userId` TEXT, `parentId` TEXT, `rootId` TEXT, `dataType` TEXT, `dataTypes` TEXT, `data` TEXT, `attachments` TEXT, `metadata` TEXT, `childrenNumber` INTEGER NOT NULL DEFAULT 0, `flagCount` INTEGER NOT NULL DEFAULT 0, `reactions` TEXT, `reactionCount` INTEGER NOT NULL DEFAULT 0, `isDeleted` INTEGER NOT NULL DEFAULT 0, `editedAt` TEXT, `syncState` TEXT, `segmentNumber` INTEGER NOT NULL DEFAULT 0, `mentionees` TEXT, `myReactions` TEXT, $TIMES, PRIMARY KEY(`commentId`)"
    ) {
        override fun idOf(entity: CommentEntity) = entity.commentId
        // All fields except myReactions go through the constructor's named arguments. myReactions
        // is then set on the built entity, before the times are read.
        override fun read(row: Row) = CommentEntity(
            commentId = row.string("commentId") ?: "",
            path = row.string("path"),
            referenceType = row.string("referenceType"),
            referenceId = row.string("referenceId"),
            userId = row.string("userId"),
            parentId = row.string("parentId"),
            rootId = row.string("rootId"),
            dataType = row.string("dataType"),
            dataTypes = row.stringList("dataTypes"),
            data = row.json("data"),
            attachments = row.jsonArray("attachments"),
            metadata = row.json("metadata"),
            childrenNumber = row.int("childrenNumber"),
            flagCount = row.int("flagCount"),
            reactions = row.reactions("reactions"),
            reactionCount = row.int("reactionCount"),
            isDeleted = row.bool("isDeleted"),
            editedAt = row.dateTime("editedAt"),
            syncState = row.string("syncState"),
            segmentNumber = row.int("segmentNumber"),
            mentionees = row.mentionees("mentionees")
        ).also { e ->
            e.myReactions = row.stringList("myReactions")
            row.readTimes(e)
        }

        override fun write(entity: CommentEntity, values: Values) {
            values.put("commentId", entity.commentId)
            values.put("path", entity.path)
            values.put("referenceType", entity.referenceType)
            values.put("referenceId", entity.referenceId)
            values.put("userId", entity.userId)
            values.put("parentId", entity.parentId)
            values.put("rootId", entity.rootId)
            values.put("dataType", entity.dataType)
            // dataTypes and myReactions use putStringList, matching the stringList reads.
            // attachments goes through the JsonArray branch of Values.put, matching Row.jsonArray.
            values.putStringList("dataTypes", entity.dataTypes)
            values.put("data", entity.data)
            values.put("attachments", entity.attachments)
            values.put("metadata", entity.metadata)
            values.put("childrenNumber", entity.childrenNumber)
            values.put("flagCount", entity.flagCount)
            values.put("reactions", entity.reactions)
            values.put("reactionCount", entity.reactionCount)
            values.put("isDeleted", entity.isDeleted)
            values.put("editedAt", entity.editedAt)
            values.put("syncState", entity.syncState)
            values.put("segmentNumber", entity.segmentNumber)
            values.putMentionees("mentionees", entity.mentionees)
            values.putStringList("myReactions", entity.myReactions)
            values.putTimes(entity)
        }
    }

    /**
     * The id column stores getId(), the source and target user ids joined by a slash.
     */
    val follow = object : EntityTable<EkoFollowEntity>(
        "follow", listOf("id"),
        "`id` TEXT NOT NULL, `sourceUserId` TEXT, `targetUserId` TEXT, `status` TEXT, $TIMES, PRIMARY KEY(`id`)"
    ) {
        override fun idOf(entity: EkoFollowEntity) = entity.getId()
        // The id is not read back; the entity rebuilds it from sourceUserId and targetUserId. A
        // NULL status reads as "none", the constructor's default.
        override fun read(row: Row) = EkoFollowEntity(
            row.string("sourceUserId") ?: "", row.string("targetUserId") ?: "", row.string("status") ?: "none"
        ).also { row.readTimes(it) }

        override fun write(entity: EkoFollowEntity, values: Values) {
            values.put("id", entity.getId())
            values.put("sourceUserId", entity.sourceUserId)
            values.put("targetUserId", entity.targetUserId)
            values.put("status", entity.status)
            values.putTimes(entity)
        }
    }

    /** Every table's CREATE statement, in order. */
    val createStatements: List<String>
        get() = listOf(CHANNEL_SQL, SUB_CHANNEL_SQL, PAGING_ID_SQL) + entityTables.map { it.createSql }

    /**
     * Builds a new list on each access. createStatements and tableNames both append it after the
     * three schema-only tables, so they list tables in the same order.
     */
    val entityTables: List<EntityTable<*>>
        get() = listOf(
            user, message, channelMembership, channelExtra, channelTag, messageTag, file, reaction, tombstone,
            userFlag, messageFlag, postFlag, commentFlag, community, communityMembership, category, post, comment,
            follow
        )

    /** Every table's name. */
    val tableNames: Array<String>
        get() = (listOf("channel", "sub_channel", "amity_paging_id") + entityTables.map { it.name }).toTypedArray()
}
