/*
 * Lets the user pick users from a paged list and hands the selection back to the hosting activity.
 * The direct-report users stream fills the adapter, while syncUserList requests pages for
 * checkInShareType starting at pageToLoad. The scroll listener calls loadNextPage when the list
 * end is visible. Selection changes from the adapter enable or disable done, and done returns the
 * selected items as a parcelled result before finishing the activity.
 */
package com.syvavia.presentation.checkin.log.export.userpicker

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.syvavia.App.EkoFragmentV2
import com.syvavia.checkin.entity.CheckInShareType
import com.syvavia.checkin.usercases.CheckIODirectReportUsersOnUpdate
import com.syvavia.checkin.usercases.CheckInSharingUserSync
import com.syvavia.eko.R
import com.syvavia.rx.ErrorConsumer
import com.syvavia.rxlifecycle.extension.allowEmpty
import com.trello.rxlifecycle3.android.FragmentEvent
import com.trello.rxlifecycle3.kotlin.bindUntilEvent
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers
import javax.inject.Inject
import kotlinx.android.synthetic.main.fragment_check_in_direct_reports_export_user_picker.*

internal class CheckInLogExportUserPickerFragment : EkoFragmentV2(), CheckInLogExportUserPickerAdapter.Listener {
    @Inject
    lateinit var domain: Domain

    lateinit var adapter: CheckInLogExportUserPickerAdapter

    var checkInShareType = CheckInShareType.SHARED_WITH_ME

    // Advanced by the value each sync returns, not by one: from 0, a sync returning 3 makes it 3.
    private var pageToLoad = 0
    private var hasNextPage = false
    // Set before each request and cleared in doFinally, so scroll events during a request do not
    // start a second one.
    private var isLoadingPage = false

    internal class Domain @Inject constructor(
        val directReportUsers: CheckIODirectReportUsersOnUpdate,
        val checkInSharingUserSync: CheckInSharingUserSync
    )

    private fun usersAdapter(): CheckInLogExportUserPickerAdapter? {
        return recycler.adapter as? CheckInLogExportUserPickerAdapter
    }

    // Throws if the recycler holds no picker adapter; firstUser is null when nothing is selected.
    private fun result(): CheckInLogExportUserPickerResult {
        return usersAdapter()?.let {
            val firstUser = it.getSelectedItems().firstOrNull()
            val uids = it.getSelectedItems().map { item -> item._id }
            CheckInLogExportUserPickerResult(
                firstUser = firstUser,
                uids = uids
            )
        } ?: throw Exception("Something is wrong with CheckInLogExportUserPickerFragment.Result")
    }

    private fun onDoneClicked() {
        activity?.setResult(Activity.RESULT_OK, resultIntent())
        activity?.finish()
    }

    private fun resultIntent(): Intent = Intent().apply {
        // The result is parcelled under this fixed key.
        putExtra("CheckInLogExportUserPickerActivity", result())
    }

    override fun injectDependencies() {
        DaggerCheckInLogExportUserPickerScope_Component
            .factory()
            .create(requireActivity().application)
            .inject(this)
    }

    override fun getFragmentLayoutRes(): Int = R.layout.fragment_check_in_direct_reports_export_user_picker

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        adapter = CheckInLogExportUserPickerAdapter(this)

        // Stays disabled until onSelectedItemsChanged reports a non-empty selection.
        done.enableClick(false)
        done.setOnClickListener { onDoneClicked() }
        done.setText(getString(R.string.general_done))
        // The first page is requested unconditionally; later pages go through loadNextPage.
        syncUserList()
        subscribeToDirectReportUsers()
        recycler.adapter = adapter
        // Request the next page once the end of the list is reached
        recycler.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                val visibleItemCount = recycler.layoutManager?.childCount ?: -1
                val totalItemCount = recycler.layoutManager?.itemCount ?: 0
                val pastVisibleItems = (recycler.layoutManager as LinearLayoutManager).findFirstVisibleItemPosition()

                // With 10 children shown, first visible position 40 and 50 items, 10 + 40 >= 50
                // asks for more; this runs on every scroll event at the end, so loadNextPage does
                // the filtering.
                if (visibleItemCount + pastVisibleItems >= totalItemCount) {
                    loadNextPage()
                }
            }
        })
    }

    // Each emitted list is mapped to actors and replaces the adapter's users; the subscription
    // ends at DESTROY, so the returned Disposable needs no handling here.
    private fun subscribeToDirectReportUsers(): Disposable {
        return domain.directReportUsers.execute()
            .map { it.map { user -> user.toActor() } }
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .bindUntilEvent(this, FragmentEvent.DESTROY)
            .subscribe({ usersAdapter()?.updateUsers(it) }, ErrorConsumer())
    }

    override fun onSelectedItemsChanged(selectedUids: List<String>) {
        done.enableClick(selectedUids.isNotEmpty())
    }

    private fun loadNextPage() {
        if (hasNextPage && !isLoadingPage) syncUserList()
    }

    private fun syncUserList() {
        isLoadingPage = true
        domain.checkInSharingUserSync.execute(checkInShareType, pageToLoad)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .doFinally { isLoadingPage = false }
            .bindUntilEvent(this, FragmentEvent.DESTROY)
            .allowEmpty()
            .subscribe({ maxPage ->
                pageToLoad += maxPage
                // A result of 0 means no further pages, so scrolling stops requesting.
                hasNextPage = maxPage > 0
            }, {
                // After an error hasNextPage stays false, so this fragment makes no further page
                // requests.
                hasNextPage = false
            })
    }
}
