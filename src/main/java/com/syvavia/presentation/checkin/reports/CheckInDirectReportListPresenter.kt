/*
 * Presents the list of direct reports and removes entries from it. On each resume it subscribes to
 * a stream of report users and passes every emission to the view, and it also starts a sync whose
 * only visible effect here is error reporting. Deleting a contact runs a delete use case and
 * reports success or failure to the view with that same contact. Each call does its work on the io
 * scheduler, delivers results on the main thread and stops when the view's lifecycle ends. Domain
 * groups the three injected use cases.
 */
package com.syvavia.presentation.checkin.reports

import com.syvavia.checkin.usercases.CheckIODirectReportSync
import com.syvavia.checkin.usercases.CheckIODirectReportUserDelete
import com.syvavia.checkin.usercases.CheckIODirectReportUsersOnUpdate
import com.syvavia.contacts.model.Contact
import com.syvavia.rx.ErrorConsumer
import com.syvavia.rxlifecycle.extension.allowEmpty
import com.syvavia.rxlifecycle.extension.allowInComplete
import com.syvavia.rxlifecycle.extension.untilLifecycleEnd
import com.trello.rxlifecycle3.android.FragmentEvent
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers
import javax.inject.Inject

class CheckInDirectReportListPresenter(val view: CheckInDirectReportListContract.View, private val domain: Domain) : CheckInDirectReportListContract.Presenter {

    /**
     * Keeps the update subscription so a later resume can dispose it, leaving at most one stream
     * delivering lists to the view.
     */
    private var usersDisposable: Disposable? = null

    /**
     * Runs on every resume; the list subscription of the resume before is disposed first.
     */
    override fun onViewResumed() {
        subscribeToReportUsersUpdate()
        // The sync subscription is not stored, so each resume starts a new one that only
        // untilLifecycleEnd stops.
        subscribeToReportUsersSync()
    }

    private fun subscribeToReportUsersUpdate() {
        usersDisposable?.dispose()
        usersDisposable = domain.reportUsersOnUpdate.execute()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .untilLifecycleEnd(view.provider)
                .subscribe({
                    // An error ends this stream and goes to ErrorConsumer, so no more lists arrive
                    // until the next resume subscribes again.
                    view.setDirectReportList(it)
                }, ErrorConsumer())
    }

    /** Asks the server for the direct reports; the stored list (above) shows them. */
    private fun subscribeToReportUsersSync() {
        domain.reportUsersSync.execute()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .untilLifecycleEnd(view.provider)
                .allowEmpty()
                .subscribe({}, ErrorConsumer())
    }

    override fun deleteDirectReport(contact: Contact) {
        // The contact is identified to the use case only by its _id.
        domain.reportUserDelete.execute(contact._id)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .untilLifecycleEnd(view.provider)
                .allowInComplete()
                .subscribe({
                    // Runs on completion; any error calls onDeletionFailed with the same contact
                    // instance.
                    view.onUserDeleted(contact)
                }, {
                    view.onDeletionFailed(contact)
                })
    }

    class Domain @Inject constructor(
            val reportUsersOnUpdate: CheckIODirectReportUsersOnUpdate,
            val reportUsersSync: CheckIODirectReportSync,
            val reportUserDelete: CheckIODirectReportUserDelete
    )
}
