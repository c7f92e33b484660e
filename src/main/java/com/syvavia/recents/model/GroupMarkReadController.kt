/*
 * Marks every thread of a group as read. A MARK_AS_READ request goes to RxEkoStream, and after it
 * answers, the group's counters and each thread's unread row are reset locally. A second stream
 * emits DELAYED after one second to show a progress toast. Both streams merge into one
 * subscription that stops at DONE and shows a failure toast on any error.
 */
package com.syvavia.recents.model

import android.content.Context
import android.widget.Toast
import androidx.annotation.StringRes

import com.syvavia.App.Eko
import com.syvavia.App.RealmLogger
import com.syvavia.Models.ThreadUnreadDB
import com.syvavia.Stream.RxEkoStream
import com.syvavia.Stream.requests.GroupRequestAction
import com.syvavia.eko.R
import com.syvavia.eko.Utils.RealmUtil
import com.syvavia.realm.GroupDBGetter
import com.syvavia.realm.ThreadDBGetter
import com.syvavia.services.push.PushNotification

import io.reactivex.Flowable
import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.realm.Realm
import io.realm.RealmResults

import java.util.concurrent.TimeUnit

object GroupMarkReadController {

    /**
     * The emitted statuses are ignored. An error from the request or from the local write ends the
     * stream with the failure toast, and disposing the returned subscription cancels both sources.
     */
    fun execute(context: Context, groupId: String): Disposable {
        // The delayed emitter shows a progress toast unless the request finishes first
        return Flowable.merge(
                requestEmitter(groupId),
                delayEmitter(context)
        ).takeUntil { status -> status == GroupMarkReadStatus.DONE }
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({}, { renderToast(context, R.string.unable_to_mark_as_read) })
    }

    /**
     * threadIds runs inside flatMap, so thread ids are read only after the server replies.
     */
    private fun requestEmitter(groupId: String): Flowable<GroupMarkReadStatus> {
        return RxEkoStream.send(GroupRequestAction.MARK_AS_READ, groupId)
                .toFlowable()
                .flatMap { markAsReadLocally(groupId, threadIds(groupId)) }
    }

    /**
     * The delay fires off the main thread, so the stream moves back to the main thread before the
     * toast is shown.
     */
    private fun delayEmitter(context: Context): Flowable<GroupMarkReadStatus> {
        return Single.just(GroupMarkReadStatus.DELAYED)
                .toFlowable()
                .delay(1, TimeUnit.SECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .doOnNext { renderToast(context, R.string.marking_as_read) }
    }

    private fun renderToast(context: Context, @StringRes titleRes: Int) {
        Toast.makeText(context, titleRes, Toast.LENGTH_SHORT).show()
    }

    /**
     * fromCallable defers the writes until subscription, and its Unit result becomes DONE.
     */
    private fun markAsReadLocally(gid: String, ids: Array<String>): Flowable<GroupMarkReadStatus> {
        return Single.fromCallable { markAsReadLocallyAsync(gid, ids) }
                .map { GroupMarkReadStatus.DONE }
                .toFlowable()
    }

    private fun markAsReadLocallyAsync(gid: String, ids: Array<String>) {
        GroupDBGetter.with()
                ._idEqualTo(gid)
                .edit()
                .setUnreadCount(0)
                .setMentionCount(0)
                .execute()

        // Thread rows are written in a separate transaction on RealmLogger's configuration, and
        // the push notification history for each matching thread is cleared.
        RealmUtil.executeTransactionAsync(RealmLogger.getConfig()) { realm ->
            threadsUnread(realm, ids).forEach { db ->
                PushNotification.History.clear(Eko.get(), db._id)
                // This points the read marker at the last message, so a thread with messageCount
                // 12 gets readToSegment 11.
                db.readToSegment = db.messageCount - 1
                db.unreadCount = 0
                db.mentionCount = 0
            }
        }
    }

    private fun threadIds(groupId: String)
            = ThreadDBGetter.with().gidEqualTo(groupId).get().map { db -> db._id }.toTypedArray()

    private fun threadsUnread(realm: Realm, ids: Array<String>): RealmResults<ThreadUnreadDB>
            = realm.where(ThreadUnreadDB::class.java).`in`("_id", ids).findAll()

}
