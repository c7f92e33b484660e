/*
 * Stores and reads sub-channel rows. `getByIdNow` and `getLatestSubChannel` pass straight through
 * to abstract `*Impl` methods. Deletes return a `Completable`, so nothing happens until a caller
 * subscribes. Reads either return a row now or return a Flowable stream.
 */
package com.syvavia.ekosdk.internal.data.dao

import androidx.annotation.WorkerThread
import androidx.room.Dao
import androidx.room.Transaction
import com.syvavia.ekosdk.internal.SubChannelEntity
import io.reactivex.rxjava3.core.Completable
import io.reactivex.rxjava3.core.Flowable
import org.joda.time.DateTime

@Dao
internal abstract class SubChannelDao: EkoObjectDao<SubChannelEntity>() {

  /**
   * Overrides the base lookup by delegating unchanged to `getByIdNowImpl`.
   */
  override fun getByIdNow(id: String) = getByIdNowImpl(id)

  /**
   * Passes the arguments through by name, in the same order.
   */
  fun getLatestSubChannel(isDeleted: Boolean?, hash: Int, nonce: Int, now: DateTime) = getLatestSubChannelImpl(isDeleted = isDeleted, hash = hash, nonce = nonce, now = now)

  @Transaction
  abstract fun deleteById(subChanelId: String): Completable

  @Transaction
  @WorkerThread
  abstract fun softDeleteById(subChanelId: String): Completable

  @Transaction
  abstract fun getSubChannel(subChanelId: String): Flowable<SubChannelEntity>

  @Transaction
  abstract fun getByIdNowImpl(id: String): SubChannelEntity?

  @Transaction
  abstract fun getLatestSubChannelImpl(isDeleted: Boolean?, hash: Int, nonce: Int, now: DateTime): Flowable<SubChannelEntity>

  /**
   * Emits a list rather than a single entity for the given id.
   */
  @Transaction
  abstract fun observeSubChanel(subChanelId: String): Flowable<List<SubChannelEntity>>

  @Transaction
  abstract override fun deleteAll()
}
