/*
 * Declares the server's group calls and adds them to the id fetch inherited from
 * UniqueRemoteDataStore. Most calls answer raw JSON for the repository to store or map. The others
 * answer typed results: a Boolean, an RxRpcCallback.Result, ConferenceData, sharing results or a
 * token string.
 */
package com.syvavia.data.group.datastore.remote

import com.syvavia.data.UniqueRemoteDataStore
import com.syvavia.Models.ConferenceData
import com.syvavia.Models.SharingInGroupResult
import com.syvavia.Models.SharingInGroupSearchResult
import com.syvavia.NewGroup.model.CreateGroup
import com.syvavia.core.service.rxsocket.RxRpcCallback
import io.reactivex.Single
import org.json.JSONArray
import org.json.JSONObject

/**
 * Group calls of the app server.
 */
interface GroupRemoteDataStore : UniqueRemoteDataStore {

    fun create(groupData: CreateGroup): Single<JSONObject>

    /**
     * options values may be null, unlike GroupRepository.sync, whose map holds non-null Int
     * values.
     */
    fun getByRequest(types: Array<String>, options: Map<String, Int?>): Single<JSONArray>

    fun getSettings(groupId: String): Single<JSONObject>

    fun getGroupMembers(groupId: String, skip: Int, limit: Int): Single<JSONObject>

    fun getAllGroupDiscoverUnlock(groupType: String): Single<JSONArray>

    fun archiveGroup(groupId: String): Single<JSONObject>

    fun unArchiveGroup(groupId: String): Single<JSONObject>

    fun leaveGroup(groupId: String, userId: String): Single<RxRpcCallback.Result>

    /**
     * UpdateNotificationSettingsLegacyUC answers this shape. It gives true unless the server's
     * first result is the Boolean false.
     */
    fun updateNotificationSettings(groupId: String, level: String): Single<Boolean>

    /**
     * Takes the same arguments as UpdateClosedGroupSettingsLegacyUC, which sends the flag as
     * globalSettings.isMemberManaged.
     */
    fun updateClosedGroupSettings(groupId: String, markGroupAsOpen: Boolean): Single<JSONObject>

    /**
     * UpdateGroupTitleLegacyUC and UpdateGroupCoverPhotoLegacyUC take these arguments and send
     * them as "name" and "coverPhoto" of a group.update call.
     */
    fun updateGroupTitle(groupId: String, title: String): Single<JSONObject>

    fun updateGroupCoverPhoto(groupId: String, url: String): Single<JSONObject>

    /**
     * Pages by page number, while the search below pages by skip and limit.
     */
    fun getGroupsForSharingIn(page: Int, limit: Int): Single<SharingInGroupResult>

    fun searchGroupsForSharingIn(terms: String, skip: Int, limit: Int): Single<SharingInGroupSearchResult>

    fun startConference(groupId: String): Single<ConferenceData>

    fun startConferenceWithVToken(groupId: String): Single<ConferenceData>

    fun searchMembersInGroup(groupId: String, keyword: String, skip: Int, limit: Int): Single<JSONObject>

    fun getPinChats(): Single<JSONArray>

    fun getVRoomToken(): Single<String>

    /**
     * Takes the message, url and params of an existing conference, while the start calls need only
     * the group id.
     */
    fun joinConference(groupId: String, messageId: String, url: String, params: String): Single<ConferenceData>
}
