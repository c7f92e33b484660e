/*
 * Extends the shared card-list presenter, which receives the group id and the list, fetch and
 * unread-count use cases, with three more actions: showing the signed-in user's avatar, pinning a
 * card and archiving cards. The avatar and pin calls subscribe themselves and are tied to the
 * view's lifecycle, so they are disposed when it ends, while archiving hands its Completable back
 * to the caller.
 */
package com.syvavia.card.presenter

import com.syvavia.card.domain.ArchiveCardsUseCase
import com.syvavia.card.domain.PinCardUseCase
import com.syvavia.card.domain.fetchcard.FetchCardUseCase
import com.syvavia.card.domain.getallcard.GetAllCardUseCase
import com.syvavia.card.domain.getunreadcount.GetCardUnreadCountUseCase
import com.syvavia.common.rx.NoAction
import com.syvavia.data.preferences.EkoSharedPreferencesSingleWrapper
import com.syvavia.domain.user.getuser.GetUserUseCase
import com.syvavia.domain.user.getuser.GetUserUseCaseRequest
import com.syvavia.rx.ErrorConsumer
import com.syvavia.rxlifecycle.extension.allowInComplete
import com.syvavia.rxlifecycle.extension.untilLifecycleEnd
import io.reactivex.Completable
import io.reactivex.android.schedulers.AndroidSchedulers

class CardListPresenter(
    private val view: CardListContract.View,
    private val groupId: String?,
    private val getAllCardUseCase: GetAllCardUseCase,
    private val fetchCardUseCase: FetchCardUseCase,
    private val getCardUnreadCountUseCase: GetCardUnreadCountUseCase,
    private val getUserUseCase: GetUserUseCase,
    private val pinCardUseCase: PinCardUseCase,
    private val archiveCardsUseCase: ArchiveCardsUseCase
) : CardListBasePresenter(
    view,
    groupId,
    getAllCardUseCase,
    fetchCardUseCase,
    getCardUnreadCountUseCase
), CardListContract.Presenter {

    override fun loadSelfUser() {
        // Looks up the stored own user id and passes on only DATA_FOUND results. Each result is
        // delivered on the main thread, and errors go to ErrorConsumer.
        getUserUseCase.execute(GetUserUseCaseRequest(EkoSharedPreferencesSingleWrapper.myUserId()))
            .filter { it.status == GetUserUseCase.Status.DATA_FOUND }
            .observeOn(AndroidSchedulers.mainThread())
            .untilLifecycleEnd(view.lifecycleProvider)
            .subscribe({
                // A found result with no userDB is skipped.
                it.userDB?.let { user ->
                    view.updateToolbarAvatar(user)
                }
            }, ErrorConsumer())
    }

    override fun onPinClick(cardId: String) {
        // Fire-and-forget: completion is ignored through NoAction, so the view gets no callback
        // here, and errors only reach ErrorConsumer.
        pinCardUseCase.execute(cardId)
            .untilLifecycleEnd(view.lifecycleProvider)
            .allowInComplete()
            .subscribe(NoAction(), ErrorConsumer())
    }

    override fun archiveCards(cardIds: Array<String>): Completable {
        // The Completable is returned without being subscribed or moved to a scheduler, so the
        // caller chooses the thread and handles success and errors.
        return archiveCardsUseCase.execute(cardIds, true)
    }
}
