package com.syvavia.recents.model

import com.syvavia.Models.GroupDB
import com.syvavia.Models.MessageDB
import com.syvavia.Models.ThreadDB
import com.syvavia.Models.ThreadUnreadDB
import com.syvavia.Models.UserDB
import com.syvavia.Stream.RxEkoStream
import com.syvavia.Stream.requests.RPCAction
import com.syvavia.App.RealmLogger
import com.syvavia.data.group.domain.GetMembersLegacyUC
import com.syvavia.data.preferences.EkoSharedPreferencesSingleWrapper
import com.google.gson.Gson

import io.reactivex.Single
import io.reactivex.schedulers.Schedulers
import io.realm.Realm
import io.realm.RealmList


/**
 * What the chat list keeps per chat (group) besides the chat itself: its unread and mention
 * counts, worked out from its topics' stored unread states, and following / leaving hubs.
 */
object Group {

    private val FOLLOW = RPCAction.fromAction("group.follow")
    private val UNFOLLOW = RPCAction.fromAction("group.unfollow")

    /** The most members [getUser] reads. */
    private const val MEMBERS_LIMIT = 100

    /**
     * Sets the unread count of each topic of chat [groupId] (messages past the read mark) and the
     * chat's own unread count, their sum. Runs inside the caller's transaction.
     */
    @JvmStatic
    fun updateUnreadCount(realm: Realm, groupId: String?) {
        groupId ?: return
        var total = 0
        threadIds(realm, groupId).forEach { threadId ->
            val unread = realm.where(ThreadUnreadDB::class.java).equalTo("_id", threadId).findFirst() ?: return@forEach
            unread.unreadCount = maxOf(0, unread.messageCount - 1 - unread.readToSegment)
            total += unread.unreadCount
        }
        realm.where(GroupDB::class.java).equalTo("_id", groupId).findFirst()?.unreadCount = total
    }

    /**
     * Counts the unread messages of topic [threadId] that mention the user (by name, or the whole
     * chat), then sets the chat's mention count to the sum over its topics. Runs inside the caller's
     * transaction.
     */
    @JvmStatic
    fun updateMentionCount(realm: Realm, groupId: String?, threadId: String?) {
        groupId ?: return
        if (threadId != null) {
            realm.where(ThreadUnreadDB::class.java).equalTo("_id", threadId).findFirst()?.let { unread ->
                unread.mentionCount = realm.where(MessageDB::class.java)
                    .equalTo("tid", threadId)
                    .equalTo("deleted", false)
                    .greaterThan("threadSegment", unread.readToSegment)
                    .beginGroup()
                    .equalTo("meta.userMentions.uid", EkoSharedPreferencesSingleWrapper.myUserId())
                    .or()
                    .equalTo("meta.userMentions.gid", groupId)
                    .endGroup()
                    .count()
                    .toInt()
            }
        }
        val total = threadIds(realm, groupId).sumOf { id ->
            realm.where(ThreadUnreadDB::class.java).equalTo("_id", id).findFirst()?.mentionCount ?: 0
        }
        realm.where(GroupDB::class.java).equalTo("_id", groupId).findFirst()?.mentionCount = total
    }

    /**
     * The message at [threadSegment] of topic [threadId] was deleted: its mentions no longer count.
     * Runs inside the caller's transaction.
     */
    @JvmStatic
    fun removeMention(realm: Realm, threadId: String?, threadSegment: Long) {
        threadId ?: return
        val message = realm.where(MessageDB::class.java)
            .equalTo("tid", threadId)
            .equalTo("threadSegment", threadSegment)
            .findFirst() ?: return
        if (message.isDeleted) message.meta?.userMentions?.deleteAllFromRealm()
    }

    /** The members of chat [groupId] (at most [MEMBERS_LIMIT]), read from the server. */
    @JvmStatic
    fun getUser(groupId: String): Single<RealmList<UserDB>> =
        GetMembersLegacyUC().execute(groupId, 0, MEMBERS_LIMIT)
            .map { result ->
                val data = result.optJSONArray("data")
                val gson = Gson()
                val users = RealmList<UserDB>()
                (0 until (data?.length() ?: 0)).forEach { i ->
                    data!!.optJSONObject(i)?.let { users.add(gson.fromJson(it.toString(), UserDB::class.java)) }
                }
                users
            }

    /** [userId] follows (joins) hub [groupId]; the stored hub says so once the server agreed. */
    @JvmStatic
    fun follow(groupId: String, userId: String): Single<Boolean> = setFollowing(FOLLOW, groupId, userId, true)

    /** [userId] stops following (leaves) hub [groupId]. */
    @JvmStatic
    fun unfollow(groupId: String, userId: String): Single<Boolean> = setFollowing(UNFOLLOW, groupId, userId, false)

    private fun setFollowing(action: RPCAction, groupId: String, userId: String, following: Boolean): Single<Boolean> =
        RxEkoStream.send(action, groupId, userId)
            .map { true }
            .doOnSuccess {
                val realm = RealmLogger.getInstance()
                try {
                    realm.executeTransaction { r ->
                        r.where(GroupDB::class.java).equalTo("_id", groupId).findFirst()?.isPartOfGroup = following
                    }
                } finally {
                    realm.close()
                }
            }
            .subscribeOn(Schedulers.io())

    private fun threadIds(realm: Realm, groupId: String): List<String> =
        realm.where(ThreadDB::class.java)
            .equalTo("gid", groupId)
            .equalTo("deleted", false)
            .findAll()
            .mapNotNull { it._id }
}
