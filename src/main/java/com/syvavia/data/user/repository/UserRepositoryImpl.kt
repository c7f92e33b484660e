/*
 * Combines a local user store with a remote one: reads come from the local store, while sync
 * methods fetch JSON remotely and write it locally. getUser and getFavoriteContacts merge the
 * local Flowable with a Completable sync, so only the local side emits values and onErrorComplete
 * swallows remote failures. Image and profile edits go to the remote store, and some then write
 * the result locally.
 */
package com.syvavia.data.user.repository

import com.syvavia.Models.UserDB
import com.syvavia.data.user.datastore.local.UserLocalDataStore
import com.syvavia.data.user.datastore.remote.UserRemoteDataStore
import com.syvavia.data.user.entity.UserImageEntity
import com.syvavia.data.user.mapper.UserImageDataMapper
import com.syvavia.presentation.chatroom.view.compose.mention.request.MentionsRequest
import com.syvavia.realm.UserDBSingleGetter
import io.reactivex.Completable
import io.reactivex.Flowable
import io.reactivex.Single
import org.json.JSONArray
import org.json.JSONObject

class UserRepositoryImpl(
  private val localDataStore: UserLocalDataStore,
  private val remoteDataStore: UserRemoteDataStore
) : UserRepository {


  override fun single(request: UserDBSingleGetter): Single<UserDB> {
    return localDataStore.single(request)
  }

  override fun managed(request: UserDBSingleGetter): Flowable<UserDB> {
    return localDataStore.managed(request)
  }

  override fun getUser(userId: String): Flowable<List<UserDB>> {
    // The merged Flowable completes only after both the local stream and the sync complete. The
    // sync adds no items of its own.
    return localDataStore.getUser(userId)
        .mergeWith(sync(userId))
  }

  override fun getFavoriteContacts(): Flowable<List<UserDB>> {
    return localDataStore.getFavoriteContacts()
        .mergeWith(syncFavoriteContacts())

  }

  override fun getMentions(mentionRequest: MentionsRequest): Flowable<Array<UserDB>> {
    return remoteDataStore.getMentions(mentionRequest)
  }


  /**
   * onErrorComplete keeps a failed fetch or save from erroring the merged favorites stream,
   * leaving the local data as it was.
   */
  private fun syncFavoriteContacts(): Completable {
    return remoteDataStore.syncFavoriteContacts()
        .flatMapCompletable { json -> localDataStore.save(json) }
        .onErrorComplete()
  }

  override fun sync(userId: String): Completable {
    return remoteDataStore.sync(userId)
        .flatMapCompletable { json -> save(json) }
        .onErrorComplete()
  }

  override fun syncByIds(userIds: Array<String>): Completable {
    // sync(userIds) yields a JSONArray, so this resolves to the JSONArray save overload.
    return remoteDataStore.sync(userIds)
        .flatMapCompletable { json -> save(json) }
        .onErrorComplete()
  }

  override fun save(json: JSONObject): Completable {
    return localDataStore.save(json)
  }

  override fun save(json: JSONArray): Completable {
    return localDataStore.save(json)
  }

  override fun getUserImages(userId: String): Flowable<List<UserImageEntity>> {
    // A remote failure becomes an empty list, so callers get no images instead of an error.
    return remoteDataStore.getUserImages(userId).onErrorReturn { arrayListOf() }
        .map { list ->
          UserImageDataMapper.mapUserImageListData(
              list
          )
        }
  }

  override fun addUserImage(imageUrl: String): Completable {
    // ignoreElements drops the response, so only completion or error reaches the caller, and
    // nothing is saved locally.
    return remoteDataStore.addUserImage(imageUrl).ignoreElements()
  }

  override fun removeUserImage(imageId: String): Completable {
    return remoteDataStore.removeUserImage(imageId).ignoreElements()
  }

  override fun updateAvatar(imageUrl: String): Completable {
    return remoteDataStore.updateAvatar(imageUrl).ignoreElements()
  }

  override fun updateCoverPhoto(imageUrl: String): Completable {
    // Unlike updateAvatar, the returned user JSON is written to the local store, once per emitted
    // response.
    return remoteDataStore.updateCoverPhoto(imageUrl)
        .flatMapCompletable { json -> localDataStore.save(json) }
  }

  override fun addFavoriteContact(userId: String): Completable {
    // The local favorite is added only after the remote call emits. A remote error skips the local
    // change and is passed to the caller.
    return remoteDataStore.addFavoriteContact(userId)
        .flatMapCompletable { localDataStore.addFavoriteContact(userId) }
  }

  override fun removeFavoriteContact(userId: String): Completable {
    return remoteDataStore.removeFavoriteContact(userId)
        .flatMapCompletable { localDataStore.removeFavoriteContact(userId) }
  }

}
