/*
 * Shows a paged, live list of check-in sharing users and lets the user remove one. init picks the
 * share type, starts a sync of the first page and subscribes to the local list for that type:
 * managers for MY_SHARING, direct-report users otherwise. Each emission goes to the view through
 * the item mapper, and loadNextPage repeats the sync while more pages remain and none is running.
 * Socket connection callbacks record connectivity, which deleteUser checks first. Every stream is
 * observed on the main thread and ends with the view's lifecycle.
 */
package com.syvavia.presentation.checkin.manager.list

import androidx.lifecycle.LifecycleOwner

import com.syvavia.checkin.entity.CheckInShareType
import com.syvavia.checkin.repository.local.entity.CheckIODirectReportUser
import com.syvavia.checkin.repository.local.entity.CheckIOManager
import com.syvavia.checkin.usercases.CheckIODirectReportUserDelete
import com.syvavia.checkin.usercases.CheckIODirectReportUsersOnUpdate
import com.syvavia.checkin.usercases.CheckIOManagerDelete
import com.syvavia.checkin.usercases.CheckIOManagersOnUpdate
import com.syvavia.checkin.usercases.CheckInSharingUserSync
import com.syvavia.common.rx.NoAction
import com.syvavia.contacts.model.Contact
import com.syvavia.eko.Activities.ConnectionStateController
import com.syvavia.recents.adapter.ConnectionStatePresenter
import com.syvavia.rx.ErrorConsumer
import com.syvavia.rxlifecycle.extension.allowEmpty
import com.syvavia.rxlifecycle.extension.allowInComplete
import com.syvavia.rxlifecycle.extension.untilLifecycleEnd

import io.reactivex.Completable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.functions.Consumer
import io.reactivex.schedulers.Schedulers

import javax.inject.Inject

class CheckInShareUserListPresenter(private val view: CheckInShareUserListContract.View,
                                    private val domain: Domain) : CheckInShareUserListContract.Presenter,
        ConnectionStatePresenter {
    /**
     * Set by init; syncUserList and deleteUser read it, so calling either before init throws
     * UninitializedPropertyAccessException.
     */
    lateinit var checkInShareType: CheckInShareType
    private var isSocketConnected = false

    /**
     * isSocketConnected is declared above this block, so it already holds false when observation
     * starts.
     */
    init {
        observeConnectionStateChanges()
    }

    private var hasNextPage = true
    /**
     * Not a page index but an offset: it grows by the number of users each sync reports, e.g.
     * syncs returning 20 then 15 move it 0 → 20 → 35.
     */
    private var pageToLoad = 0
    /**
     * Keeps loadNextPage from starting overlapping syncs; doFinally clears it after success, error
     * or disposal.
     */
    private var isLoadingPage = false
    private var listDisposable: Disposable? = null

    override fun getConnectionStateListener(): ConnectionStateController = ConnectionStateController(this)

    /**
     * The view must also implement LifecycleOwner, or this cast throws ClassCastException.
     */
    override fun getLifecycleOwner(): LifecycleOwner = view as LifecycleOwner

    override fun onFirstConnection() {
        isSocketConnected = true
    }

    override fun onReconnected() {
        isSocketConnected = true
    }

    override fun onDisconnected() {
        isSocketConnected = false
    }

    private fun syncUserList() {
        isLoadingPage = true
        val singleSync = domain.checkInSharingUserSync.execute(checkInShareType, pageToLoad)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doFinally { isLoadingPage = false }
                .untilLifecycleEnd(view.provider)
                .allowEmpty()
        // The sync emits the number of synced users; zero means there is nothing more to load
        singleSync.subscribe(Consumer {
            pageToLoad += it
            hasNextPage = it > 0
        }, Consumer {
            // A failed sync stops paging; init still syncs directly, and a later successful sync
            // sets this again.
            hasNextPage = false
        })
    }

    override fun init(checkInShareType: CheckInShareType) {
        this.checkInShareType = checkInShareType
        // Restart paging from offset zero, then drop the previous list subscription so a second
        // init does not leave two streams updating the view.
        pageToLoad = 0
        syncUserList()
        listDisposable?.dispose()
        if (checkInShareType == CheckInShareType.MY_SHARING)
            subscribeForManagerList()
        else
            subscribeForDirectShareList()
    }

    override fun loadNextPage() {
        // With hasNextPage true and no sync in flight, another page is requested at the current
        // offset; otherwise the call does nothing.
        if (hasNextPage && !isLoadingPage)
            syncUserList()
    }

    private fun subscribeForDirectShareList() {
        val disposable = domain.directReportUsers.execute()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .untilLifecycleEnd(view.provider)
        // Kept so that init can dispose this subscription when it switches type.
        listDisposable = disposable.subscribe(Consumer { managerList ->
            setDirectCheckInUser(managerList)
        }, ErrorConsumer())
    }

    /**
     * This and setCheckInUser differ only in the entity type passed to the mapper; both fill the
     * same view list.
     */
    private fun setDirectCheckInUser(managerList: MutableList<CheckIODirectReportUser>) {
        view.setManagers(CheckInShareUserListItemMapper.map(managerList))
    }

    private fun setCheckInUser(managerList: MutableList<CheckIOManager>) {
        view.setManagers(CheckInShareUserListItemMapper.map(managerList))
    }

    private fun subscribeForManagerList() {
        val disposable = domain.managers.execute()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .untilLifecycleEnd(view.provider)
        listDisposable = disposable.subscribe(Consumer { managerList ->
            setCheckInUser(managerList)
        }, ErrorConsumer())
    }

    override fun deleteUser(contact: Contact) {
        // Without a socket connection nothing is deleted; the user sees a dialog instead.
        if (!isSocketConnected) {
            view.displayNoConnectionDialog()
            return
        }

        val completable: Completable
        if (checkInShareType == CheckInShareType.MY_SHARING) {
            completable = domain.deleteManager.execute(contact._id)
        } else {
            completable = domain.deleteDirectReportUser.execute(contact._id)
        }

        val disposable = completable
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .untilLifecycleEnd(view.provider)
                .allowInComplete()
        // Success needs no handling here; only a failure reaches the view.
        disposable.subscribe(NoAction(), DeleteManagerErrorConsumer(contact))
    }

    /**
     * Inner so it can reach view: the view learns which contact failed to be removed before the
     * base error handling runs.
     */
    inner class DeleteManagerErrorConsumer(val contact: Contact) : ErrorConsumer() {
        override fun accept(t: Throwable) {
            view.onRemoveManagerFail(contact)
            super.accept(t)
        }
    }

    /**
     * Injected bundle of the use cases the presenter needs, passed in through the constructor.
     */
    class Domain @Inject constructor(val managers: CheckIOManagersOnUpdate,
                                     val deleteManager: CheckIOManagerDelete,
                                     val directReportUsers: CheckIODirectReportUsersOnUpdate,
                                     val deleteDirectReportUser: CheckIODirectReportUserDelete,
                                     val checkInSharingUserSync: CheckInSharingUserSync)

}
