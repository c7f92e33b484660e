package com.syvavia.card.presenter

import com.syvavia.card.data.realm.CardDB
import com.syvavia.card.domain.fetchcard.FetchCardUseCase
import com.syvavia.card.domain.getallcard.GetAllCardUseCase
import com.syvavia.card.domain.getallcard.GetAllCardUseCaseRequest
import com.syvavia.card.domain.getunreadcount.GetCardUnreadCountUseCase
import com.syvavia.card.model.cardquery.CardQueryOption
import com.syvavia.rx.ErrorConsumer
import com.syvavia.rxlifecycle.extension.allowEmpty
import com.syvavia.rxlifecycle.extension.allowInComplete
import com.syvavia.rxlifecycle.extension.untilLifecycleEnd
import com.syvavia.service.socket.RxSocketProvider
import com.syvavia.service.socket.SocketConnectionState
import com.syvavia.service.socket.event.state.SocketOpenEvent
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers

/**
 * A card list: shows the cards stored on the device for the current option (sort, filter, the
 * chat's cards), and fetches them from the server a page at a time — the first page once the app
 * socket is connected, again after a reconnection or a change of option, the next ones as the user
 * scrolls.
 */
open class CardListBasePresenter(
    private val view: CardListBaseContract.View,
    private val groupId: String?,
    private val getAllCardUseCase: GetAllCardUseCase,
    private val fetchCardUseCase: FetchCardUseCase,
    private val getCardUnreadCountUseCase: GetCardUnreadCountUseCase
) : CardListBaseContract.Presenter {

    private var option: CardQueryOption? = null
    private var cardsDisposable: Disposable? = null
    private var fetchDisposable: Disposable? = null
    private var created = false
    private var loading = false
    private var hasMore = true
    private var shownCount = 0

    /** The cards' unread count, after each fetch of it (for a badge). */
    var unreadCount: Int = 0
        private set

    private fun option(): CardQueryOption =
        option ?: defaultOption().also { option = it }

    /** The option a new list starts with. */
    protected open fun defaultOption(): CardQueryOption =
        CardQueryOption(groupId = groupId, isArchived = isArchived(), limit = CardListBaseContract.View.PAGE_SIZE)

    override fun onPresenterCreated() {
        if (created) return
        created = true
        subscribeCards()
        subscribeFirstConnection()
    }

    override fun onResume() {
        getCardUnreadCountUseCase.execute()
            .observeOn(AndroidSchedulers.mainThread())
            .untilLifecycleEnd(view.lifecycleProvider)
            .allowEmpty()
            .subscribe({ count ->
                unreadCount = count
                onUnreadCount(count)
            }, ErrorConsumer())
    }

    /** The unread count arrived; subclasses may show it. */
    protected open fun onUnreadCount(count: Int) {}

    override fun onReconnected() {
        load()
    }

    override fun load() {
        val current = option()
        current.skip = 0
        fetch(current)
    }

    override fun loadMore() {
        val current = option()
        current.skip = shownCount
        fetch(current)
    }

    override fun canLoadMoreData(): Boolean = hasMore && !loading

    override fun currentOption(): CardQueryOption = option()

    override fun onOptionChange(option: CardQueryOption) {
        fetchDisposable?.dispose()
        this.option = option.copy(groupId = groupId, isArchived = isArchived(), skip = 0)
        hasMore = true
        subscribeCards()
        load()
    }

    override fun isArchived(): Boolean = false

    override fun onFirstItemInsert() {
        view.scrollToTop()
    }

    private fun subscribeCards() {
        cardsDisposable?.dispose()
        cardsDisposable = getAllCardUseCase.execute(GetAllCardUseCaseRequest(option().copy()))
            .observeOn(AndroidSchedulers.mainThread())
            .untilLifecycleEnd(view.lifecycleProvider)
            .subscribe({ result ->
                shownCount = result.data.size
                view.updateView(result.data)
                view.hideLoadingView()
            }, ErrorConsumer())
    }

    private fun subscribeFirstConnection() {
        RxSocketProvider.getManager().onStateEvent()
            .filter { it is SocketOpenEvent || it.state == SocketConnectionState.CONNECTED }
            .firstElement()
            .observeOn(AndroidSchedulers.mainThread())
            .untilLifecycleEnd(view.lifecycleProvider)
            .subscribe({ view.onFirstConnection() }, ErrorConsumer())
    }

    private fun fetch(page: CardQueryOption) {
        if (loading) return
        loading = true
        val request = page.copy()
        fetchDisposable = fetchCardUseCase.execute(request)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .doFinally { loading = false }
            .untilLifecycleEnd(view.lifecycleProvider)
            .allowInComplete()
            .subscribe({
                // A page that didn't fill the list up to skip + limit was the last one.
                hasMore = shownCount >= request.skip + request.limit
                view.hideLoadingView()
            }, object : ErrorConsumer() {
                override fun accept(t: Throwable) {
                    super.accept(t)
                    view.hideLoadingView()
                }
            })
    }

    /** The cards shown now (for subclasses). */
    protected fun cardCount(): Int = shownCount

    @Suppress("unused")
    private fun List<CardDB>.ids(): List<String> = map { it._id }
}
