/*
 * Drives the recents screen. onViewCreated starts the socket and connection-state listeners,
 * builds the pager with its one recents list page, and subscribes to the current account. Each
 * account emission recomputes whether broadcasting is allowed and caches the result in
 * showBroadcast, which the create action hands to the view. Processed socket data only triggers a
 * view refresh. onViewCreated must run before anything touches pagerAdapter.
 */
package com.syvavia.recents.presenter

import androidx.lifecycle.LifecycleOwner
import com.syvavia.Models.AccountDB
import com.syvavia.data.account.datastore.local.AccountLocalDataStoreImpl
import com.syvavia.data.account.datastore.remote.AccountRemoteDataStoreImpl
import com.syvavia.data.account.repository.AccountRepositoryImpl
import com.syvavia.domain.account.AccountCopyUC
import com.syvavia.domain.account.AccountNetworkObjectUC
import com.syvavia.eko.Activities.ConnectionStateController
import com.syvavia.eko.Activities.SocketDataReceivedController
import com.syvavia.presentation.home.recent.pager.RecentPagerAdapter
import com.syvavia.presentation.home.recent.pager.fragment.RecentPagerFragment
import com.syvavia.presentation.home.recent.pager.fragment.RecentsListFragment
import com.syvavia.realm.AccountDBGetter
import com.syvavia.realm.NetworkDBGetter
import com.syvavia.recents.adapter.ConnectionStatePresenter
import com.syvavia.recents.adapter.SocketDataPresenter
import com.syvavia.rxlifecycle.extension.untilLifecycleEnd
import com.syvavia.thread_.model.Account
import com.syvavia.util.realm.Accounts
import io.reactivex.android.schedulers.AndroidSchedulers
import org.json.JSONObject
import timber.log.Timber

class RecentPresenter(
        val view: RecentView
) : SocketDataPresenter, ConnectionStatePresenter {

    override fun getLifecycleOwner(): LifecycleOwner = view.getOwnerLifecycle()
    /**
     * The controller receives this presenter while the presenter is still being constructed, so it
     * should not call back into it from its constructor.
     */
    override val socketListener: SocketDataReceivedController = SocketDataReceivedController(this)
    private val connectionStateListener: ConnectionStateController = ConnectionStateController(this)
    override fun getConnectionStateListener(): ConnectionStateController = connectionStateListener

    /**
     * Required by the presenter interface; nothing in this class reads or changes it.
     */
    override var socketConnectedBefore = false
    /**
     * Assigned only in onViewCreated, so any earlier access throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var pagerAdapter: RecentPagerAdapter
    /**
     * Stays false until the first valid account emission is handled, so a create click before then
     * hides the broadcast entry.
     */
    private var showBroadcast = false

    fun onViewCreated() {
        observeWhenSocketDataIsProcessed()
        observeConnectionStateChanges()

        // The adapter is created before refreshTabs receives it, and its pages are filled only
        // after the tabs are attached to it.
        pagerAdapter = RecentPagerAdapter(view.getContext(), view.fragmentManager())
        view.refreshViews()
        view.refreshTabs(pagerAdapter)
        pagerAdapter.updatePages(defaultFragments())
        // Emissions equal to Account.ERROR are filtered out, and the rest arrive on the main
        // thread. Errors are only logged, so showBroadcast keeps its last value. The subscription
        // ends with the view's lifecycle.
        accountSubscription()
            .observeOn(AndroidSchedulers.mainThread())
            .untilLifecycleEnd(view.getProvider())
            .subscribe(
                { updateShowBroadCast(it) },
                { throwable -> Timber.e(throwable) }
            )
    }

    fun onResume() {

    }

    /**
     * Runs once per account emission, on the main thread. It reads the first network record
     * through the use case and combines it with the account to set the broadcast flag.
     */
    private fun updateShowBroadCast(account: AccountDB) {
        val useCase = AccountNetworkObjectUC(
            AccountRepositoryImpl(
                AccountLocalDataStoreImpl(),
                AccountRemoteDataStoreImpl(),
            )
        )
        val getter = NetworkDBGetter.with().first()
        val networkDB = useCase.execute(getter)
        showBroadcast = Accounts.isBroadcastAllowed(account, networkDB)
    }

    override fun onSocketEntryDataProcessed(data: JSONObject) {
        view.refreshViews()
    }

    /**
     * A single page, the recents list.
     */
    private fun defaultFragments(): List<RecentPagerFragment> = mutableListOf(RecentsListFragment())

    //region Click event actions

    fun onClickActionCreate() {
        // Passes the cached flag, so the dialog reflects the last computed account state.
        view.showActionCreateDialog(showBroadcast)
    }

    //endregion

    private fun accountSubscription() = AccountCopyUC(
        AccountRepositoryImpl(
            AccountLocalDataStoreImpl(),
            AccountRemoteDataStoreImpl(),
        )
    ).execute(AccountDBGetter.with().first())
        .filter { it != Account.ERROR }

}
