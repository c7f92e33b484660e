/*
 * Forwards a set of message ids to a thread after the user confirms in a dialog, and exposes the
 * outcome as a Single<Boolean>. forwardToGroup first resolves the group id to a local thread
 * record. If there is none, it runs GetGroupLegacyUC on the io scheduler, looks the thread up
 * again and hands over to forwardToThread. forwardToThread shows the confirm dialog and, on
 * confirmation, calls forward, which sends a FORWARD request through RxEkoStream. The emitted
 * boolean is whether the RPC result's first value is present.
 */
package com.syvavia.messageforwarding.model

import android.content.Context
import androidx.fragment.app.FragmentManager
import com.syvavia.Stream.RxEkoStream
import com.syvavia.Stream.requests.MessageRequestAction
import com.syvavia.common.dialog.ConfirmDialogFragment
import com.syvavia.core.service.rxsocket.RxRpcCallback
import com.syvavia.data.thread.datastore.local.ThreadLocalDataStoreImpl
import com.syvavia.data.thread.datastore.remote.ThreadRemoteDataStoreImpl
import com.syvavia.data.thread.repository.ThreadRepositoryImpl
import com.syvavia.domain.thread.ThreadSingleUC
import com.syvavia.eko.R
import com.syvavia.messageforwarding.domain.GetGroupLegacyUC
import com.syvavia.realm.ThreadDBGetter
import hu.akarnokd.rxjava.interop.RxJavaInterop
import io.reactivex.CompletableSource
import io.reactivex.Single
import io.reactivex.schedulers.Schedulers
import org.reactivestreams.Subscriber

/**
 * Holds no state, so Factory.create simply builds a fresh instance for each caller.
 */
class MessageForwarder {

    companion object Factory {

        fun create() = MessageForwarder()
    }

    /**
     * Resolves the group to a thread with a synchronous local lookup that takes the first record
     * matching the gid. The group name is reused as the thread name shown in the confirm dialog.
     */
    fun forwardToGroup(
        context: Context,
        fm: FragmentManager,
        groupId: String,
        groupName: String,
        messageIds: Array<String>
    ): Single<Boolean> {
        // A new repository and use case, backed by new local and remote data stores, are built on
        // every call.
        val repository = ThreadRepositoryImpl(
            ThreadLocalDataStoreImpl(),
            ThreadRemoteDataStoreImpl()
        )
        val singleUC = ThreadSingleUC(repository)
        val threadDB = singleUC.execute(ThreadDBGetter.with().gidEqualTo(groupId).first())
        // Any result other than the ERROR value counts as a found thread, and its _id becomes the
        // forward target right away.
        if (threadDB != com.syvavia.Models.Thread.ERROR) {
            return forwardToThread(context, fm, threadDB._id, groupName, messageIds)
        }
        // the group is not known locally yet: fetch it first, then look the thread up again
        return Single.fromPublisher<Boolean> { subscriber ->
            GetGroupLegacyUC.execute(groupId)
                .andThen(CompletableSource { observer ->
                    val threadRepository = ThreadRepositoryImpl(
                        ThreadLocalDataStoreImpl(),
                        ThreadRemoteDataStoreImpl()
                    )
                    // This second lookup only runs after GetGroupLegacyUC has completed, because
                    // it sits in the andThen step.
                    val threadSingleUC = ThreadSingleUC(threadRepository)
                    val fetchedThreadDB =
                        threadSingleUC.execute(ThreadDBGetter.with().gidEqualTo(groupId).first())
                    if (fetchedThreadDB != com.syvavia.Models.Thread.ERROR) {
                        // The nested Single is subscribed by hand, and its single value (followed
                        // by completion) or its error is relayed to the outer subscriber.
                        forwardToThread(
                            context,
                            fm,
                            fetchedThreadDB._id,
                            groupName,
                            messageIds
                        ).subscribe({
                            subscriber.onNext(it)
                            subscriber.onComplete()
                        }, { subscriber.onError(it) })
                    } else {
                        // If the thread is still absent after the group fetch, the caller gets an
                        // error naming the groupId.
                        subscriber.onError(
                            Exception(
                                String.format(
                                    "cannot find thread. groupId:%s",
                                    groupId
                                )
                            )
                        )
                    }
                })
                .subscribeOn(Schedulers.io())
                .toFlowable<Boolean>()
                .subscribe(subscriber)
        }
    }

    /**
     * The dialog text is built by formatting threadName into the string resource. Yes and cancel
     * use the platform's standard labels.
     */
    fun forwardToThread(
        context: Context,
        fm: FragmentManager,
        threadId: String,
        threadName: String,
        messageIds: Array<String>
    ): Single<Boolean> =
        Single.fromPublisher { subscriber: Subscriber<in Boolean> ->
            val builder = ConfirmDialogFragment.builder()
                .setTitle(context.getString(R.string.message_forwarding_confirm_dialog_title))
                .setText(String.format(context.getString(R.string.message_forwarding_confirm_dialog_text), threadName))
                .setConfirmText(context.getString(android.R.string.yes))
                .setCancelText(context.getString(android.R.string.cancel))
                .build()

            // The dialog's result stream is converted into an RxJava 2 Flowable so it can be
            // switch-mapped. Each boolean it emits decides whether the forward is sent.
            RxJavaInterop.toV2Flowable(builder.show(fm).result())
                .switchMapSingle { confirmed: Boolean ->
                    if (confirmed) {
                        // On confirmation the RPC result is reduced to whether result1 holds a
                        // value, and that boolean is pushed to the subscriber before it completes.
                        forward(threadId, messageIds)
                            .map { it.result1.isPresent }
                            .doOnSuccess {
                                subscriber.onNext(it)
                                subscriber.onComplete()
                            }
                    } else {
                        subscriber.onComplete()
                        Single.just(false)
                    }
                }
                .subscribe(subscriber)
        }

    /**
     * Sends all message ids with a one-element target array holding threadId, and subscribes on
     * the io scheduler so the send happens off the caller's thread.
     */
    private fun forward(threadId: String, messageIds: Array<String>): Single<RxRpcCallback.Result> =
        RxEkoStream.send(MessageRequestAction.FORWARD, messageIds, arrayOf(threadId))
            .subscribeOn(Schedulers.io())

}
