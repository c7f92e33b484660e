/*
 * Puts a local store and a remote store for groups behind one repository. Plain reads come from
 * the local store. Writes go to the remote store first and are saved locally only after it
 * succeeds, so a failed remote call leaves local data as it was. Several getters merge the local
 * stream with a background sync whose errors are swallowed, so a failed sync never ends the
 * returned stream. Conference, sharing-search, member-search and token calls go straight to the
 * remote store and are not cached.
 */
package com.syvavia.data.group.repository

import android.util.Log

import com.syvavia.Models.ConferenceData
import com.syvavia.Models.GroupDB
import com.syvavia.Models.GroupSettingsDB
import com.syvavia.Models.GroupUserDB
import com.syvavia.Models.SharingInGroupResult
import com.syvavia.Models.SharingInGroupSearchResult
import com.syvavia.Models.UpdateLastSeenRequest
import com.syvavia.NewGroup.model.CreateGroup
import com.syvavia.NewGroup.model.CreateGroupResult
import com.syvavia.data.UniqueRepositoryImpl
import com.syvavia.data.group.GroupResponseMapper
import com.syvavia.data.group.datastore.local.GroupLocalDataStore
import com.syvavia.data.group.datastore.remote.GroupRemoteDataStore
import com.syvavia.domain.group.GroupRequest
import com.syvavia.realm.GroupDBSingleGetter
import com.syvavia.realm.GroupSettingsDBSingleGetter

import io.reactivex.Completable
import io.reactivex.Flowable
import io.reactivex.Single

import org.json.JSONArray
import org.json.JSONObject

/**
 * Both stores are also handed to UniqueRepositoryImpl, so the inherited members share the same
 * local and remote stores as the overrides here.
 */
class GroupRepositoryImpl(private val localDataStore: GroupLocalDataStore, private val remoteDataStore: GroupRemoteDataStore) :
        UniqueRepositoryImpl<GroupDB>(localDataStore, remoteDataStore),
        GroupRepository {

    override fun single(request: GroupSettingsDBSingleGetter): Single<GroupSettingsDB> {
        return localDataStore.single(request)
    }

    override fun single(request: GroupDBSingleGetter): Single<GroupDB> {
        return localDataStore.single(request)
    }

    /**
     * The server's JSON is saved first, and then the same JSON is parsed into the result using the
     * request's groupType. If the save fails, the Single errors and no result is built.
     */
    override fun create(groupData: CreateGroup): Single<CreateGroupResult> {
        return remoteDataStore.create(groupData).flatMap { resultJson ->
            localDataStore.save(resultJson)
                    .andThen(Single.just(CreateGroupResult.fromJson(groupData.groupType, resultJson)))
        }
    }

    override fun get(request: GroupRequest): Flowable<List<GroupDB>> {
        return localDataStore.get(request)
    }

    override fun sync(types: Array<String>, options: Map<String, Int>): Completable {
        return remoteDataStore.getByRequest(types, options).flatMapCompletable { localDataStore.save(it) }
    }

    override fun sync(groupId: String): Completable {
        return remoteDataStore.getById(groupId).flatMapCompletable { localDataStore.save(it) }
    }

    override fun syncSettings(groupId: String): Completable {
        return remoteDataStore.getSettings(groupId).flatMapCompletable { localDataStore.saveSettings(groupId, it) }
    }

    override fun getGroup(groupId: String): Flowable<List<GroupDB>> {
        // mergeWith subscribes to the local stream and the sync at the same time. onErrorComplete
        // turns a sync failure into a silent completion, so the caller sees only local emissions.
        // The merged Flowable completes only after both sources complete.
        return localDataStore.getGroup(groupId).mergeWith(sync(groupId).onErrorComplete())
    }

    override fun getAllGroupDiscoverUnlock(): Flowable<List<GroupDB>> {
        return localDataStore.getAllGroupDiscoverUnlock()
    }

    override fun updateAllGroupDiscoverUnlock(groupType: String): Completable {
        // Deleting runs only after the remote fetch succeeds, so a failed fetch keeps the old
        // list. The delete must come before the save, or the fresh entries would be wiped.
        return remoteDataStore.getAllGroupDiscoverUnlock(groupType)
                .flatMapCompletable { jsonArray ->
                    localDataStore.deleteAllUnlock().andThen(localDataStore.saveUnlockBoard(jsonArray))
                }
    }

    override fun getGroupSettings(groupId: String): Flowable<List<GroupSettingsDB>> {
        return localDataStore.getGroupSettings(groupId).mergeWith(syncSettings(groupId).onErrorComplete())
    }

    override fun getDirectChatMembers(groupId: String): Flowable<List<GroupUserDB>> {
        // skip 0 and limit 2 fetch only the first two members from the server, which are then
        // saved at offset 0.
        return localDataStore.getGroupMembers(groupId).mergeWith(getUpdatedGroupMembers(groupId, 0, 2).onErrorComplete())
    }

    /**
     * skip is forwarded to the local save as well, so the saved rows line up with the page that
     * was fetched.
     */
    private fun getUpdatedGroupMembers(groupId: String, skip: Int, limit: Int): Completable {
        return remoteDataStore.getGroupMembers(groupId, skip, limit).flatMapCompletable {
            localDataStore.saveGroupMembers(groupId, it, skip)
        }
    }

    override fun archiveGroup(groupId: String): Completable {
        return remoteDataStore
                .archiveGroup(groupId)
                .flatMapCompletable {
                    // The remote result is ignored. The local change uses only groupId, and the
                    // same pattern holds for unArchiveGroup and leaveGroup.
                    localDataStore.archiveGroup(groupId)
                }
    }

    override fun unArchiveGroup(groupId: String): Completable {
        return remoteDataStore
                .unArchiveGroup(groupId)
                .flatMapCompletable {
                    localDataStore.unArchiveGroup(groupId)
                }
    }

    override fun leaveGroup(groupId: String, userId: String): Completable {
        return remoteDataStore
                .leaveGroup(groupId, userId)
                .flatMapCompletable {
                    localDataStore.leaveGroup(groupId)
                }
    }

    override fun updateNotificationSettings(groupId: String, level: String): Completable {
        return remoteDataStore
                .updateNotificationSettings(groupId, level)
                .flatMapCompletable {
                    // The level the caller passed in is saved, not a value returned by the server.
                    localDataStore.saveNotificationSettings(groupId, level)
                }
    }

    override fun updateClosedGroupSettings(groupId: String, markGroupAsOpen: Boolean): Completable {
        // After the local save, settings are synced again from the server. defer builds that sync
        // only when the concat reaches it. Unlike getGroupSettings, a failure in this sync is not
        // swallowed, so the whole Completable errors.
        return remoteDataStore
                .updateClosedGroupSettings(groupId, markGroupAsOpen)
                .flatMapCompletable { localDataStore.saveClosedGroupSettings(groupId, markGroupAsOpen) }
                .concatWith(Completable.defer { syncSettings(groupId) })
    }

    override fun updateGroupTitle(groupId: String, title: String): Completable {
        return remoteDataStore.updateGroupTitle(groupId, title)
            .flatMapCompletable {
                // Unlike the notification and archive updates, this one saves what the server
                // returned rather than the input title.
                localDataStore.saveGroupUpdate(groupId, it)
            }
    }

    override fun updateGroupCoverPhoto(groupId: String, url: String): Completable {
        return remoteDataStore.updateGroupCoverPhoto(groupId, url)
            .flatMapCompletable {
                localDataStore.saveGroupUpdate(groupId, it)
            }
    }

    override fun getGroupsForSharingIn(page: Int, limit: Int): Single<SharingInGroupResult> {
        return remoteDataStore.getGroupsForSharingIn(page, limit)
    }

    override fun searchGroupsForSharingIn(term: String, skip: Int, limit: Int): Single<SharingInGroupSearchResult> {
        return remoteDataStore.searchGroupsForSharingIn(term, skip, limit)
    }

    override fun startConference(groupId: String): Single<ConferenceData> {
        return remoteDataStore.startConference(groupId)
    }

    override fun startConferenceWithVToken(groupId: String): Single<ConferenceData> {
        return remoteDataStore.startConferenceWithVToken(groupId)
    }

    override fun joinConference(groupId: String, messageId: String, url: String, params: String): Single<ConferenceData> {
        return remoteDataStore.joinConference(groupId, messageId, url, params)
    }

    /**
     * This runs only locally. Nothing is sent to the remote store here.
     */
    override fun updateLastSeen(requestList: List<UpdateLastSeenRequest>): Completable {
        return localDataStore.saveLastSeen(requestList)
    }

    override fun searchMembersInGroup(groupId: String, keyword: String, skip: Int, limit: Int): Single<JSONObject> {
        return remoteDataStore.searchMembersInGroup(groupId, keyword, skip, limit)
    }

    override fun syncPinChat(): Completable {
        return remoteDataStore
                .getPinChats()
                .doOnError {
                    // doOnError only logs. The error still reaches the subscriber, so nothing is
                    // saved.
                    Log.d("Pin Chat", "sync pin chat error")
                }
                .map {
                    // Each element is remapped by position. For example, 3 pinned entries give a
                    // new array of 3 mapped objects in the same order. optJSONObject yields null
                    // for a non-object entry, and that null is passed to the mapper as is.
                    val array = JSONArray()
                    repeat(it.length()) { index ->
                        val json = it.optJSONObject(index)
                        array.put(GroupResponseMapper.map(json))
                    }
                    array
                }
                .flatMapCompletable {
                    savePinChats(it)
                }
    }

    /**
     * The reset runs before the save, so pins missing from the latest server list do not stay
     * stored locally. If the reset fails, the save is skipped.
     */
    private fun savePinChats(it: JSONArray): Completable {
        return localDataStore.resetPinChats()
            .andThen(localDataStore.savePinChats(it))
    }

    override fun getVRoomToken(): Single<String> {
        return remoteDataStore.getVRoomToken()
    }

}
