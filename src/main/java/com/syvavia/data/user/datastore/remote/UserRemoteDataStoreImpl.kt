/*
 * Sends user requests through RxEkoStream and turns each response's result1 into JSON or typed
 * objects for the user repository. Every request method follows one pattern: send an action with
 * its argument, cast or convert the payload, optionally convert to Flowable, and subscribe on the
 * io scheduler so the send runs off the caller's thread. Mention lookups are the exception: they
 * go to UserMentionsGetUseCase with no scheduler change. The class holds no state, so its calls
 * need no particular order.
 */
package com.syvavia.data.user.datastore.remote

import com.syvavia.Models.UserDB
import com.syvavia.Stream.RxEkoStream
import com.syvavia.Stream.requests.UserRequestAction
import com.syvavia.data.user.dto.UserImageDto
import com.syvavia.domain.user.UserMentionsGetUseCase
import com.syvavia.presentation.chatroom.view.compose.mention.request.MentionsRequest
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import io.reactivex.Flowable
import io.reactivex.Single
import io.reactivex.schedulers.Schedulers
import org.json.JSONArray
import org.json.JSONObject

class UserRemoteDataStoreImpl: UserRemoteDataStore {

  /**
   * The result is converted to Flowable to match the repository's stream types. No subscribeOn is
   * applied here, so it runs on whatever scheduler the use case or subscriber picks.
   */
  override fun getMentions(mr: MentionsRequest): Flowable<Array<UserDB>> {
    return UserMentionsGetUseCase.execute(mr).toFlowable()
  }

  override fun syncFavoriteContacts(): Single<JSONArray> {
    return RxEkoStream.send(UserRequestAction.GET_CONTACTS)
        .map { requestResponse ->
          val contacts = requestResponse.result1.get() as JSONArray

          // Tags every returned contact so the local store can tell favorites apart once the array
          // is saved. The array is modified in place and returned as is, and an empty array passes
          // through untouched.
          for (index in 0 until contacts.length()) {
            contacts.optJSONObject(index).put("isFavoriteContact", true)
          }
          contacts
        }
        .subscribeOn(Schedulers.io())
  }

  override fun sync(userId: String): Single<JSONObject> {
    return RxEkoStream.send(UserRequestAction.GET_BY_ID, userId)
        .map { requestResponse -> requestResponse.result1.get() as JSONObject }
        .subscribeOn(Schedulers.io())
  }

  override fun sync(userIds: Array<String>): Single<JSONArray> {
    return RxEkoStream.send(UserRequestAction.GET_BY_IDS, userIds)
        .map { requestResponse -> requestResponse.result1.get() as JSONArray }
        .subscribeOn(Schedulers.io())
  }

  override fun getUserImages(userId: String): Flowable<List<UserImageDto>> {
    return RxEkoStream.send(UserRequestAction.GET_IMAGES, userId)
        .map { requestResponse -> requestResponse.result1.get() as JSONArray }
        .map {
          // The anonymous TypeToken subclass keeps the List<UserImageDto> element type that
          // erasure would drop, so Gson builds UserImageDto items rather than maps. The JSONArray
          // is round-tripped through its string form.
          val listType = object : TypeToken<List<UserImageDto>>() {}.type
          Gson().fromJson<List<UserImageDto>>(it.toString(), listType)
        }
        .toFlowable()
        .subscribeOn(Schedulers.io())
  }

  override fun addUserImage(imageUrl: String): Flowable<JSONObject> {
    return RxEkoStream.send(UserRequestAction.ADD_IMAGE, imageUrl)
        .map { requestResponse -> requestResponse.result1.get() as JSONObject }
        .toFlowable()
        .subscribeOn(Schedulers.io())
  }

  override fun removeUserImage(imageId: String): Flowable<JSONObject> {
    return RxEkoStream.send(UserRequestAction.REMOVE_IMAGE, imageId)
        .map { requestResponse -> if (requestResponse.result1.isPresent) requestResponse.result1.get() as JSONObject else JSONObject() }
        .toFlowable()
        .subscribeOn(Schedulers.io())
  }

  override fun updateAvatar(imageUrl: String): Flowable<JSONObject> {
    // Only the avatar key is sent, so the UPDATE action gets a one-field map such as
    // {avatar=<url>}. updateCoverPhoto uses the same action with the coverPhoto key.
    val userData = HashMap<String, String>()
    userData["avatar"] = imageUrl
    return RxEkoStream.send(UserRequestAction.UPDATE, userData)
        .map { requestResponse -> requestResponse.result1.get() as JSONObject }
        .toFlowable()
        .subscribeOn(Schedulers.io())
  }

  override fun updateCoverPhoto(imageUrl: String): Flowable<JSONObject> {
    val userData = HashMap<String, String>()
    userData["coverPhoto"] = imageUrl
    return RxEkoStream.send(UserRequestAction.UPDATE, userData)
        .map { requestResponse -> requestResponse.result1.get() as JSONObject }
        .toFlowable()
        .subscribeOn(Schedulers.io())
  }

  override fun addFavoriteContact(userId: String): Flowable<JSONObject> {
    return RxEkoStream.send(UserRequestAction.ADD_FAVORITE_CONTACT, userId)
        .map { requestResponse -> if (requestResponse.result1.isPresent) requestResponse.result1.get() as JSONObject else JSONObject() }
        .toFlowable()
        .subscribeOn(Schedulers.io())
  }

  override fun removeFavoriteContact(userId: String): Flowable<JSONObject> {
    return RxEkoStream.send(UserRequestAction.REMOVE_FAVORITE_CONTACT, userId)
        .map { requestResponse -> if (requestResponse.result1.isPresent) requestResponse.result1.get() as JSONObject else JSONObject() }
        .toFlowable()
        .subscribeOn(Schedulers.io())
  }

}
