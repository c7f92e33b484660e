/*
 * Remote data source for groups, where every operation returns an RxJava Single. Most methods hand
 * their arguments straight to a legacy use-case object or a request builder. Starting a conference
 * is a chain: an RPC over RxEkoStream, then saving the returned message in Realm, then a JSON POST
 * to the URL in the message's meta, then mapping the reply into ConferenceData. Pinned chats and
 * the room token are fetched through the socket manager, which is held in a field along with the
 * config.
 */
package com.syvavia.data.group.datastore.remote

import com.syvavia.App.RealmLogger
import com.syvavia.Group.request.GetGroupsForSharingInRequest
import com.syvavia.Group.request.SearchGroupsForSharingInRequest
import com.syvavia.Models.ConferenceData
import com.syvavia.Models.GroupType
import com.syvavia.Models.Message
import com.syvavia.Models.SharingInGroupResult
import com.syvavia.Models.SharingInGroupSearchResult
import com.syvavia.NewGroup.model.CreateGroup
import com.syvavia.Stream.RxEkoStream
import com.syvavia.Stream.requests.GroupRequestAction
import com.syvavia.Stream.requests.UserRequestAction
import com.syvavia.config.EkoConfig
import com.syvavia.config.EkoFeature
import com.syvavia.config.model.custom.JitsiConfig
import com.syvavia.core.service.rxsocket.RxRpcCallback
import com.syvavia.data.group.domain.ArchiveGroupLegacyUC
import com.syvavia.data.group.domain.CreateGroupLegacyUC
import com.syvavia.data.group.domain.GetGroupById
import com.syvavia.data.group.domain.GetGroupDetailsLegacyUC
import com.syvavia.data.group.domain.GetGroupDiscoverUnlockLegacyUC
import com.syvavia.data.group.domain.GetMembersLegacyUC
import com.syvavia.data.group.domain.GroupQueryLegacyUC
import com.syvavia.data.group.domain.LeaveGroupLegacyUC
import com.syvavia.data.group.domain.UpdateClosedGroupSettingsLegacyUC
import com.syvavia.data.group.domain.UpdateGroupCoverPhotoLegacyUC
import com.syvavia.data.group.domain.UpdateGroupTitleLegacyUC
import com.syvavia.data.group.domain.UpdateNotificationSettingsLegacyUC
import com.syvavia.data.preferences.EkoSharedPreferencesSingleWrapper
import com.syvavia.domain.group.GroupRequestEndpoint
import com.syvavia.eko.Utils.NetUtil
import com.syvavia.eko.Utils.RealmUtil
import com.syvavia.jitsi.ConferenceActionType
import com.syvavia.service.socket.RxSocketProvider
import com.syvavia.service.socket.model.SocketMessageRequest
import com.syvavia.service.socket.model.data.SocketMessageData
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import io.reactivex.Single
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody
import org.json.JSONArray
import org.json.JSONObject
import java.net.HttpURLConnection
import java.net.URL

class GroupRemoteDataStoreImpl : GroupRemoteDataStore {

    /**
     * Read by getByRequest to check whether the DISCOVER feature is enabled.
     */
    val config = EkoConfig()
    /**
     * Obtained once when the instance is built and shared by getPinChats and getVRoomToken.
     */
    val socketManager = RxSocketProvider.getManager()

    override fun getById(id: String): Single<JSONObject> {
        return GetGroupById.execute(id)
    }

    override fun create(groupData: CreateGroup): Single<JSONObject> {
        return CreateGroupLegacyUC.execute(groupData)
    }

    override fun getByRequest(types: Array<String>, options: Map<String, Int?>): Single<JSONArray> {
        // Drops the UNLOCK key only while DISCOVER is disabled, and leaves every other type as it
        // is. For example, [a, UNLOCK] becomes [a] with DISCOVER off and stays [a, UNLOCK] with it
        // on.
        val groupTypeFiltered = types
                .filterNot { it == GroupType.UNLOCK.apiKey && config.isFeatureEnabled(EkoFeature.DISCOVER).not() }
                .toTypedArray()

        return GroupQueryLegacyUC.execute(groupTypeFiltered, options)
    }

    override fun getSettings(groupId: String): Single<JSONObject> {
        return GetGroupDetailsLegacyUC.execute(groupId)
    }

    override fun getGroupMembers(groupId: String, skip: Int, limit: Int): Single<JSONObject> {
        return GetMembersLegacyUC().execute(groupId, skip, limit)
    }

    override fun getAllGroupDiscoverUnlock(groupType: String): Single<JSONArray> {
        return GetGroupDiscoverUnlockLegacyUC.execute(groupType)
    }

    override fun archiveGroup(groupId: String): Single<JSONObject> {
        // Archive and unarchive call the same use case and differ only in the boolean flag, true
        // here and false below.
        return ArchiveGroupLegacyUC.execute(groupId, true)
    }

    override fun unArchiveGroup(groupId: String): Single<JSONObject> {
        return ArchiveGroupLegacyUC.execute(groupId, false)
    }

    override fun leaveGroup(groupId: String, userId: String): Single<RxRpcCallback.Result> {
        return LeaveGroupLegacyUC.execute(groupId, userId)
    }

    override fun updateNotificationSettings(groupId: String, level: String): Single<Boolean> {
        return UpdateNotificationSettingsLegacyUC.execute(groupId, level)
    }

    override fun updateClosedGroupSettings(groupId: String, markGroupAsOpen: Boolean): Single<JSONObject> {
        return UpdateClosedGroupSettingsLegacyUC.execute(groupId, markGroupAsOpen)
    }

    override fun updateGroupTitle(groupId: String, title: String): Single<JSONObject> {
        return UpdateGroupTitleLegacyUC.execute(groupId, title)
    }

    override fun updateGroupCoverPhoto(groupId: String, url: String): Single<JSONObject> {
        return UpdateGroupCoverPhotoLegacyUC.execute(groupId, url)
    }

    override fun getGroupsForSharingIn(page: Int, limit: Int): Single<SharingInGroupResult> {
        return GetGroupsForSharingInRequest.create(page, limit).response()
    }

    override fun searchGroupsForSharingIn(terms: String, skip: Int, limit: Int): Single<SharingInGroupSearchResult> {
        return SearchGroupsForSharingInRequest.create(terms, skip, limit).response()
    }

    override fun startConference(groupId: String): Single<ConferenceData> {
        val request = JsonObject().apply {
            addProperty("gid", groupId)
        }

        // result1 is cast to JSONObject, so any other type fails the Single. The message is saved
        // before the web call, so it is stored locally even if joining fails. Missing meta, url or
        // params throws a JSONException inside flatMap, which also ends as an error.
        return RxEkoStream.send(GroupRequestAction.START_CONFERENCE, request)
                .map { answer -> answer.result1.get() as JSONObject }
                .doOnSuccess {
                    createOrUpdateMessage(it)
                }
                .flatMap {
                    val meta = it.getJSONObject("meta")
                    val url = meta.getString("url")
                    val params = meta.getJSONObject("params").toString()
                    joinConference(url, params)
                }
    }

    override fun startConferenceWithVToken(groupId: String): Single<ConferenceData> {
        val request = JsonObject().apply {
            addProperty("gid", groupId)
        }

        // Same chain as startConference, but with the vToken action, and it resolves through
        // getVRoomUrl, so only the action and URL come back.
        return RxEkoStream.send(GroupRequestAction.START_CONFERENCE_VTOKEN, request)
                .map { answer -> answer.result1.get() as JSONObject }
                .doOnSuccess {
                    createOrUpdateMessage(it)
                }
                .flatMap {
                    val meta = it.getJSONObject("meta")
                    val url = meta.getString("url")
                    val params = meta.getJSONObject("params").toString()
                    getVRoomUrl(url, params)
                }
    }

    override fun searchMembersInGroup(groupId: String, keyword: String, skip: Int, limit: Int): Single<JSONObject> {
        // Paging values go in one options map, while the keyword and group id are separate RPC
        // arguments.
        val options = HashMap<String, Int>()
        options["skip"] = skip
        options["limit"] = limit
        return RxEkoStream.send(UserRequestAction.SEARCH_CONTACT_BY_GROUP_ID, keyword, groupId, options)
                .map { answer -> answer.result1.get() as JSONObject }
    }

    override fun getPinChats(): Single<JSONArray> {
        return socketManager.send(SocketMessageRequest(GroupRequestEndpoint.GET_PINNED_CHATS).params())
                .map { this.asArray(it) }
    }

    override fun getVRoomToken(): Single<String> {
        return socketManager.send(SocketMessageRequest(GroupRequestEndpoint.GET_V_ROOM_TOKEN).params())
                .map { it.jsonResult().getString("token") }
    }

    /**
     * groupId and messageId are ignored; only url and params reach the private overload.
     */
    @Suppress("UNUSED_PARAMETER")
    override fun joinConference(groupId: String, messageId: String, url: String, params: String): Single<ConferenceData> {
        return joinConference(url, params)
    }

    /**
     * Posts params to url, then builds ConferenceData from the reply's action and meta. A missing
     * meta or meta.url makes the map throw, so the Single errors.
     */
    private fun joinConference(url: String, params: String): Single<ConferenceData> {
        return executeWebRequest(url, params).map {
            val metaJsonObject = it["meta"].asJsonObject
            val urlConference = URL(metaJsonObject["url"].asString)
            val conferenceAction = it["action"].asString ?: ""
            var host = urlConference.toString()
            // By default host is the full conference URL. It is cut down to the URL minus its path
            // only when the Jitsi config sets useJitsiSDK and the action counts as open. For a
            // path "/abc", that strips "/abc" from the URL.
            if (EkoConfig().getFeatureConfig(EkoFeature.JITSI, JitsiConfig::class.java).useJitsiSDK && ConferenceActionType.isOpen(conferenceAction)) {
                host = urlConference.toString().replace(urlConference.path, "")
            }
            // Removes every slash from the path, so "/abc" gives "abc" and "/a/b" gives "ab".
            val roomName = urlConference.path.replace("/", "")
            val name: String?
            name = if (metaJsonObject.has("name")) {
                metaJsonObject["name"].asString
            } else {
                null
            }
            val token: String?
            token = if (metaJsonObject.has("token")) {
                metaJsonObject["token"].asString
            } else {
                null
            }
            ConferenceData(conferenceAction, host, roomName, name, token)
        }
    }

    private fun getVRoomUrl(url: String, params: String): Single<ConferenceData> {
        return executeWebRequest(url, params).map {
            // Only action and meta.url are read; room name, name and token are left null.
            val conferenceAction = it["action"].asString
            val meta = it["meta"].asJsonObject
            val vroomUrl = meta["url"].asString
            ConferenceData(conferenceAction, vroomUrl, null, null, null)
        }
    }

    private fun executeWebRequest(url: String, params: String): Single<JsonObject> {
        // fromCallable defers the blocking OkHttp call until subscription, so it runs on whatever
        // scheduler the subscriber supplies. The access token is read from preferences again on
        // each call.
        return Single.fromCallable {
            val JSON = "application/json; charset=utf-8".toMediaTypeOrNull()
            val body = params.toRequestBody(JSON)
            NetUtil.getOkHttpClient(null).newCall(Request.Builder()
                    .url(url)
                    .addHeader("Content-Type", "application/json")
                    .addHeader("eko-access-token", EkoSharedPreferencesSingleWrapper.accessToken())
                    .post(body)
                    .build()).execute()
        }.flatMap { response ->
            if (response.code == HttpURLConnection.HTTP_OK) Single.just(response) else {
                response.close()
                Single.error(Exception(String.format("code:%s message:%s", response.code, response.message)))
            }
        }.map {
            // string() reads the whole body. Reading fails, or the result is not a JSON object,
            // and the Single errors.
            JsonParser.parseString(it.body?.string()).asJsonObject
        }
    }

    private fun createOrUpdateMessage(jsonObject: JSONObject) {
        // Runs inside a Realm transaction with the RealmLogger configuration. Because it is called
        // from doOnSuccess, an exception here turns the conference Single into an error.
        RealmUtil.executeTransaction(RealmLogger.getConfig()) { realm -> Message.createOrUpdate(realm, jsonObject) }
    }

    /**
     * A null array result from the socket message becomes an empty JSONArray.
     */
    private fun asArray(message: SocketMessageData): JSONArray = message.arrayResult() ?: JSONArray()

}
