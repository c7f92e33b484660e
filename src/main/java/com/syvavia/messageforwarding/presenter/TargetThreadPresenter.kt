/*
 * Drives the screen that lists the threads of a target group. On init it queries cached threads
 * from Realm and also requests the first network page. onPageChanged requests further pages by
 * skip offset. In the code shown, list updates reach the view only through the Realm query's
 * subscription.
 */
package com.syvavia.messageforwarding.presenter

import com.syvavia.App.RealmLogger
import com.syvavia.common.presenter.BasePresenter
import com.syvavia.messageforwarding.domain.QueryThreadLegacyUC
import com.syvavia.messageforwarding.intent.TargetThreadIntent
import com.syvavia.messageforwarding.view.TargetThreadView
import com.syvavia.realm.ThreadDBGetter
import com.syvavia.rxlifecycle.extension.allowInComplete
import com.syvavia.rxlifecycle.extension.untilLifecycleEnd
import com.syvavia.voip.internal.log.BaseCompletableObserver
import com.syvavia.workflow.extendsions.rx.BaseErrorConsumer
import com.trello.rxlifecycle3.LifecycleProvider
import com.trello.rxlifecycle3.android.ActivityEvent
import io.reactivex.android.schedulers.AndroidSchedulers
import io.realm.Sort

class TargetThreadPresenter(
    view: TargetThreadView,
    lifecycleProvider: LifecycleProvider<ActivityEvent>
) : BasePresenter<TargetThreadView, ActivityEvent>(view, lifecycleProvider) {

    override fun init() {
        view.initViews()

        view.initThreadList()
        // The title comes from getGroupName, which falls back to an empty string when there is no
        // intent, so this call does not throw.
        view.initToolbar(getGroupName())

        // The cache query leaves out the thread the messages come from, and the network load
        // starts at offset 0.
        val toGroupId = getToGroupId()

        //load thread from cache
        loadThread(toGroupId, getFromThreadId())
        //load thread from network
        loadThreadFromNetWork(toGroupId, 0)
    }

    /**
     * skip is passed through unchanged as the network paging offset.
     */
    fun onPageChanged(skip: Int) {
        loadThreadFromNetWork(getToGroupId(), skip)
    }

    /**
     * Keeps threads of the group that are not the source thread, not archived and not deleted,
     * newest activity first. copyFromRealm turns each result into an unmanaged copy before it is
     * handed to the view.
     */
    private fun loadThread(groupId: String, threadId: String) {
        ThreadDBGetter.with()
            ._idNotEqualTo(threadId)
            .gidEqualTo(groupId)
            .archivedEqualTo(false)
            .isDeletedEqualTo(false)
            .sortByLastActivity(Sort.DESCENDING)
            .getAsync(
                RealmLogger.getInstance()
            )
            .untilLifecycleEnd(lifecycleProvider)
            .subscribe({
                view.updateThreadList(ArrayList(RealmLogger.getInstance().copyFromRealm(it)))
            }, BaseErrorConsumer())
    }

    /**
     * The result is observed on the main thread and stops at the end of the lifecycle. Errors go
     * to BaseCompletableObserver.
     */
    private fun loadThreadFromNetWork(groupId: String, skip: Int) {
        QueryThreadLegacyUC()
            .execute(groupId, skip)
            .observeOn(AndroidSchedulers.mainThread())
            .untilLifecycleEnd(lifecycleProvider)
            .allowInComplete()
            .subscribe(BaseCompletableObserver())
    }

    private fun getFromThreadId(): String {
        return TargetThreadIntent.getFromThreadId(view.activity.intent!!)
    }

    private fun getToGroupId(): String {
        return TargetThreadIntent.getToGroupId(view.activity.intent!!)
    }

    /**
     * Unlike the other intent getters, this one tolerates a missing intent.
     */
    private fun getGroupName(): String {
        val intent = view.activity.intent
        return if (intent != null) TargetThreadIntent.getGroupName(intent) else ""
    }
}
