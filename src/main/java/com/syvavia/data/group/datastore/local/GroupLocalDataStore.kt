/*
 * Extends the id store with group reads and writes. Reads come by getter, by request, by id, or as
 * the discover unlock set. Writes store server JSON or change groups by id, such as archiving,
 * leaving or resetting pins. Reads come as Singles or Flowables of lists, and every write is a
 * Completable.
 */
package com.syvavia.data.group.datastore.local

import com.syvavia.data.UniqueLocalDataStore
import com.syvavia.Models.GroupDB
import com.syvavia.Models.GroupSettingsDB
import com.syvavia.Models.GroupUserDB
import com.syvavia.Models.UpdateLastSeenRequest
import com.syvavia.domain.group.GroupRequest
import com.syvavia.realm.GroupDBSingleGetter
import com.syvavia.realm.GroupSettingsDBSingleGetter
import io.reactivex.Completable
import io.reactivex.Flowable
import io.reactivex.Single
import org.json.JSONArray
import org.json.JSONObject

/**
 * Groups, their settings and members in the local store.
 */
interface GroupLocalDataStore : UniqueLocalDataStore<GroupDB> {

    fun single(request: GroupSettingsDBSingleGetter): Single<GroupSettingsDB>

    fun single(request: GroupDBSingleGetter): Single<GroupDB>

    fun get(request: GroupRequest): Flowable<List<GroupDB>>

    fun getAllGroupDiscoverUnlock(): Flowable<List<GroupDB>>

    fun savePinChats(array: JSONArray): Completable

    /**
     * Takes an array of groups, while the inherited save takes one JSON object.
     */
    fun save(array: JSONArray): Completable

    fun saveSettings(groupId: String, json: JSONObject): Completable

    fun getGroup(groupId: String): Flowable<List<GroupDB>>

    fun getGroupSettings(groupId: String): Flowable<List<GroupSettingsDB>>

    fun getGroupMembers(groupId: String): Flowable<List<GroupUserDB>>

    /**
     * skip is the offset of this page of members, matching the skip given to
     * GroupRemoteDataStore.getGroupMembers.
     */
    fun saveGroupMembers(groupId: String, json: JSONObject, skip: Int): Completable

    fun saveGroupUpdate(groupId: String, json: JSONObject): Completable

    fun leaveGroup(groupId: String): Completable

    fun archiveGroup(groupId: String): Completable

    fun unArchiveGroup(groupId: String): Completable

    /**
     * Takes the same values that are sent to the server's closed-group and notification updates.
     */
    fun saveClosedGroupSettings(groupId: String, markAsOpen: Boolean): Completable

    fun saveNotificationSettings(groupId: String, level: String): Completable

    fun saveLastSeen(requestList: List<UpdateLastSeenRequest>): Completable

    /**
     * saveUnlockBoard and deleteAllUnlock write the discover unlock set that
     * getAllGroupDiscoverUnlock streams.
     */
    fun saveUnlockBoard(jsonArray: JSONArray): Completable

    fun deleteAllUnlock(): Completable

    /**
     * Takes no group id; it applies to the pinned chats as a whole.
     */
    fun resetPinChats(): Completable
}
