/*
 * Stores and reads channel rows in the local database, keeping tags, extras, messages and
 * memberships in step with them. Reads return Flowable streams or results now, by calling abstract
 * `*Impl` methods and casting their `EkoChannelWithMembershipAndExtra` results where a bare
 * `EkoChannelEntity` is needed. Every insert or update first keeps the larger message count, then
 * writes the row, syncs its tags through `EkoTagDao` and makes sure an extra row exists. Deleting
 * a channel also removes its messages, memberships and extras in one transaction.
 */
package com.syvavia.ekosdk.internal.data.dao

import androidx.room.Dao
import androidx.room.Transaction
import com.elvivik.socialcloud.sdk.api.core.AmityCoreClient
import com.elvivik.socialcloud.sdk.model.chat.member.AmityMembershipType
import com.syvavia.ekosdk.EkoChannelReadStatus
import com.syvavia.ekosdk.EkoChannelWithMembershipAndExtra
import com.syvavia.ekosdk.internal.EkoChannelEntity
import com.syvavia.ekosdk.internal.data.UserDatabase
import com.syvavia.ekosdk.internal.data.model.EkoChannelTag
import io.reactivex.rxjava3.core.Flowable
import org.joda.time.DateTime

@Dao
internal abstract class EkoChannelDao: EkoObjectDao<EkoChannelEntity>(), AmityPagingDao<EkoChannelWithMembershipAndExtra> {

  /**
   * Each sibling DAO is taken from `UserDatabase.get()` when this DAO is built, so the database
   * must already be available at that point.
   */
  private val channelMembershipDao: EkoChannelMembershipDao = UserDatabase.get().channelMembershipDao()
  private val messageDao: EkoMessageDao = UserDatabase.get().messageDao()
  private val channelTagDao: EkoChannelTagDao = UserDatabase.get().channelTagDao()
  private val channelExtraDao: EkoChannelExtraDao = UserDatabase.get().channelExtraDao()

  /**
   * The membership filter is fixed to the `apiKey` of `AmityMembershipType.MEMBER`.
   */
  fun getAllJoinedChannels(userId: String): Flowable<List<EkoChannelWithMembershipAndExtra>> {
    return getAllJoinedChannelsImpl(userId, AmityMembershipType.MEMBER.apiKey)
  }

  fun getLatestChannel(
    types: Array<String>,
    userId: String,
    memberships: Array<String>,
    includingTags: Array<String>,
    excludingTags: Array<String>,
    isDeleted: Boolean?,
    hash: Int,
    nonce: Int,
    now: DateTime): Flowable<EkoChannelEntity> {
    // Each Boolean flag is true only when its array has elements. For example, an empty
    // `excludingTags` is passed along with `isExcludingTags = false`.
    return getLatestChannelImpl(
      types = types,
      isFilterByMemberships = memberships.isNotEmpty(),
      userId = userId,
      memberships = memberships,
      isIncludingTags = includingTags.isNotEmpty(),
      includingTags = includingTags,
      isExcludingTags = excludingTags.isNotEmpty(),
      excludingTags = excludingTags,
      isDeleted = isDeleted,
      hash = hash,
      nonce = nonce,
      now = now
    )
  }

  /**
   * The channel result is cast to `EkoChannelEntity`, so callers get the entity type rather than
   * the wrapper.
   */
  fun getChannel(channelId: String) = getChannelImpl(channelId).map { extra ->
    extra as EkoChannelEntity
  }

  /**
   * Overrides the base lookup so callers of `EkoObjectDao` get a nullable `EkoChannelEntity`.
   */
  override fun getByIdNow(id: String) = getByIdNowImpl(id) as EkoChannelEntity?

  fun getByInternalIdNow(internalId: String) = getByInternalIdNowImpl(internalId)

  override fun getByIdsNow(ids: List<String>): List<EkoChannelEntity> {
    return getByIdsNowImpl(ids).map { extra -> extra as EkoChannelEntity }.filterNotNull()
  }

  @Transaction
  open fun deleteById(channelId: String) {
    deleteByIdImpl(channelId)
    messageDao.deleteAllFromChannel(channelId)
    channelMembershipDao.deleteAllFromChannel(channelId)
    channelExtraDao.deleteAllFromChannel(channelId)
  }

  @Transaction
  open fun deleteAllLocallyInactiveChannelsAndUpdateAllActiveChannelsToNotReading() {
    // Inactive ids are looked up for the signed-in user only.
    val currentUserId = AmityCoreClient.getUserId()
    // Each id goes through `deleteById`, so that channel's messages, memberships and extras are
    // removed with it.
    for (id in getInactiveIds(currentUserId)) {
      deleteById(id)
    }
    // Runs after the deletions, so only the remaining channels' extras are reset to `NOT_READING`.
    channelExtraDao.updateAllReadStatuses(EkoChannelReadStatus.NOT_READING)
  }

  // Keeps the larger of the stored and the incoming message count.
  private fun beforeInsertOrUpdate(channel: EkoChannelEntity) {
    // When a stored row exists with 12 messages and the incoming one has 10, the entity is set to
    // 12. When there is no stored row, the incoming count is kept.
    getByIdNow(channel.channelId)?.let { oldChannel ->
      channel.messageCount = channel.messageCount.coerceAtLeast(oldChannel.messageCount)
    }
  }

  private fun beforeInsertOrUpdate(cs: List<EkoChannelEntity>) {
    cs.forEach {
      beforeInsertOrUpdate(it)
    }
  }

  @Transaction
  override fun insert(channel: EkoChannelEntity) {
    // This must run before `super.insert`, because it reads the row that is still stored.
    beforeInsertOrUpdate(channel)
    super.insert(channel)
    // Replaces the channel's stored tags with the tags on the entity.
    EkoTagDao.update(channel, channelTagDao, EkoChannelTag.factory)
    // Makes sure an extra row exists for this channel id.
    channelExtraDao.insertOrUpdate(channel.channelId)
  }

  @Transaction
  override fun insert(channels: List<EkoChannelEntity>) {
    beforeInsertOrUpdate(channels)
    super.insert(channels)
    EkoTagDao.update(channels, channelTagDao, EkoChannelTag.factory)
    // Extra rows are written for all channel ids in one call.
    channelExtraDao.insertOrUpdate(channels.map { channel -> channel.channelId }.filterNotNull())
  }

  @Transaction
  override fun update(channel: EkoChannelEntity) {
    beforeInsertOrUpdate(channel)
    super.update(channel)
    EkoTagDao.update(channel, channelTagDao, EkoChannelTag.factory)
    channelExtraDao.insertOrUpdate(channel.channelId)
  }

  @Transaction
  abstract fun updateMessageCount(channelId: String, messageCount: Int)

  @Transaction
  abstract fun updateUnreadCount(channelId: String)

  @Transaction
  abstract fun updateLastActivity(channelId: String, lastActivity: DateTime)

  @Transaction
  abstract fun getAllJoinedChannelsImpl(
      userId: String,
      membership: String,
  ): Flowable<List<EkoChannelWithMembershipAndExtra>>

  @Transaction
  abstract fun getLatestChannelImpl(
    types: Array<String>,
    isFilterByMemberships: Boolean,
    userId: String,
    memberships: Array<String>,
    isIncludingTags: Boolean,
    includingTags: Array<String>,
    isExcludingTags: Boolean,
    excludingTags: Array<String>,
    isDeleted: Boolean?,
    hash: Int,
    nonce: Int,
    now: DateTime): Flowable<EkoChannelEntity>

  @Transaction
  abstract fun deleteByIdImpl(channelId: String)

  @Transaction
  abstract fun getChannelImpl(channelId: String): Flowable<EkoChannelWithMembershipAndExtra>

  @Transaction
  abstract fun getByIdNowImpl(channelId: String): EkoChannelWithMembershipAndExtra?

  @Transaction
  abstract fun getByIdsNowImpl(ids: List<String>): List<EkoChannelWithMembershipAndExtra?>

  @Transaction
  abstract fun getByInternalIdNowImpl(internalId: String): EkoChannelEntity?

  @Transaction
  abstract override fun deleteAll()

  /**
   * Returns a stream of the user's active channel ids. `getInactiveIds` below returns a list now,
   * for use inside a transaction.
   */
  @Transaction
  abstract fun getActiveIds(userId: String): Flowable<List<String>>

  @Transaction
  abstract fun getInactiveIds(userId: String): List<String>
}
