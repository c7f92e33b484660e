/*
 * Handles live enqueue-message events in two ordered phases: first it gathers the thread ids named
 * by the batch, finds which of them are missing locally and fetches those in one GET_MANY request,
 * saving them in their own Realm transaction. Only after that completes are all the messages
 * written in a single transaction. For each message it updates form unread comments, thread and
 * group unread state, mention counts and the parent's last activity. The ordering means threads
 * that were missing are stored before the messages that point to them are written.
 */
package com.syvavia.enqueue

import com.syvavia.App.RealmLogger
import com.syvavia.Models.FormV2
import com.syvavia.Models.Group
import com.syvavia.Models.GroupType
import com.syvavia.Models.Message
import com.syvavia.Models.MessageDB
import com.syvavia.Models.MessageType
import com.syvavia.Models.Thread
import com.syvavia.Stream.RxEkoStream
import com.syvavia.Stream.requests.RPCAction
import com.syvavia.Stream.requests.RequestAction
import com.syvavia.Stream.requests.ThreadRequestAction
import com.syvavia.common.extension.sequence
import com.syvavia.core.service.rxsocket.RxRpcCallback
import com.syvavia.core.service.rxsocket.TempLiveEventData
import com.syvavia.eko.Utils.RealmUtil
import com.syvavia.realm.GroupDBGetter
import com.syvavia.realm.ThreadDBGetter
import com.syvavia.realm.ThreadUnreadDBGetter
import io.reactivex.Completable
import io.reactivex.Single
import io.realm.Realm
import org.json.JSONArray
import org.json.JSONObject
import kotlin.math.max

class EnqueueMessageConsumer : EnqueueConsumer {
    override fun channel(): RPCAction {
        return RequestAction.ENQUEUE_MESSAGE
    }

    /**
     * andThen starts the message transaction only after the thread sync completes; if the sync
     * errors, this batch's messages are not written here.
     */
    override fun consume(events: List<TempLiveEventData>): Completable =
        Single.just(eventsToMessageJSONObjects(events))
            .map(::threadIds)
            .map { Pair(it, existingLocalThreadIds(it)) }
            .flatMapCompletable { ThreadSyncMany().execute(threadIdsRequiringSync(it.first, it.second)) }
            .andThen(consumeByRealm(events))

    /**
     * The transaction runs only on subscription, and every event in the batch shares it, so one
     * failing event aborts the whole batch's writes.
     */
    private fun consumeByRealm(events: List<TempLiveEventData>): Completable = Completable.fromAction {
        RealmUtil.executeTransaction(RealmLogger.getConfig()) { realm ->
            events.forEach { consume(realm, it) }
        }
    }


    override fun consume(realm: Realm, event: TempLiveEventData) {
        val data = event.jsonResult()
        // The syncState value is put into the JSON before createOrUpdate so that the stored
        // message takes it.
        data.put("syncState", 0)
        val message = Message.createOrUpdate(realm, data)
        message.db.fromEnqueue = true
        Group.setUnread(realm, message.db.gid)
        var group = GroupDBGetter.with()._idEqualTo(message.db.gid).get(realm)
        // Both branches run only for messages not sent by the user: a form-type group updates
        // unread comments even when no form is found, while other groups need a found form.
        if(group != null && (GroupType.FORM == GroupType.fromApiString(group.type)) && !message.user.isSelf){
            FormV2.updateUnreadCommentForm(FormV2.findByGroupId(realm, message.db.gid)?.id)
        }else if (!message.user.isSelf){
            val form = FormV2.findByGroupId(realm, message.db.gid)
            if(form != null){
                FormV2.updateUnreadCommentForm(form.id)
            }
        }
        // optBoolean yields false when isNew is absent.
        val isNew = data.optBoolean("isNew")
        val mThread = message.thread
        mThread.db.archived = false

        val isEvent = MessageType.fromApiString(message.db.type) == MessageType.EVENT

        // Unread state changes only for other users' messages that are new or are events, so an
        // edit to an existing ordinary message leaves the counts alone.
        val needsUpdatingUnreadCount = mThread != null && !message.isMine() && (isNew || isEvent)


        // A deleted or edited message has its mention removed by thread id and threadSegment, and
        // the mention count is then recomputed.
        if(message.db.isDeleted || message.db.lastEdited > 0){
            com.syvavia.recents.model.Group.removeMention(realm, mThread.db._id, data.getLong("threadSegment"))
            com.syvavia.recents.model.Group.updateMentionCount(realm, mThread.db.gid, mThread.db._id)
        }
        if(needsUpdatingUnreadCount){
            updateThreadUnreadCount(realm, message.db)
            com.syvavia.recents.model.Group.updateUnreadCount(realm, mThread.db.gid)
            mThread.db.unread = true

            com.syvavia.recents.model.Group.updateMentionCount(realm, mThread.db.gid, mThread.db._id)
        }
        message.updateParentLastActivity()
    }

    /**
     * messageCount only grows: with count 5 and segment 7 it becomes 8, while segment 3 leaves it
     * at 5. A thread with no unread row is skipped.
     */
    private fun updateThreadUnreadCount(realm: Realm, messageDB: MessageDB) {
        val threadUnread = ThreadUnreadDBGetter.with()._idEqualTo(messageDB.tid).get(realm)
        if (threadUnread != null) {
            threadUnread.messageCount = max(
                threadUnread.messageCount,
                messageDB.threadSegment.toInt() + 1
            )
        }
    }

    /**
     * Events without a tid give an empty string and are dropped; duplicate ids are kept.
     */
    private fun threadIds(messageJSONObjects: List<JSONObject>): List<String> =
        messageJSONObjects
            .map { json -> json.optString("tid") }
            .filter { id -> id.isNotEmpty() }

    private fun existingLocalThreadIds(threadIds: List<String>): List<String> {
        return ThreadDBGetter.with()._idIn(threadIds.toTypedArray()).get().map { thread -> thread._id }
    }

    private fun threadIdsRequiringSync(
        newThreadIds: List<String>,
        existingThreadIds: List<String>
    ): List<String> {
        // minus drops every occurrence of an existing id, so [a, b, a] minus [a] gives [b]; a
        // repeated missing id such as [b, b] stays repeated.
        return newThreadIds.minus(existingThreadIds)
    }

    private fun eventsToMessageJSONObjects(events: List<TempLiveEventData>): List<JSONObject> =
        events.map { event -> event.jsonResult() }

    private class ThreadSyncMany {
        /**
         * An empty list completes at once and sends no request.
         */
        fun execute(threadIds: List<String>): Completable =
            if (threadIds.isNotEmpty()) sync(threadIds) else Completable.complete()

        private fun sync(threadIds: List<String>): Completable =
            RxEkoStream.send(ThreadRequestAction.GET_MANY, threadIds)
                .map { result: RxRpcCallback.Result -> result.result1.get() as JSONArray }
                .flatMapCompletable(::saveThreads)

        private fun saveThreads(threadsArray: JSONArray): Completable = Completable.fromAction {
            RealmUtil.executeTransaction(RealmLogger.getConfig()) { realm ->
                threadsArray.sequence().forEach { jsonObject ->
                    Thread.createOrUpdate(realm, jsonObject)
                }
            }
        }
    }
}
