/*
 * Renders the chat-list banners through ChatListBannerAdapterV2 as a horizontally snapping
 * carousel that advances by itself, and removes dismissed banners from the stored Realm data. The
 * first render creates the layout manager, adapter, decoration and snap helper, and later renders
 * reuse them. Each render detaches the old scroll listener and its timer, then either hides the
 * container or publishes the visible banners to the model. In the second case it also schedules a
 * new OnScrollListener 50 ms later and scrolls to position 1. The listener chains 6-second
 * auto-advances and wraps from the end positions back into the inner range.
 */
package com.syvavia.presentation.chatlist.renderer.banner

import android.annotation.SuppressLint
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.PagerSnapHelper
import androidx.recyclerview.widget.RecyclerView
import com.syvavia.common.renderer.BaseRenderer
import com.syvavia.eko.R
import com.syvavia.eko.databinding.ViewBannerListBinding
import com.syvavia.rx.BaseCompletableObserver
import com.syvavia.rx.ErrorConsumer
import com.syvavia.rxlifecycle.extension.untilLifecycleEnd
import com.syvavia.util.realm.EkoRealmTransaction
import io.reactivex.Completable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers
import io.realm.RealmList
import java.util.concurrent.TimeUnit

class ChatListBannerRendererV2 : BaseRenderer<ChatListBannerData>() {
    lateinit var binding: ViewBannerListBinding
    var layoutManager: LinearLayoutManager? = null
    var model = ChatListBannerListModel()
    var adapter: ChatListBannerAdapterV2? = null
    var disposable: Disposable? = null
    private var scrollListener: OnScrollListener? = null

    @Throws(CloneNotSupportedException::class)
    public override fun clone(): Any {
        return super.clone()
    }

    override fun inflate(inflater: LayoutInflater, parent: ViewGroup?): View {

        binding = DataBindingUtil.inflate(inflater, R.layout.view_banner_list, parent, false)
        // The root is not attached to parent here, and the binding holds the model instance whose
        // bannerList render sets.
        binding.model = model
        return binding.root
    }

    @SuppressLint("CheckResult")
    override fun render() {

        if (layoutManager == null) {
            layoutManager = LinearLayoutManager(context).apply {
                orientation = LinearLayoutManager.HORIZONTAL
            }
            binding.listBanners.layoutManager = layoutManager
        }

        // Creating the adapter, and adding the item decoration, happens only while adapter is
        // null, so the decoration is never added twice.
        if (adapter == null) {
            adapter = ChatListBannerAdapterV2(object : ChatListBannerAdapterV2.OnItemListener {
                override fun onDismiss(item: ChatListBanner) {

                    // Removal runs on an io thread inside a Realm transaction; its completion is
                    // observed on the main thread and bound via untilLifecycleEnd to listBanners.
                    removeBannerFromStorage(item)
                        .observeOn(AndroidSchedulers.mainThread())
                        .untilLifecycleEnd(binding.listBanners, javaClass.simpleName)
                        .subscribe(BaseCompletableObserver())
                }
            })

            binding.listBanners.adapter = adapter

            binding.listBanners.addItemDecoration(BannerItemDecoration(binding.listBanners.context))
        }

        // A RecyclerView that already has a fling listener rejects another PagerSnapHelper with an
        // exception, so the helper is attached only when none is set.
        if (binding.listBanners.onFlingListener == null) {
            PagerSnapHelper().attachToRecyclerView(binding.listBanners)
        }

        // A new OnScrollListener is added 50 ms after every render; removing the previous one here
        // stops duplicates from piling up.
        scrollListener?.let {
            binding.listBanners.removeOnScrollListener(it)
            it.disposable?.dispose()
        }
        scrollListener = null

        if (content.shouldBeAdded()) {
            binding.listBannersContainer.visibility = View.VISIBLE
            // banner is asserted non-null whenever shouldBeAdded is true; the filtered list, not
            // the raw one, is what the adapter receives through the model.
            val banners = content.banner!!
            val filterBanner = filterDisplayingData(banners.toMutableList())
            model.bannerList.set(filterBanner)

            scrollToFirstPosition()
        } else {
            binding.listBannersContainer.visibility = View.GONE
        }
    }

    /*
     * Manual scroll banner list to first position and start the auto scroll listener
     */
    private fun scrollToFirstPosition() {
        Completable.timer(50, TimeUnit.MILLISECONDS)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({
                // Built only once the 50 ms timer fires, so itemCount reflects the adapter at that
                // time; scrolling to position 1 then produces the first onScrolled call.
                val listener = OnScrollListener(
                    adapter!!.itemCount,
                    layoutManager!!
                )
                scrollListener = listener
                binding.listBanners.addOnScrollListener(listener)

                binding.listBanners.smoothScrollToPosition(1)
            }, ErrorConsumer())
    }


    @SuppressLint("CheckResult")
    inner class OnScrollListener(
        val itemCount: Int,
        val layoutManager: LinearLayoutManager
    ) : RecyclerView.OnScrollListener() {

        var disposable: Disposable? = null

        override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
            super.onScrolled(recyclerView, dx, dy)

            // Lists of zero or one item neither auto-advance nor wrap.
            if (itemCount <= 1) {
                return
            }

            autoScrollToNextItem(recyclerView)

            // With itemCount 4, resting fully on position 0 jumps to 2 and resting on position 3
            // jumps to 1, keeping the visible range within 1 to 2. -1, returned when no item is
            // fully visible, triggers nothing.
            when (layoutManager.findLastCompletelyVisibleItemPosition()) {
                0 -> {
                    // First item
                    recyclerView.scrollToPosition(itemCount - 2)
                }
                itemCount - 1 -> {
                    // Last item
                    recyclerView.scrollToPosition(1)
                }
            }
        }

        private fun autoScrollToNextItem(recyclerView: RecyclerView) {
            // Every scroll event cancels the pending advance before starting a new one, so at most
            // one timer is live per listener.
            if (disposable != null) {
                disposable?.dispose()
            }

            disposable = Completable.timer(6, TimeUnit.SECONDS)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    val lastItem = layoutManager.findLastCompletelyVisibleItemPosition()
                    val nextItem = lastItem + 1

                    // Checked against the adapter's live count; the resulting smooth scroll calls
                    // onScrolled, which arms the next 6-second advance.
                    if (nextItem < adapter!!.itemCount) {
                        recyclerView.smoothScrollToPosition(nextItem)
                    }
                }, ErrorConsumer())
        }
    }

    private fun filterDisplayingData(banners: List<ChatListBanner>): List<ChatListBanner> {
        return banners.filter {
            return@filter it.shouldBeVisible()
        }
    }

    private fun removeBannerFromStorage(bannerItem: ChatListBanner): Completable {
        return EkoRealmTransaction.executeAsCompletable {
            // Runs with the Realm instance as it, and edits a copy of content's complete banner
            // list, hidden banners included.
            val banners = (content as ChatListBannerData).banner
            if (banners != null) {
                val bannerList = banners.toMutableList()
                val newBannerList =
                    RealmList<ChatListBanner>().apply { addAll(bannerList) }

                // Removes just the first banner whose get_id equals the dismissed one, leaving the
                // labeled run right after the removal; with no match, the list is unchanged.
                run clearBanner@{
                    newBannerList.forEach { banner ->
                        if (banner.get_id() == bannerItem.get_id()) {
                            newBannerList.remove(banner)
                            return@clearBanner
                        }
                    }
                }

                val whereClause =
                    it.where(ChatListBannerData::class.java)
                val query = whereClause.findFirst() ?: return@executeAsCompletable
                // copyFromRealm returns a detached object, so its banner list can be swapped for
                // the new one before writing. A missing stored object ends the transaction without
                // changes.
                val objToUpdate = it.copyFromRealm(query) ?: return@executeAsCompletable
                objToUpdate.banner?.clear()
                objToUpdate.banner = newBannerList

                // Deleting every ChatListBannerData before inserting the copy keeps a single
                // stored instance.
                it.delete(ChatListBannerData::class.java)
                it.insertOrUpdate(objToUpdate)
            }
        }
            .subscribeOn(Schedulers.io())
    }
}
