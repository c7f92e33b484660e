/*
 * Declares the group operations callers use. Reads are Singles and Flowables over the local store
 * or the server. Syncs and updates are Completables that finish without a value. Unlike the remote
 * store, create answers a CreateGroupResult and the updates return no server JSON.
 */
package com.syvavia.data.group.repository

import com.syvavia.Models.ConferenceData
import com.syvavia.Models.GroupDB
import com.syvavia.Models.GroupSettingsDB
import com.syvavia.Models.GroupUserDB
import com.syvavia.Models.SharingInGroupResult
import com.syvavia.Models.SharingInGroupSearchResult
import com.syvavia.Models.UpdateLastSeenRequest
import com.syvavia.NewGroup.model.CreateGroup
import com.syvavia.NewGroup.model.CreateGroupResult
import com.syvavia.domain.group.GroupRequest
import com.syvavia.realm.GroupDBSingleGetter
import com.syvavia.realm.GroupSettingsDBSingleGetter
import io.reactivex.Completable
import io.reactivex.Flowable
import io.reactivex.Single
import org.json.JSONObject

/**
 * Groups: the local store, kept in sync with the app server, and the group calls of the server.
 */
interface GroupRepository {

    fun single(request: GroupSettingsDBSingleGetter): Single<GroupSettingsDB>

    fun single(request: GroupDBSingleGetter): Single<GroupDB>

    fun create(groupData: CreateGroup): Single<CreateGroupResult>

    fun get(request: GroupRequest): Flowable<List<GroupDB>>

    /**
     * options holds non-null values here, while GroupRemoteDataStore.getByRequest also accepts
     * null values.
     */
    fun sync(types: Array<String>, options: Map<String, Int>): Completable

    /**
     * This overload syncs one group by id; the one above syncs by types and options.
     */
    fun sync(groupId: String): Completable

    fun syncSettings(groupId: String): Completable

    fun getGroup(groupId: String): Flowable<List<GroupDB>>

    fun getAllGroupDiscoverUnlock(): Flowable<List<GroupDB>>

    /**
     * Takes the group type for the server call, while getAllGroupDiscoverUnlock streams the stored
     * set and takes no argument.
     */
    fun updateAllGroupDiscoverUnlock(groupType: String): Completable

    fun getGroupSettings(groupId: String): Flowable<List<GroupSettingsDB>>

    /**
     * Answers GroupUserDB lists, the same type that GroupLocalDataStore.getGroupMembers streams.
     */
    fun getDirectChatMembers(groupId: String): Flowable<List<GroupUserDB>>

    fun archiveGroup(groupId: String): Completable

    fun unArchiveGroup(groupId: String): Completable

    /**
     * Takes the user id as well, like GroupRemoteDataStore.leaveGroup, while the local leaveGroup
     * takes only the group id.
     */
    fun leaveGroup(groupId: String, userId: String): Completable

    /**
     * Completes without a value, while the remote call answers a Boolean.
     */
    fun updateNotificationSettings(groupId: String, level: String): Completable

    fun updateClosedGroupSettings(groupId: String, markGroupAsOpen: Boolean): Completable

    fun updateGroupTitle(groupId: String, title: String): Completable

    fun updateGroupCoverPhoto(groupId: String, url: String): Completable

    /**
     * Pages by page number, while searchGroupsForSharingIn pages by skip.
     */
    fun getGroupsForSharingIn(page: Int, limit: Int): Single<SharingInGroupResult>

    fun searchGroupsForSharingIn(term: String, skip: Int, limit: Int): Single<SharingInGroupSearchResult>

    fun startConference(groupId: String): Single<ConferenceData>

    fun startConferenceWithVToken(groupId: String): Single<ConferenceData>

    fun joinConference(groupId: String, messageId: String, url: String, params: String): Single<ConferenceData>

    /**
     * Takes a list, so several last-seen updates pass in one call, as
     * GroupLocalDataStore.saveLastSeen takes them.
     */
    fun updateLastSeen(requestList: List<UpdateLastSeenRequest>): Completable

    /**
     * Answers the server's JSON as is, with a skip and limit page of matching members.
     */
    fun searchMembersInGroup(groupId: String, keyword: String, skip: Int, limit: Int): Single<JSONObject>

    /**
     * Takes no argument, matching GroupRemoteDataStore.getPinChats, which fetches all pinned
     * chats.
     */
    fun syncPinChat(): Completable

    fun getVRoomToken(): Single<String>
}
