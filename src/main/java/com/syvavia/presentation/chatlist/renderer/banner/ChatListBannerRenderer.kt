/*
 * Displays the chat-list banners as a horizontal, paging carousel that advances on its own, and
 * deletes a banner from Realm storage when the user dismisses it. render sets up the layout
 * manager, adapter and snap helper once. On every call it then drops the previous scroll listener
 * and writes the visible banners into the bound model. After a 50 ms delay it attaches a fresh
 * OnScrollListener and scrolls to position 1. That listener restarts a 6-second auto-advance timer
 * on each scroll event and jumps from either end of the list back into the inner positions.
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

class ChatListBannerRenderer : BaseRenderer<ChatListBannerData>() {
    lateinit var binding: ViewBannerListBinding
    var layoutManager: LinearLayoutManager? = null
    var model = ChatListBannerListModel()
    var adapter: ChatListBannerAdapter? = null
    var disposable: Disposable? = null
    private var scrollListener: OnScrollListener? = null

    @Throws(CloneNotSupportedException::class)
    public override fun clone(): Any {
        return super.clone()
    }

    override fun inflate(inflater: LayoutInflater, parent: ViewGroup?): View {

        // The view is inflated without attaching it to parent, and it is bound to the same model
        // instance that render later fills with the filtered banners.
        binding = DataBindingUtil.inflate(inflater, R.layout.view_banner_list, parent, false)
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

        if (adapter == null) {
            adapter = ChatListBannerAdapter(object : ChatListBannerAdapter.OnItemListener {
                override fun onDismiss(item: ChatListBanner) {

                    // The deletion runs as a Realm transaction on an io thread, and its completion
                    // is observed on the main thread, tied through untilLifecycleEnd to
                    // listBanners.
                    removeBannerFromStorage(item)
                        .observeOn(AndroidSchedulers.mainThread())
                        .untilLifecycleEnd(binding.listBanners, javaClass.simpleName)
                        .subscribe(BaseCompletableObserver())
                }
            })

            binding.listBanners.adapter = adapter

            binding.listBanners.addItemDecoration(BannerItemDecoration(binding.listBanners.context))
        }

        // PagerSnapHelper registers itself as the fling listener, and attaching a new helper to a
        // RecyclerView that already has one throws, so this check limits it to the first render.
        if (binding.listBanners.onFlingListener == null) {
            PagerSnapHelper().attachToRecyclerView(binding.listBanners)
        }

        // Each render schedules a fresh OnScrollListener, so the previous one is removed first to
        // keep listeners from stacking.
        scrollListener?.let {
            it.disposable?.dispose()
            binding.listBanners.removeOnScrollListener(it)
        }
        scrollListener = null

        if (content.shouldBeAdded()) {
            binding.listBannersContainer.visibility = View.VISIBLE
            // The non-null assertion makes shouldBeAdded a precondition for a banner list being
            // present; only banners whose shouldBeVisible returns true reach the model.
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
                // The listener is created when the timer fires, so it captures the adapter's item
                // count 50 ms after render, not at the moment render ran.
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

            // With zero or one item there is nothing to page to, so no timer is started and no
            // wrap happens.
            if (itemCount <= 1) {
                return
            }

            // Called on every scroll event, so the 6-second timer only fires after the list has
            // stayed still that long.
            autoScrollToNextItem(recyclerView)

            // Example with itemCount 5: fully showing position 0 jumps to 3, fully showing
            // position 4 jumps to 1, and positions 1 to 3 are left as they are. A result of -1,
            // meaning no item is fully visible, matches neither branch.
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
            if (disposable != null) {
                disposable?.dispose()
            }

            disposable = Completable.timer(6, TimeUnit.SECONDS)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    // The bound uses the adapter's current count, not the captured itemCount. A -1
                    // position gives nextItem 0. The smooth scroll triggers onScrolled, which
                    // schedules the next advance, so the carousel keeps cycling.
                    val lastItem = layoutManager.findLastCompletelyVisibleItemPosition()
                    val nextItem = lastItem + 1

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
        // The lambda receives the Realm instance as it; the new list starts from content's full
        // banner list, including banners that the filter hid.
        return EkoRealmTransaction.executeAsCompletable {
            val banners = (content as ChatListBannerData).banner
            if (banners != null) {
                val bannerList = banners.toMutableList()
                val newBannerList =
                    RealmList<ChatListBanner>().apply { addAll(bannerList) }

                // Only the first banner with a matching get_id is removed, and the loop stops at
                // once instead of iterating over a list it has just changed. If no id matches, the
                // list is written back unchanged.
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
                val objToUpdate = it.copyFromRealm(query) ?: return@executeAsCompletable
                objToUpdate.banner?.clear()
                objToUpdate.banner = newBannerList

                // All stored ChatListBannerData rows are deleted before the edited copy is
                // inserted, leaving exactly one; if none was stored, the transaction returned
                // earlier without writing anything.
                it.delete(ChatListBannerData::class.java)
                it.insertOrUpdate(objToUpdate)
            }
        }
            .subscribeOn(Schedulers.io())
    }
}
