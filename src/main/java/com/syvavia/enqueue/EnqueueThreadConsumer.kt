/*
 * Stores the thread carried by an enqueue-thread event. If the thread is not the user's own and is
 * either new or one of the unlock types, it is marked unread and its group's unread count is
 * refreshed.
 */
package com.syvavia.enqueue

import com.syvavia.Models.Thread
import com.syvavia.Models.ThreadType
import com.syvavia.Stream.requests.RPCAction
import com.syvavia.Stream.requests.RequestAction
import com.syvavia.core.service.rxsocket.TempLiveEventData
import com.syvavia.recents.model.Group
import io.realm.Realm

class EnqueueThreadConsumer : EnqueueConsumer {
    override fun channel() : RPCAction {
        return RequestAction.ENQUEUE_THREAD
    }

    override fun consume(realm: Realm, event: TempLiveEventData) {
        val data = event.jsonResult()
        val isNew = data.optBoolean("isNew")
        val mThread = Thread.createOrUpdate(realm, data, true)
        // Only the three unlock types count as locked; every other type leaves isLocked false.
        val isLocked = ThreadType.fromApiString(mThread.db.type) == ThreadType.UNLOCK_QUESTION
                || ThreadType.fromApiString(mThread.db.type) == ThreadType.UNLOCK_POLL
                || ThreadType.fromApiString(mThread.db.type) == ThreadType.UNLOCK_SHARE

        // Because optBoolean defaults to false, an event without isNew marks the thread unread
        // only when it is an unlock type.
        if(mThread != null && !mThread.isMine() && (isNew || isLocked)) {
            Group.updateUnreadCount(realm, mThread.db.gid)
            mThread.db.unread = true
        }
    }
}
