/*
 * Implements the user database's DAO contracts by delegating to a TableAccess bound to one table
 * descriptor from UserDatabaseTables. Each class creates its accessor once at construction and
 * forwards the shared insert, delete and id reads to it. Custom methods pass literal SQL with
 * positional ? arguments to execute, query, queryOne, queryStrings, observe, observeOne or
 * pagingSource, and the argument order must match the order of the ? markers. Every updateImpl
 * here calls access.insert, the same call insertImpl uses. Queries with a variable-length IN list
 * take their markers from placeholders.
 */
package com.syvavia.ekosdk.internal.data.dao

import androidx.paging.PagingSource
import androidx.room.RoomDatabase
import androidx.sqlite.db.SimpleSQLiteQuery
import com.elvivik.socialcloud.sdk.chat.data.channel.membership.paging.ChannelMembershipPagingDao
import com.elvivik.socialcloud.sdk.entity.core.user.UserEntity
import com.elvivik.socialcloud.sdk.entity.social.category.CommunityCategoryEntity
import com.elvivik.socialcloud.sdk.social.data.community.membership.paging.CommunityMemberSearchPagingDao
import com.elvivik.socialcloud.sdk.social.data.community.paging.CommunityPagingDao
import com.syvavia.ekosdk.EkoChannelExtra
import com.syvavia.ekosdk.EkoChannelReadStatus
import com.syvavia.ekosdk.EkoObject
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
import com.syvavia.ekosdk.internal.data.room.EntityTable
import com.syvavia.ekosdk.internal.data.room.TableAccess
import com.syvavia.ekosdk.internal.data.room.UserDatabaseTables
import com.syvavia.ekosdk.internal.entity.ChannelMembershipEntity
import com.syvavia.ekosdk.internal.entity.CommentEntity
import com.syvavia.ekosdk.internal.entity.CommunityEntity
import com.syvavia.ekosdk.internal.entity.CommunityMembershipEntity
import io.reactivex.rxjava3.core.Flowable
import org.joda.time.DateTime

/*
 * Room implementations of UserDatabase's DAOs, in the form Room's processor generates them (no
 * Room processor runs in this build). Rows are read and written through UserDatabaseTables.
 */


private fun placeholders(count: Int) = List(count) { "?" }.joinToString(",")

/**
 * updateImpl reuses access.insert, so an update is written through the insert path. getByIdsNow
 * replaces the base class's one-lookup-per-id loop with a single access.getByIds call.
 */
class TombstoneDao_Impl(db: RoomDatabase) : TombstoneDao() {
    // One TableAccess per DAO instance; every member below goes through it.
    private val access = TableAccess(db, UserDatabaseTables.tombstone)
    override fun insertImpl(obj: TombstoneEntity) = access.insert(obj)
    override fun insertImpl(objects: List<TombstoneEntity>) = access.insert(objects)
    override fun updateImpl(obj: TombstoneEntity) = access.insert(obj)
    override fun delete(obj: TombstoneEntity) = access.delete(obj)
    override fun delete(objects: List<TombstoneEntity>) = access.delete(objects)
    override fun deleteAll() = access.deleteAll()
    override fun getByIdNow(id: String): TombstoneEntity? = access.getById(id)
    override fun getByIdsNow(ids: List<String>): List<TombstoneEntity> = access.getByIds(ids)
}

class UserDao_Impl(db: RoomDatabase) : UserDao() {
    private val access = TableAccess(db, UserDatabaseTables.user)
    override fun insertImpl(obj: UserEntity) = access.insert(obj)
    override fun insertImpl(objects: List<UserEntity>) = access.insert(objects)
    override fun updateImpl(obj: UserEntity) = access.insert(obj)
    override fun delete(obj: UserEntity) = access.delete(obj)
    override fun delete(objects: List<UserEntity>) = access.delete(objects)
    override fun deleteAll() = access.deleteAll()
    override fun getByIdNow(id: String): UserEntity? = access.getById(id)
    override fun getByIdsNow(ids: List<String>): List<UserEntity> = access.getByIds(ids)
    /**
     * observeOne with LIMIT 1 emits a single UserEntity each time. observePost and
     * observeCommunity use observe instead and hand back a list holding at most one row.
     */
    override fun observeUser(userId: String): Flowable<UserEntity> =
        access.observeOne("SELECT * FROM `user` WHERE `userId` = ? LIMIT 1", userId)
}

class EkoCommunityDao_Impl(db: RoomDatabase) : EkoCommunityDao() {
    private val access = TableAccess(db, UserDatabaseTables.community)
    override fun insertImpl(obj: CommunityEntity) = access.insert(obj)
    override fun insertImpl(objects: List<CommunityEntity>) = access.insert(objects)
    override fun updateImpl(obj: CommunityEntity) = access.insert(obj)
    override fun delete(obj: CommunityEntity) = access.delete(obj)
    override fun delete(objects: List<CommunityEntity>) = access.delete(objects)
    override fun deleteAll() = access.deleteAll()
    override fun getByIdNow(id: String): CommunityEntity? = access.getById(id)
    override fun getByIdsNow(ids: List<String>): List<CommunityEntity> = access.getByIds(ids)
    /**
     * Uses observe, so each emission is a list of at most one community rather than a bare entity.
     */
    override fun observeCommunity(communityId: String): Flowable<List<CommunityEntity>> =
        access.observe("SELECT * FROM `community` WHERE `communityId` = ? LIMIT 1", communityId)
    /**
     * placeholders(n) joins n markers with commas, so ids [a, b, c] give `IN (?,?,?)`. The spread
     * array then binds a, b and c in that order.
     */
    override fun observeCommunities(communityIds: List<String>): Flowable<List<CommunityEntity>> =
        access.observe("SELECT * FROM `community` WHERE `communityId` IN (${placeholders(communityIds.size)})", *communityIds.toTypedArray())
    override fun deleteById(communityId: String) = access.deleteById(communityId)
    /**
     * Keeps the row and only sets isDeleted to 1. deleteById above removes the row itself.
     */
    override fun softDeleteById(communityId: String) =
        access.execute("UPDATE `community` SET `isDeleted` = 1 WHERE `communityId` = ?", communityId)
    override fun updateJoined(communityId: String, isJoined: Boolean) =
        access.execute("UPDATE `community` SET `isJoined` = ? WHERE `communityId` = ?", isJoined, communityId)
}

class EkoCommunityMembershipDao_Impl(db: RoomDatabase) : EkoCommunityMembershipDao() {
    private val access = TableAccess(db, UserDatabaseTables.communityMembership)
    override fun insertImpl(obj: CommunityMembershipEntity) = access.insert(obj)
    override fun insertImpl(objects: List<CommunityMembershipEntity>) = access.insert(objects)
    override fun updateImpl(obj: CommunityMembershipEntity) = access.insert(obj)
    override fun delete(obj: CommunityMembershipEntity) = access.delete(obj)
    override fun delete(objects: List<CommunityMembershipEntity>) = access.delete(objects)
    override fun deleteAll() = access.deleteAll()
    override fun getByIdNow(id: String): CommunityMembershipEntity? = access.getById(id)
    override fun getByIdsNow(ids: List<String>): List<CommunityMembershipEntity> = access.getByIds(ids)
    /**
     * Looks the membership up by the community and user pair. The nullable result covers a pair
     * with no stored row.
     */
    override fun getMembershipNow(communityId: String, userId: String): CommunityMembershipEntity? =
        access.queryOne("SELECT * FROM `community_membership` WHERE `communityId` = ? AND `userId` = ? LIMIT 1", communityId, userId)
    override fun observeMembership(communityId: String, userId: String): Flowable<List<CommunityMembershipEntity>> =
        access.observe("SELECT * FROM `community_membership` WHERE `communityId` = ? AND `userId` = ? LIMIT 1", communityId, userId)
    override fun updateMembership(communityId: String, userIds: List<String>, membership: String) {
        // An empty list returns before any SQL runs, because placeholders(0) is an empty string
        // and would leave `IN ()` in the statement.
        if (userIds.isEmpty()) return
        // Arguments follow the ? order: membership, then communityId, then each user id. For
        // userIds [u1, u2] the tail becomes `IN (?,?)` bound to u1 and u2.
        access.execute(
            "UPDATE `community_membership` SET `communityMembership` = ? WHERE `communityId` = ? AND `userId` IN (${placeholders(userIds.size)})",
            membership, communityId, *userIds.toTypedArray()
        )
    }
    override fun updateBanned(communityId: String, userIds: List<String>, isBanned: Boolean) {
        // Same empty-list guard as updateMembership. Only the isBanned column changes, and only
        // for the listed users of that community.
        if (userIds.isEmpty()) return
        access.execute(
            "UPDATE `community_membership` SET `isBanned` = ? WHERE `communityId` = ? AND `userId` IN (${placeholders(userIds.size)})",
            isBanned, communityId, *userIds.toTypedArray()
        )
    }
    /**
     * Removes every membership row of the community in one statement, whatever its user.
     */
    override fun deleteByCommunityId(communityId: String) =
        access.execute("DELETE FROM `community_membership` WHERE `communityId` = ?", communityId)
}

class EkoCommunityCategoryDao_Impl(db: RoomDatabase) : EkoCommunityCategoryDao() {
    private val access = TableAccess(db, UserDatabaseTables.category)
    override fun insertImpl(obj: CommunityCategoryEntity) = access.insert(obj)
    override fun insertImpl(objects: List<CommunityCategoryEntity>) = access.insert(objects)
    override fun updateImpl(obj: CommunityCategoryEntity) = access.insert(obj)
    override fun delete(obj: CommunityCategoryEntity) = access.delete(obj)
    override fun delete(objects: List<CommunityCategoryEntity>) = access.delete(objects)
    override fun deleteAll() = access.deleteAll()
    override fun getByIdNow(id: String): CommunityCategoryEntity? = access.getById(id)
    override fun getByIdsNow(ids: List<String>): List<CommunityCategoryEntity> = access.getByIds(ids)
    /**
     * Emits the most recently updated category whose updatedAt is later than now and whose id is
     * not in amity_paging_id under this hash and nonce. isDeleted is bound twice because the CASE
     * reads it twice. A null value turns the filter into `categoryId IS NOT NULL`, so deleted and
     * live categories both pass. True or false keeps only rows whose isDeleted matches. The tables
     * array names both tables the query reads.
     */
    override fun getLatestCategory(isDeleted: Boolean?, hash: Int, nonce: Int, now: DateTime): Flowable<CommunityCategoryEntity> =
        access.observeOne(
            "SELECT * FROM community_category WHERE CASE WHEN ? IS NOT NULL THEN community_category.isDeleted = ? ELSE community_category.categoryId IS NOT NULL END" +
                " AND community_category.updatedAt > ? AND community_category.categoryId NOT IN" +
                " (SELECT amity_paging_id.id FROM amity_paging_id WHERE amity_paging_id.hash = ? AND amity_paging_id.nonce = ?)" +
                " ORDER BY community_category.updatedAt DESC LIMIT 1",
            isDeleted, isDeleted, now, hash, nonce,
            tables = arrayOf("community_category", "amity_paging_id")
        )
}

class EkoFileDao_Impl(db: RoomDatabase) : EkoFileDao() {
    private val access = TableAccess(db, UserDatabaseTables.file)
    override fun insertImpl(obj: EkoFileEntity) = access.insert(obj)
    override fun insertImpl(objects: List<EkoFileEntity>) = access.insert(objects)
    override fun updateImpl(obj: EkoFileEntity) = access.insert(obj)
    override fun delete(obj: EkoFileEntity) = access.delete(obj)
    override fun delete(objects: List<EkoFileEntity>) = access.delete(objects)
    override fun deleteAll() = access.deleteAll()
    override fun getByIdNow(id: String): EkoFileEntity? = access.getById(id)
    override fun getByIdsNow(ids: List<String>): List<EkoFileEntity> = access.getByIds(ids)
}

class EkoFollowDao_Impl(db: RoomDatabase) : EkoFollowDao() {
    private val access = TableAccess(db, UserDatabaseTables.follow)
    override fun insertImpl(obj: EkoFollowEntity) = access.insert(obj)
    override fun insertImpl(objects: List<EkoFollowEntity>) = access.insert(objects)
    override fun updateImpl(obj: EkoFollowEntity) = access.insert(obj)
    override fun delete(obj: EkoFollowEntity) = access.delete(obj)
    override fun delete(objects: List<EkoFollowEntity>) = access.delete(objects)
    override fun deleteAll() = access.deleteAll()
    override fun getByIdNow(id: String): EkoFollowEntity? = access.getById(id)
    override fun getByIdsNow(ids: List<String>): List<EkoFollowEntity> = access.getByIds(ids)
    /**
     * The query has no LIMIT, so the list holds every stored row for the source and target pair.
     */
    override fun observeFollow(sourceUserId: String, targetUserId: String): Flowable<List<EkoFollowEntity>> =
        access.observe("SELECT * FROM `follow` WHERE `sourceUserId` = ? AND `targetUserId` = ?", sourceUserId, targetUserId)
}

class PostDao_Impl(db: RoomDatabase) : PostDao() {
    private val access = TableAccess(db, UserDatabaseTables.post)
    override fun insertImpl(obj: PostEntity) = access.insert(obj)
    override fun insertImpl(objects: List<PostEntity>) = access.insert(objects)
    override fun updateImpl(obj: PostEntity) = access.insert(obj)
    override fun delete(obj: PostEntity) = access.delete(obj)
    override fun delete(objects: List<PostEntity>) = access.delete(objects)
    override fun deleteAll() = access.deleteAll()
    override fun getByIdNow(id: String): PostEntity? = access.getById(id)
    override fun getByIdsNow(ids: List<String>): List<PostEntity> = access.getByIds(ids)
    override fun observePost(postId: String): Flowable<List<PostEntity>> =
        access.observe("SELECT * FROM `post` WHERE `postId` = ? LIMIT 1", postId)
    override fun deleteById(postId: String) = access.deleteById(postId)
    /**
     * Leaves the post row in place and sets isDeleted to 1. deleteById is the call that removes
     * the row.
     */
    override fun softDeleteById(postId: String) =
        access.execute("UPDATE `post` SET `isDeleted` = 1 WHERE `postId` = ?", postId)
    /**
     * Writes the given string as it is; nothing here checks it against a list of feed names.
     */
    override fun updateFeedType(postId: String, feedType: String) =
        access.execute("UPDATE `post` SET `feedType` = ? WHERE `postId` = ?", feedType, postId)
}

class EkoCommentDao_Impl(db: RoomDatabase) : EkoCommentDao() {
    private val access = TableAccess(db, UserDatabaseTables.comment)
    override fun insertImpl(obj: CommentEntity) = access.insert(obj)
    override fun insertImpl(objects: List<CommentEntity>) = access.insert(objects)
    override fun updateImpl(obj: CommentEntity) = access.insert(obj)
    override fun delete(obj: CommentEntity) = access.delete(obj)
    override fun delete(objects: List<CommentEntity>) = access.delete(objects)
    override fun deleteAll() = access.deleteAll()
    override fun getByIdNow(id: String): CommentEntity? = access.getById(id)
    override fun getByIdsNow(ids: List<String>): List<CommentEntity> = access.getByIds(ids)
    /**
     * Any comment whose syncState is still 'syncing' is set to 'failed', while rows in other
     * states are untouched. Three syncing rows and one synced row leave three failed rows and the
     * synced one unchanged.
     */
    override fun initSyncStateOnStartup() =
        access.execute("UPDATE `comment` SET `syncState` = 'failed' WHERE `syncState` = 'syncing'")
    override fun observeComment(commentId: String): Flowable<List<CommentEntity>> =
        access.observe("SELECT * FROM `comment` WHERE `commentId` = ? LIMIT 1", commentId)
    /**
     * Returns only top-level comments (parentId IS NULL) that are not soft-deleted, newest
     * createdAt first. The limit is bound last, so limit 5 with 8 matching rows returns the 5
     * newest.
     */
    override fun getLatestCommentsNow(referenceType: String, referenceId: String, limit: Int): List<CommentEntity> =
        access.query(
            "SELECT * FROM `comment` WHERE `referenceType` = ? AND `referenceId` = ? AND `parentId` IS NULL AND `isDeleted` = 0 ORDER BY `createdAt` DESC LIMIT ?",
            referenceType, referenceId, limit
        )
    override fun deleteById(commentId: String) = access.deleteById(commentId)
    /**
     * Soft delete only flips isDeleted, whereas deleteById removes the row.
     */
    override fun softDeleteById(commentId: String) =
        access.execute("UPDATE `comment` SET `isDeleted` = 1 WHERE `commentId` = ?", commentId)
}

class EkoReactionDao_Impl(db: RoomDatabase) : EkoReactionDao() {
    private val access = TableAccess(db, UserDatabaseTables.reaction)
    override fun insertImpl(obj: EkoReactionEntity) = access.insert(obj)
    override fun insertImpl(objects: List<EkoReactionEntity>) = access.insert(objects)
    override fun updateImpl(obj: EkoReactionEntity) = access.insert(obj)
    override fun delete(obj: EkoReactionEntity) = access.delete(obj)
    override fun delete(objects: List<EkoReactionEntity>) = access.delete(objects)
    override fun deleteAll() = access.deleteAll()
    override fun getByIdNow(id: String): EkoReactionEntity? = access.getById(id)
    override fun getByIdsNow(ids: List<String>): List<EkoReactionEntity> = access.getByIds(ids)
    /**
     * Reads only the reactionName column, so the result holds one string per matching row. A user
     * who gave both 'like' and 'love' to the object gets both names.
     */
    override fun getReactionNamesNow(referenceType: String, referenceId: String, userId: String): List<String> =
        access.queryStrings(
            "SELECT `reactionName` FROM `reaction` WHERE `referenceType` = ? AND `referenceId` = ? AND `userId` = ?",
            referenceType, referenceId, userId
        )
    /**
     * All four columns must match, so only that one named reaction of that user on that object is
     * removed and the user's other reactions stay.
     */
    override fun deleteReaction(referenceType: String, referenceId: String, userId: String, reactionName: String) =
        access.execute(
            "DELETE FROM `reaction` WHERE `referenceType` = ? AND `referenceId` = ? AND `userId` = ? AND `reactionName` = ?",
            referenceType, referenceId, userId, reactionName
        )
}

/**
 * This flag DAO and the three below do not override getByIdsNow. They fall back to the base class,
 * which calls getByIdNow once per id and drops ids with no row.
 */
class EkoUserFlagDao_Impl(db: RoomDatabase) : EkoUserFlagDao() {
    private val access = TableAccess(db, UserDatabaseTables.userFlag)
    override fun insertImpl(obj: EkoUserFlag) = access.insert(obj)
    override fun insertImpl(objects: List<EkoUserFlag>) = access.insert(objects)
    override fun updateImpl(obj: EkoUserFlag) = access.insert(obj)
    override fun delete(obj: EkoUserFlag) = access.delete(obj)
    override fun delete(objects: List<EkoUserFlag>) = access.delete(objects)
    override fun deleteAll() = access.deleteAll()
    override fun getByIdNow(id: String): EkoUserFlag? = access.getById(id)
}

class EkoMessageFlagDao_Impl(db: RoomDatabase) : EkoMessageFlagDao() {
    private val access = TableAccess(db, UserDatabaseTables.messageFlag)
    override fun insertImpl(obj: EkoMessageFlag) = access.insert(obj)
    override fun insertImpl(objects: List<EkoMessageFlag>) = access.insert(objects)
    override fun updateImpl(obj: EkoMessageFlag) = access.insert(obj)
    override fun delete(obj: EkoMessageFlag) = access.delete(obj)
    override fun delete(objects: List<EkoMessageFlag>) = access.delete(objects)
    override fun deleteAll() = access.deleteAll()
    override fun getByIdNow(id: String): EkoMessageFlag? = access.getById(id)
}

class EkoPostFlagDao_Impl(db: RoomDatabase) : EkoPostFlagDao() {
    private val access = TableAccess(db, UserDatabaseTables.postFlag)
    override fun insertImpl(obj: EkoPostFlag) = access.insert(obj)
    override fun insertImpl(objects: List<EkoPostFlag>) = access.insert(objects)
    override fun updateImpl(obj: EkoPostFlag) = access.insert(obj)
    override fun delete(obj: EkoPostFlag) = access.delete(obj)
    override fun delete(objects: List<EkoPostFlag>) = access.delete(objects)
    override fun deleteAll() = access.deleteAll()
    override fun getByIdNow(id: String): EkoPostFlag? = access.getById(id)
}

class EkoCommentFlagDao_Impl(db: RoomDatabase) : EkoCommentFlagDao() {
    private val access = TableAccess(db, UserDatabaseTables.commentFlag)
    override fun insertImpl(obj: EkoCommentFlagEntity) = access.insert(obj)
    override fun insertImpl(objects: List<EkoCommentFlagEntity>) = access.insert(objects)
    override fun updateImpl(obj: EkoCommentFlagEntity) = access.insert(obj)
    override fun delete(obj: EkoCommentFlagEntity) = access.delete(obj)
    override fun delete(objects: List<EkoCommentFlagEntity>) = access.delete(objects)
    override fun deleteAll() = access.deleteAll()
    override fun getByIdNow(id: String): EkoCommentFlagEntity? = access.getById(id)
}

class EkoChannelTagDao_Impl(db: RoomDatabase) : EkoChannelTagDao() {
    private val access = TableAccess(db, UserDatabaseTables.channelTag)
    override fun insert(objects: List<EkoChannelTag>) = access.insert(objects)
    /**
     * Deletes those of the channel's tags that are not in tags and adds none. With stored tags a,
     * b and c and tags [a, c], only b is deleted.
     */
    override fun retainAll(id: String, tags: Array<String>) =
        if (tags.isEmpty()) {
            access.execute("DELETE FROM `channel_tag` WHERE `channelId` = ?", id)
        } else {
            access.execute(
                "DELETE FROM `channel_tag` WHERE `channelId` = ? AND `tagName` NOT IN (${placeholders(tags.size)})",
                id, *tags
            )
        }
}

class EkoMessageTagDao_Impl(db: RoomDatabase) : EkoMessageTagDao() {
    private val access = TableAccess(db, UserDatabaseTables.messageTag)
    override fun insert(objects: List<EkoMessageTag>) = access.insert(objects)
    /**
     * Same rule as the channel version, keyed by messageId in message_tag. An empty array removes
     * every tag of the message.
     */
    override fun retainAll(id: String, tags: Array<String>) =
        if (tags.isEmpty()) {
            access.execute("DELETE FROM `message_tag` WHERE `messageId` = ?", id)
        } else {
            access.execute(
                "DELETE FROM `message_tag` WHERE `messageId` = ? AND `tagName` NOT IN (${placeholders(tags.size)})",
                id, *tags
            )
        }
}

class EkoChannelMembershipDao_Impl(db: RoomDatabase) : EkoChannelMembershipDao() {
    private val access = TableAccess(db, UserDatabaseTables.channelMembership)
    /**
     * save hands the whole list to access.insert.
     */
    override fun save(memberships: List<ChannelMembershipEntity>) = access.insert(memberships)
    override fun getMembershipNow(channelId: String, userId: String): ChannelMembershipEntity? =
        access.queryOne("SELECT * FROM `channel_membership` WHERE `channelId` = ? AND `userId` = ? LIMIT 1", channelId, userId)
    override fun updateMembership(channelId: String, userId: String, membership: String) =
        access.execute("UPDATE `channel_membership` SET `membership` = ? WHERE `channelId` = ? AND `userId` = ?", membership, channelId, userId)
    /**
     * The `readToSegment < ?` condition only lets the value grow. A stored 5 with new value 8
     * becomes 8, while 3 or 5 change nothing. A missing row is not created.
     */
    override fun updateReadToSegment(channelId: String, userId: String, readToSegment: Int) =
        access.execute(
            "UPDATE `channel_membership` SET `readToSegment` = ? WHERE `channelId` = ? AND `userId` = ? AND `readToSegment` < ?",
            readToSegment, channelId, userId, readToSegment
        )
    override fun deleteAllFromChannel(channelId: String) =
        access.execute("DELETE FROM `channel_membership` WHERE `channelId` = ?", channelId)
}

class EkoChannelExtraDao_Impl(db: RoomDatabase) : EkoChannelExtraDao() {
    private val access = TableAccess(db, UserDatabaseTables.channelExtra)
    /**
     * INSERT OR IGNORE leaves an existing row as it is. Only a channel with no row gets one, with
     * readStatus NOT_READING and both local segments at 0.
     */
    override fun insertOrUpdate(channelId: String) =
        access.execute(
            "INSERT OR IGNORE INTO `channel_extra` (`channelId`, `readStatus`, `localReadToSegment`, `localLastMentionedSegment`) VALUES (?, ?, 0, 0)",
            channelId, EkoChannelReadStatus.NOT_READING.name
        )
    override fun insertOrUpdate(channelIds: List<String>) {
        // An empty list returns at once. Otherwise the single-id insert runs for each id inside
        // one access.transaction block.
        if (channelIds.isEmpty()) return
        access.transaction { channelIds.forEach { insertOrUpdate(it) } }
    }
    override fun deleteAllFromChannel(channelId: String) = access.deleteById(channelId)
    /**
     * There is no WHERE clause, so every stored channel gets the same read status.
     */
    override fun updateAllReadStatuses(readStatus: EkoChannelReadStatus) =
        access.execute("UPDATE `channel_extra` SET `readStatus` = ?", readStatus.name)
    override fun updateReadStatus(channelId: String, readStatus: EkoChannelReadStatus) =
        access.execute("UPDATE `channel_extra` SET `readStatus` = ? WHERE `channelId` = ?", readStatus.name, channelId)
    /**
     * Same only-forward rule as updateReadToSegment, applied to the local value. A stored 10 with
     * new value 7 stays 10.
     */
    override fun updateLocalReadToSegment(channelId: String, readToSegment: Int) =
        access.execute(
            "UPDATE `channel_extra` SET `localReadToSegment` = ? WHERE `channelId` = ? AND `localReadToSegment` < ?",
            readToSegment, channelId, readToSegment
        )

    /** The stored extra data of a channel (not a member of the DAO's contract; for tests and tools). */
    fun getNow(channelId: String): EkoChannelExtra? = access.getById(channelId)
}

/**
 * The only paging DAO here that passes table names to pagingSource: channel_membership, user and
 * amity_paging_id. The other paging DAOs call it with the query alone.
 */
class ChannelMembershipPagingDao_Impl(db: RoomDatabase) : ChannelMembershipPagingDao {
    private val access = TableAccess(db, UserDatabaseTables.channelMembership)
    override fun queryPagingData(sqlQuery: SimpleSQLiteQuery): PagingSource<Int, ChannelMembershipEntity> =
        access.pagingSource(sqlQuery, arrayOf("channel_membership", "user", "amity_paging_id"))
}

class AmityReactionPagingDao_Impl(db: RoomDatabase) : AmityReactionPagingDao {
    private val access = TableAccess(db, UserDatabaseTables.reaction)
    override fun queryPagingData(sqlQuery: SimpleSQLiteQuery): PagingSource<Int, EkoReactionEntity> =
        access.pagingSource(sqlQuery)
}

class CommunityMemberSearchPagingDao_Impl(db: RoomDatabase) : CommunityMemberSearchPagingDao {
    private val access = TableAccess(db, UserDatabaseTables.communityMembership)
    override fun queryPagingData(sqlQuery: SimpleSQLiteQuery): PagingSource<Int, CommunityMembershipEntity> =
        access.pagingSource(sqlQuery)
}

class CommunityPagingDao_Impl(db: RoomDatabase) : CommunityPagingDao {
    private val access = TableAccess(db, UserDatabaseTables.community)
    override fun queryPagingData(sqlQuery: SimpleSQLiteQuery): PagingSource<Int, CommunityEntity> =
        access.pagingSource(sqlQuery)
}

/**
 * The user-post and global-feed paging DAOs page the post table through the same call. Only the
 * query their callers pass tells them apart.
 */
class AmityUserPostPagingDao_Impl(db: RoomDatabase) : AmityUserPostPagingDao {
    private val access = TableAccess(db, UserDatabaseTables.post)
    override fun queryPagingData(sqlQuery: SimpleSQLiteQuery): PagingSource<Int, PostEntity> =
        access.pagingSource(sqlQuery)
}

class AmityGlobalFeedPagingDao_Impl(db: RoomDatabase) : AmityGlobalFeedPagingDao {
    private val access = TableAccess(db, UserDatabaseTables.post)
    override fun queryPagingData(sqlQuery: SimpleSQLiteQuery): PagingSource<Int, PostEntity> =
        access.pagingSource(sqlQuery)
}
