/*
 * Handles thread update pushes from the socket by saving the pushed thread and then refreshing the
 * counts that depend on it, all in one asynchronous Realm transaction.
 */
package com.syvavia.network.s.consumer

import com.syvavia.App.RealmLogger
import com.syvavia.Models.Message
import com.syvavia.Stream.requests.ThreadRequestAction
import com.syvavia.core.service.rxsocket.TempLiveEventData
import com.syvavia.eko.Utils.RealmUtil
import com.syvavia.recents.model.Group

class ThreadUpdateActionConsumer : RxSocketActionConsumer {
    override fun channels(): List<String> {
        return listOf(ThreadRequestAction.UPDATE.action)
    }

    override fun consume(message: TempLiveEventData) {
        RealmUtil.executeTransactionAsync(RealmLogger.getConfig()) {
            // The thread is saved first because every call after it reads _id, gid or readByCount
            // from the saved thread.
            val thread = com.syvavia.Models.Thread.createOrUpdate(it, message.jsonResult())
            Message.updateReadByCount(it, thread.db._id, thread.db.readByCount)
            Group.updateUnreadCount(it, thread.db.gid)
            Group.updateMentionCount(it, thread.db.gid, thread.db._id)
            thread.updateParentLastActivity()
        }
    }
}
