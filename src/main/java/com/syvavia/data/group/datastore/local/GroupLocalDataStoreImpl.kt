/*
 * Keeps group data in the local Realm database. Server JSON is written to Realm inside
 * transactions that are exposed as Completables. Reads come back as Flowables, either built by
 * EkoRealmQueryFactory or taken from a Realm instance opened for that call, with rows copied out
 * before they are emitted. The class holds no state of its own. Each method opens its own Realm or
 * transaction, and groups are soft-deleted through a "deleted" flag that some queries filter on.
 */
package com.syvavia.data.group.datastore.local

import com.syvavia.App.RealmLogger
import com.syvavia.Models.Group
import com.syvavia.Models.GroupDB
import com.syvavia.Models.GroupGlobalSettingsDB
import com.syvavia.Models.GroupSettings
import com.syvavia.Models.GroupSettingsDB
import com.syvavia.Models.GroupType
import com.syvavia.Models.GroupUserDB
import com.syvavia.Models.UnlockBoard
import com.syvavia.Models.UnlockBoardType
import com.syvavia.Models.UpdateLastSeenRequest
import com.syvavia.card.util.EkoRealmQueryFactory
import com.syvavia.domain.group.GroupRequest
import com.syvavia.eko.Utils.RealmUtil
import com.syvavia.realm.GroupDBGetter
import com.syvavia.realm.GroupDBSingleGetter
import com.syvavia.realm.GroupSettingsDBSingleGetter
import com.syvavia.realm.GroupUserDBGetter
import com.syvavia.recents.model.GroupUser
import com.syvavia.util.realm.EkoRealmTransaction
import io.reactivex.Completable
import io.reactivex.Flowable
import io.reactivex.Single
import io.realm.Realm
import io.realm.RealmResults
import io.realm.Sort
import io.realm.kotlin.where
import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject
import timber.log.Timber

class GroupLocalDataStoreImpl : GroupLocalDataStore {

    /**
     * The getter runs only when the Single is subscribed, not when this method is called.
     */
    override fun single(request: GroupSettingsDBSingleGetter): Single<GroupSettingsDB> {
        return Single.fromCallable { request.get() }
    }

    override fun single(request: GroupDBSingleGetter): Single<GroupDB> = Single.fromCallable { request.get() }

    /**
     * The query and its sort come entirely from the request. The realm passed to the lambda is not
     * used.
     */
    override fun get(request: GroupRequest): Flowable<List<GroupDB>> {
        return EkoRealmQueryFactory<GroupDB>().createFlowable(
            EkoRealmQueryFactory.RealmQueryCommand<GroupDB> { realm ->
                request.query.sort(request.sortBy, request.sortOrder)
            },
            true
        )
    }

    /**
     * Returns Unlock groups that are not soft-deleted, sorted by name from A to Z.
     */
    override fun getAllGroupDiscoverUnlock(): Flowable<List<GroupDB>> {
        return EkoRealmQueryFactory<GroupDB>().createFlowable(
            EkoRealmQueryFactory.RealmQueryCommand<GroupDB> { realm ->
                realm.where<GroupDB>()
                    .equalTo("groupType", GroupType.Unlock)
                    .equalTo("deleted", false)
                    .sort("name", Sort.ASCENDING)
            },
            true
        )
    }

    override fun getById(id: String): Flowable<RealmResults<GroupDB>> {
        return Flowable.empty()
    }

    override fun save(json: JSONObject): Completable {
        return EkoRealmTransaction.executeAsCompletable { realm ->
            Group.createOrUpdate(realm, json).db
        }
    }

    /**
     * All elements are upserted in one transaction, and each one is flagged as pinned. Pins are
     * only ever set here, never cleared; clearing is done by resetPinChats.
     */
    override fun savePinChats(array: JSONArray): Completable {
        return EkoRealmTransaction.executeAsCompletable { realm ->
            for (position in 0 until array.length()) {
                Group.createOrUpdate(realm, array.optJSONObject(position)).db.setPinned(true)
            }
        }
    }

    override fun save(array: JSONArray): Completable {
        return EkoRealmTransaction.executeAsCompletable { realm ->
            for (position in 0 until array.length()) {
                Group.createOrUpdate(realm, array.optJSONObject(position)).db
            }
        }
    }

    override fun saveSettings(groupId: String, json: JSONObject): Completable {
        return EkoRealmTransaction.executeAsCompletable { realm ->
            GroupSettings.createOrUpdate(realm, groupId, json)
        }
    }

    override fun getGroup(groupId: String): Flowable<List<GroupDB>> {
        // The Realm is opened per call and closed when the stream terminates or is cancelled. Rows
        // are copied out so the emitted lists stay usable after the close.
        val realm = RealmLogger.getInstance()
        return realm.where<GroupDB>()
            .equalTo("_id", groupId)
            .findAll()
            .asFlowable()
            .map { realm.copyFromRealm(it) }
            .doFinally {
                realm.close()
            }
    }

    /**
     * Works the same way as getGroup: a Realm is opened per call, rows are copied, and the Realm
     * is closed on termination.
     */
    override fun getGroupSettings(groupId: String): Flowable<List<GroupSettingsDB>> {
        val realm = RealmLogger.getInstance()
        return realm.where<GroupSettingsDB>()
            .equalTo("_id", groupId)
            .findAll()
            .asFlowable()
            .map { realm.copyFromRealm(it) }
            .doFinally {
                realm.close()
            }
    }

    /**
     * Unlike getGroup, this runs the query asynchronously. The first list is emitted once the
     * async query has loaded.
     */
    override fun getGroupMembers(groupId: String): Flowable<List<GroupUserDB>> {
        val realm = RealmLogger.getInstance()
        return realm.where<GroupUserDB>()
            .equalTo("gid", groupId)
            .findAllAsync()
            .asFlowable()
            .map { realm.copyFromRealm(it) }
            .doFinally {
                realm.close()
            }
    }

    override fun saveGroupMembers(groupId: String, json: JSONObject, skip: Int): Completable {
        return EkoRealmTransaction.executeAsCompletable { realm ->
            saveGroupMembers(realm, groupId, json, skip)
        }
    }

    /**
     * Upserts one page of members, then trims local rows beyond the server total. The group row
     * may be missing; in that case the counts are skipped but the members are still saved.
     */
    private fun saveGroupMembers(realm: Realm, groupId: String, json: JSONObject, skip: Int) {
        try {
            val total = json.getInt("total")
            val members = json.getJSONArray("data")
            val groupDB = GroupDBGetter.with()
                ._idEqualTo(groupId)
                .get(realm)

            // Both count fields take the server total, not the number of members in this page.
            groupDB?.groupUserCount = total
            groupDB?.userCount = total

            // skip + position gives each member its absolute position across pages. With skip 20,
            // the third member of the page gets index 22.
            for (position in 0 until members.length()) {
                GroupUser.createOrUpdate(
                    realm,
                    members.optJSONObject(position),
                    groupId,
                    skip + position
                )
            }

            // Delete users who are still in local db but removed from server
            val usersToDeleteDB = GroupUserDBGetter.with()
                .gidEqualTo(groupId)
                .sortByIndex()
                .sortByUniqueId()
                .get(realm)

            // The loop walks from the end of the rows sorted by index and unique id, deleting
            // every row past the first total. With 7 local rows and total 5, it deletes positions
            // 6 and 5 and stops when i reaches 5.
            var i = usersToDeleteDB.size
            while (i >= total + 1) {
                usersToDeleteDB[i - 1]?.deleteFromRealm()
                i--
            }
        } catch (e: JSONException) {
            Timber.e(e, e.message)
        }
    }

    override fun saveGroupUpdate(groupId: String, json: JSONObject): Completable {
        return EkoRealmTransaction.executeAsCompletable { realm ->
            saveGroupUpdate(realm, groupId, json)
        }
    }

    /**
     * Upserts a partial group update from the server.
     */
    private fun saveGroupUpdate(realm: Realm, groupId: String, json: JSONObject) {
        try {
            // The group id is added when the payload lacks it, so createOrUpdate can target the
            // right row. This changes the caller's JSONObject.
            if (!json.has("_id")) {
                json.put("_id", groupId)
            }
            Group.createOrUpdate(realm, json)
        } catch (e: JSONException) {
            Timber.e(e, e.message)
        }
    }

    /**
     * Leaving only sets the soft-delete flag and keeps the row. The Unlock discovery query and
     * saveLastSeen both skip rows flagged this way.
     */
    override fun leaveGroup(groupId: String): Completable {
        return GroupDBGetter.with()
            ._idEqualTo(groupId)
            .edit()
            .setDeleted(true)
            .execute()
            .ignoreElements()
    }

    override fun archiveGroup(groupId: String): Completable {
        return GroupDBGetter.with()
            ._idEqualTo(groupId)
            .edit()
            .setIsArchived(true)
            .execute()
            .ignoreElements()
    }

    override fun unArchiveGroup(groupId: String): Completable {
        return GroupDBGetter.with()
            ._idEqualTo(groupId)
            .edit()
            .setIsArchived(false)
            .execute()
            .ignoreElements()
    }

    override fun saveClosedGroupSettings(groupId: String, markAsOpen: Boolean): Completable {
        return EkoRealmTransaction.executeAsCompletable { realm ->
            saveClosedGroupSettings(realm, groupId, markAsOpen)
        }
    }

    /**
     * A new global settings object is created on every call and assigned to the group's settings.
     * If no settings row exists for groupId, it is not attached to anything.
     */
    private fun saveClosedGroupSettings(realm: Realm, groupId: String, markAsOpen: Boolean) {
        val globalSettingsDB = realm.createObject(GroupGlobalSettingsDB::class.java)
        globalSettingsDB.isMemberManaged = markAsOpen
        val groupSettingsDB = realm.where<GroupSettingsDB>().equalTo("_id", groupId).findFirst()
        groupSettingsDB?.globalSettings = globalSettingsDB
    }

    override fun saveNotificationSettings(groupId: String, level: String): Completable {
        return GroupDBGetter.with()
            ._idEqualTo(groupId)
            .edit()
            .setNotification(level)
            .execute()
            .ignoreElements()
    }

    /**
     * Applies each request to the first direct (DIRECT_V2) chat that is neither deleted nor
     * archived and whose users include the request's user. Requests with a null lastSeen, or with
     * no matching chat, are skipped. If several chats match, only the first one found is updated.
     */
    override fun saveLastSeen(requestList: List<UpdateLastSeenRequest>): Completable {
        return EkoRealmTransaction.executeAsCompletable { realm ->
            requestList.forEach { r ->

                val groupDB: GroupDB? =
                    realm.where<GroupDB>()
                        .equalTo("deleted", false)
                        .equalTo("isArchived", false)
                        .equalTo("type", GroupType.DIRECT_V2.apiKey)
                        .contains("users._id", r.userId).findFirst()

                val lastSeen = r.lastSeen
                if (lastSeen != null && groupDB != null) {
                    groupDB.lastSeen = lastSeen
                }
            }
        }
    }


    /**
     * Each array entry must be a JSONObject holding a "group" and a "leaderboard". The cast throws
     * for any other element type.
     */
    override fun saveUnlockBoard(
        jsonArray: JSONArray
    ): Completable {
        return Completable.fromCallable {
            RealmUtil.executeTransaction(RealmLogger.getConfig()) { realm ->
                val groupArray = arrayListOf<String>()
                for (position in 0 until jsonArray.length()) {
                    val group = (jsonArray[position] as JSONObject).optJSONObject("group")
                    val board = (jsonArray[position] as JSONObject).optJSONArray("leaderboard")
                    // groupArray grows in step with position, so groupArray[position] is the
                    // stored id of the group just upserted.
                    groupArray.add(position, Group.createOrUpdate(realm, group).db._id)
                    // The board is keyed by that stored group id and the GROUP_BOARD type. This
                    // keeps each leaderboard tied to its own group.
                    UnlockBoard.createOrUpdate(realm, groupArray[position], UnlockBoardType.GROUP_BOARD.boardType, board)
                }
            }
        }
    }

    /**
     * Removes every Unlock group outright, including soft-deleted ones, rather than setting the
     * deleted flag.
     */
    override fun deleteAllUnlock(): Completable {
        return Completable.fromCallable {
            RealmUtil.executeTransaction(RealmLogger.getConfig()) { realm ->
                realm.where<GroupDB>().equalTo("groupType", GroupType.Unlock).findAll().deleteAllFromRealm()
            }
        }
    }

    /**
     * Clears the pinned flag on every pinned group. This is the only method here that turns pins
     * off.
     */
    override fun resetPinChats(): Completable {
        return GroupDBGetter.with().isPinnedEqualTo(true).edit().setIsPinned(false).execute().ignoreElements()
    }
}
