/*
 * Drives a screen listing the users a card is shared with. init stores the card id, starts
 * fetching the first page, keeps the view filled from a local card-user stream, and closes the
 * view if the signed-in user is not among the card's shared ids. The users go to the view only
 * through that stream. load fetches one page at offset currentPage times PAGE_SIZE, and
 * calculatePage moves the page forward as the list scrolls. Every subscription is bound to
 * lifecycleProvider, and init must be called before any other method because they all read cardId.
 */
package com.syvavia.card.presenter

import com.syvavia.App.RealmLogger
import com.syvavia.card.data.realm.CardDB
import com.syvavia.card.data.repository.CardUsers
import com.syvavia.card.data.repository.Cards
import com.syvavia.card.view.CardSharedUserView
import com.syvavia.common.presenter.BasePresenter
import com.syvavia.data.preferences.EkoSharedPreferencesSingleWrapper
import com.syvavia.realm.CardDBGetter
import com.syvavia.rx.ErrorConsumer
import com.syvavia.rxlifecycle.extension.allowInComplete
import com.syvavia.rxlifecycle.extension.untilLifecycleEnd
import com.google.common.base.Objects
import com.trello.rxlifecycle3.LifecycleProvider
import com.trello.rxlifecycle3.android.ActivityEvent
import io.reactivex.CompletableObserver
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable

class CardSharedUserPresenter(
    view: CardSharedUserView,
    lifecycleProvider: LifecycleProvider<ActivityEvent>
) : BasePresenter<CardSharedUserView, ActivityEvent>(view, lifecycleProvider) {

    companion object {
        /**
         * Users per fetched page, also the divisor that calculatePage uses to turn a list position
         * into a page.
         */
        private const val PAGE_SIZE = 20
    }

    /**
     * Stays null until init; subscribeCurrentUserAccessibility uses !!, so it throws if init was
     * skipped.
     */
    private var cardId: String? = null
    /**
     * Zero-based page index that only ever increases, so onResume refetches the furthest page
     * reached.
     */
    private var currentPage = 0

    fun init(cardId: String) {
        this.cardId = cardId
        load()
        subscribeCardUsers()
        subscribeCurrentUserAccessibility()
    }

    fun removeMembers(userIds: Array<String>) {
        // The dialog is dismissed on both success and error, and member editing is switched off
        // only on success.
        view.showProgressDialog()
        CardUsers.removeMember(cardId, userIds)
            .observeOn(AndroidSchedulers.mainThread())
            .untilLifecycleEnd(lifecycleProvider)
            .allowInComplete()
            .subscribe(object : CompletableObserver {
                override fun onSubscribe(d: Disposable) {}
                override fun onComplete() {
                    view.setMemberEditable(false)
                    view.dismissProgressDialog()
                }

                override fun onError(e: Throwable) {
                    view.dismissProgressDialog()
                    ErrorConsumer().accept(e)
                }
            })
    }

    fun onResume() {
        load()
    }

    fun calculatePage(lastItemPosition: Int) {
        // With a lastItemPosition of 19 this gives page 0, and 20 gives page 1 because 20 is not
        // greater than 20. A position of 45 gives 2, plus 1 for 3, which loads from offset 60.
        var newPage = lastItemPosition / PAGE_SIZE
        if (lastItemPosition > PAGE_SIZE) {
            newPage++
        }
        // Only a forward move triggers a fetch, so scrolling back never reloads earlier pages.
        if (newPage > currentPage) {
            currentPage = newPage
            load()
        }
    }

    fun onUserClick(userId: String) {
        // Reads the card asynchronously and toggles the user in the view only when they are not
        // the card's creator, so the creator can never be selected.
        CardDBGetter.with()
            ._idEqualTo(cardId).getAsync(RealmLogger.getInstance())
            .filter { cardDB: CardDB ->
                !Objects.equal(cardDB.creatorId, userId)
            }
            .doOnNext {
                view.addOrRemoveUser(userId)
            }
            .untilLifecycleEnd(lifecycleProvider)
            .subscribe()
    }

    private fun subscribeCardUsers() {
        CardUsers.getByCardId(cardId)
            .observeOn(AndroidSchedulers.mainThread())
            .untilLifecycleEnd(lifecycleProvider)
            .subscribe({ cardUsersDBs ->
                val results = RealmLogger.getInstance().copyFromRealm(cardUsersDBs)
                view.presentSharedUsers(results)
            }, ErrorConsumer())
    }

    private fun subscribeCurrentUserAccessibility() {
        Cards.query(cardId!!)
            .map { it.sharedUserIds }
            .map { sharedIds ->
                val userId = EkoSharedPreferencesSingleWrapper.myUserId()
                var isSharedUser = false
                // True if any shared id's value equals the current user's id; an empty list yields
                // false, which closes the view.
                for (id in sharedIds) {
                    if (Objects.equal(userId, id.value)) {
                        isSharedUser = true
                    }
                }
                isSharedUser
            }
            .untilLifecycleEnd(lifecycleProvider)
            .subscribe({ isSharedUser: Boolean ->
                //if is not SharedUser should not be on this page. Kill View
                if (!isSharedUser) {
                    view.terminateView()
                }
            }, ErrorConsumer())
    }

    private fun load() {
        // For example, page 2 requests 20 users from offset 40. Completion does nothing here
        // because the view is updated only through subscribeCardUsers.
        CardUsers.fetchByCardId(
            cardId,
            currentPage * PAGE_SIZE,
            PAGE_SIZE
        )
            .observeOn(AndroidSchedulers.mainThread())
            .untilLifecycleEnd(lifecycleProvider)
            .allowInComplete()
            .subscribe(object : CompletableObserver {
                override fun onSubscribe(d: Disposable) {}
                override fun onComplete() {}
                override fun onError(e: Throwable) {
                    ErrorConsumer().accept(e)
                }
            })
    }
}
