/*
 * Shows chat-list banners as a horizontal, page-snapping carousel inside a chat list row. Each
 * bind casts the item to ChatListBannerData and calls renderContent. The layout manager, adapter,
 * decoration and snap helper are created once per holder, while the scroll listener is replaced on
 * every bind. After a short delay, a new OnScrollListener is attached and the list scrolls to
 * position 1. That listener wraps the list around at its ends and keeps a six-second auto-advance
 * timer. Dismissing a banner rewrites the stored ChatListBannerData in Realm without that banner.
 */
package com.syvavia.messaging.ui.adapter

import android.content.Context
import android.view.View

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.PagerSnapHelper
import androidx.recyclerview.widget.RecyclerView

import com.syvavia.eko.R
import com.syvavia.eko.databinding.ViewHolderChatListItemBannerBinding
import com.syvavia.presentation.chatlist.ChatListItem
import com.syvavia.presentation.chatlist.renderer.banner.BannerItemDecoration
import com.syvavia.presentation.chatlist.renderer.banner.ChatListBanner
import com.syvavia.presentation.chatlist.renderer.banner.ChatListBannerAdapterV2
import com.syvavia.presentation.chatlist.renderer.banner.ChatListBannerData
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

class BannerViewHolder(context: Context) :
    ChatViewHolder<ChatListItem, ViewHolderChatListItemBannerBinding>(context, R.layout.view_holder_chat_list_item_banner) {

    var layoutManager: LinearLayoutManager? = null
    var adapter: ChatListBannerAdapterV2? = null
    lateinit var content: ChatListBannerData
    var disposable: Disposable? = null
    private var scrollListener: OnScrollListener? = null

    override fun generateViewBinding(): ViewHolderChatListItemBannerBinding {
        return ViewHolderChatListItemBannerBinding.bind(itemView)
    }

    override fun onBind(item: ChatListItem) {
        super.onBind(item)
        // Throws ClassCastException if a different ChatListItem is bound to this holder.
        this.content = item as ChatListBannerData
        renderContent(content)
    }

    private fun renderContent(content: ChatListBannerData) {
        if (layoutManager == null) {
            layoutManager = LinearLayoutManager(context)
            layoutManager!!.orientation = RecyclerView.HORIZONTAL
            viewBinding.listBanners.layoutManager = layoutManager
        }

        if (adapter == null) {
            val listener = object : ChatListBannerAdapterV2.OnItemListener {
                override fun onDismiss(item: ChatListBanner) {
                    removeBannerFromStorage(item)
                        .observeOn(AndroidSchedulers.mainThread())
                        .untilLifecycleEnd(viewBinding.listBanners, javaClass.simpleName)
                        .subscribe(BaseCompletableObserver())
                }
            }
            adapter = ChatListBannerAdapterV2(listener)
            viewBinding.listBanners.adapter = adapter
            viewBinding.listBanners.addItemDecoration(BannerItemDecoration(viewBinding.listBanners.context))
        }

        // PagerSnapHelper throws IllegalStateException when the RecyclerView already has a fling
        // listener, so this check keeps a rebind from attaching it twice.
        if (viewBinding.listBanners.onFlingListener == null) {
            PagerSnapHelper().attachToRecyclerView(viewBinding.listBanners)
        }
        // Rebinding drops the old wrap-around listener (and its timer), so listeners do not pile up
        // and none keeps an outdated item count.
        scrollListener?.let {
            viewBinding.listBanners.removeOnScrollListener(it)
            it.disposable?.dispose()
        }
        scrollListener = null

        if (content.shouldBeAdded()) {
            viewBinding.listBannersContainer.visibility = View.VISIBLE
            // Only banners whose shouldBeVisible is true reach the adapter, and their order is
            // kept.
            val filteredData = filterDisplayingData(content.banner!!.toMutableList())
            adapter?.setData(filteredData)
            adapter?.notifyDataSetChanged()
            scrollToFirstPosition()
        } else {
            viewBinding.listBannersContainer.visibility = View.GONE
        }
    }

    private fun scrollToFirstPosition() {
        Completable.timer(50, TimeUnit.MILLISECONDS)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(
                {
                    // The count is read from the adapter when the timer fires, after setData.
                    // Position 1 is the first real banner under the same wrap-around rule the
                    // listener uses.
                    val listener = OnScrollListener(adapter!!.itemCount, layoutManager!!)
                    scrollListener = listener
                    viewBinding.listBanners.addOnScrollListener(listener)
                    viewBinding.listBanners.smoothScrollToPosition(1)
                },
                ErrorConsumer()
            )
    }

    private fun filterDisplayingData(data: List<ChatListBanner>): List<ChatListBanner> {
        val result = arrayListOf<ChatListBanner>()
        data.forEach {
            if (it.shouldBeVisible()) {
                result.add(it)
            }
        }
        return result
    }

    private fun removeBannerFromStorage(bannerToBeRemoved: ChatListBanner): Completable {
        return EkoRealmTransaction.executeAsCompletable { realm ->
            val originalData = content.banner?.toMutableList()
            if (originalData != null) {
                val modifiedData = RealmList<ChatListBanner>()
                modifiedData.addAll(originalData)
                for (banner in modifiedData) {
                    if (banner._id == bannerToBeRemoved._id) {
                        modifiedData.remove(banner)
                        // Only the first banner with a matching _id is removed, so any duplicates
                        // stay. Breaking out right after remove also stops the loop from iterating
                        // a list it has just changed. If no id matches, the list is written back
                        // unchanged.
                        break
                    }
                }
                // If no ChatListBannerData is stored, nothing is written.
                val savedData = realm.where(ChatListBannerData::class.java).findFirst()
                if (savedData != null) {
                    realm.copyFromRealm(savedData)?.let {
                        it.banner?.clear()
                        it.banner = modifiedData
                        // Every stored ChatListBannerData is deleted before the updated detached
                        // copy is inserted, so exactly one row remains.
                        realm.delete(ChatListBannerData::class.java)
                        realm.insertOrUpdate(it)
                    }
                }
            }
        }.subscribeOn(Schedulers.io())
    }

    /**
     * Treats position 0 and position itemCount - 1 as wrap-around items, and itemCount is fixed
     * when the listener is created.
     */
    inner class OnScrollListener(val itemCount: Int, val layoutManager: LinearLayoutManager) :
        RecyclerView.OnScrollListener() {

        var disposable: Disposable? = null

        override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
            super.onScrolled(recyclerView, dx, dy)
            // A carousel of zero or one item neither wraps nor starts the timer.
            if (itemCount <= 1) {
                return
            }

            autoScrollToNextItem(recyclerView)

            // Returns -1 when no item is fully visible, and then neither branch runs. With
            // itemCount 5, reaching position 0 jumps to 3, and reaching position 4 jumps to 1.
            val lastItemVisible = layoutManager.findLastCompletelyVisibleItemPosition()
            if (lastItemVisible == 0) {
                // scroll to last real item
                recyclerView.scrollToPosition(itemCount - 2)
            } else if (lastItemVisible == itemCount - 1) {
                // scroll to first real item
                recyclerView.scrollToPosition(1)
            }
        }

        private fun autoScrollToNextItem(recyclerView: RecyclerView) {
            // Each scroll event, including the timer's own smooth scroll, cancels the pending
            // advance and restarts the six seconds. Only one advance is ever pending.
            disposable?.dispose()
            disposable = Completable.timer(6, TimeUnit.SECONDS)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                    {
                        // If no item is fully visible, this becomes 0. The bound check below uses
                        // the adapter's current count, not the itemCount captured when the
                        // listener was created.
                        val nextItemPosition = layoutManager.findLastCompletelyVisibleItemPosition() + 1
                        if (nextItemPosition < adapter!!.itemCount) {
                            recyclerView.smoothScrollToPosition(nextItemPosition)
                        }
                    },
                    ErrorConsumer()
                )
        }
    }
}
