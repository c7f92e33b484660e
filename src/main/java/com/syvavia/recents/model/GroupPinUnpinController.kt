/*
 * Pins or unpins a group by sending a PIN_CHAT or UNPIN_CHAT socket request and then setting the
 * pinned flag on the local GroupDB row. A DELAYED status merged in after delayPeriod seconds shows
 * no toast. The subscription ends at DONE, and any error is mapped to a toast message.
 * reachMaxPinCount is a separate check that execute never calls.
 */
package com.syvavia.recents.model

import android.content.Context
import android.widget.Toast
import androidx.annotation.StringRes

import com.syvavia.Models.GroupDB
import com.syvavia.domain.group.GroupRequestEndpoint
import com.syvavia.eko.R
import com.syvavia.realm.GroupDBGetter
import com.syvavia.service.socket.RxSocketManager
import com.syvavia.service.socket.RxSocketProvider
import com.syvavia.service.socket.exception.BackendException
import com.syvavia.service.socket.model.SocketMessageRequest

import io.reactivex.Flowable
import io.reactivex.Observable
import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable

import java.util.concurrent.TimeUnit

object GroupPinUnpinController {

    private const val MAX_PIN_COUNT = 10
    /** The app's socket manager, read at each use (as RxEkoStream does), not kept from the first. */
    private val socketManager: RxSocketManager get() = RxSocketProvider.getManager()

    /**
     * This is the number of seconds before delayEmitter emits DELAYED, and it is read on each
     * call.
     */
    val delayPeriod = 1L

    /**
     * takeUntil completes after the first DONE and drops the delay timer if it has not fired yet.
     * isPinned is the requested state and only affects which error text is shown.
     */
    fun execute(context: Context, groupId: String, isPinned: Boolean): Disposable {
        return Flowable.merge(
                requestEmitter(groupId, isPinned),
                delayEmitter()
        ).takeUntil { status -> status == GroupPinStatus.DONE }
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({}, { error -> renderToast(context, error, isPinned) })
    }

    private fun renderToast(context: Context, error: Throwable, isPinned: Boolean) {
        // A BackendException picks the message for the requested action, so a rejected pin gives
        // error_unable_to_pin. Any other throwable is reported as a disconnected device.
        @StringRes val titleRes = when (error) {
            is BackendException -> {
                if (isPinned) {
                    R.string.error_unable_to_pin
                } else {
                    R.string.error_unable_to_unpin
                }
            }
            else -> R.string.error_device_disconnected
        }
        Toast.makeText(context, titleRes, Toast.LENGTH_SHORT).show()
    }

    private fun requestEmitter(groupId: String, pinned: Boolean): Flowable<GroupPinStatus> {
        // pinned chooses the endpoint, the group id is the only parameter, and the local flag is
        // written only after the socket replies.
        val endpoint = if (pinned) GroupRequestEndpoint.PIN_CHAT else GroupRequestEndpoint.UNPIN_CHAT
        return socketManager
                .send(SocketMessageRequest(endpoint).params(groupId))
                .toFlowable()
                .flatMap { updatePinStatusLocally(groupId, pinned) }
    }

    private fun delayEmitter(): Flowable<GroupPinStatus> {
        return Single.just(GroupPinStatus.DELAYED)
                .toFlowable()
                .delay(delayPeriod, TimeUnit.SECONDS)
                .observeOn(AndroidSchedulers.mainThread())
    }

    private fun updatePinStatusLocally(gid: String, pinned: Boolean): Flowable<GroupPinStatus> {
        // fromCallable defers updatePinStatus until subscription, and its returned value is
        // replaced by DONE.
        return Single.fromCallable { updatePinStatus(gid, pinned) }
                .map { GroupPinStatus.DONE }
                .toFlowable()
    }

    private fun updatePinStatus(gid: String, pinned: Boolean): Flowable<List<GroupDB>> {
        return GroupDBGetter.with()._idEqualTo(gid)
                .edit()
                .setIsPinned(pinned)
                .execute()
    }

    /**
     * Counts the groups that are pinned, not archived and not deleted. Nine such groups give
     * false, while ten or more give true.
     */
    fun reachMaxPinCount(): Boolean {
        return GroupDBGetter.with()
                .isPinnedEqualTo(true)
                .isArchivedEqualTo(false)
                .deletedEqualTo(false)
                .count() >= MAX_PIN_COUNT
    }
}
