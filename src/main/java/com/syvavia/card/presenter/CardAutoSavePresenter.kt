/*
 * Drives a card screen that saves edits automatically and decides whether this user may edit the
 * card right now. Initialisation loads missing card data, starts the sync engine and marks the
 * card read whenever its last activity changes. If the user may update the card, it follows the
 * card's lock holder. Lock changes pause or restart syncing, and the user-facing changes to
 * status, favourite, priority and due date are sent remotely with an error dialog on failure. The
 * one `CardSyncEngine` is shared state: startAutoSync creates it, the lock logic pauses and
 * restarts it, and onDestroy shuts it down.
 */
package com.syvavia.card.presenter

import android.util.Log

import com.syvavia.App.RealmLogger
import com.syvavia.Models.RealmString
import com.syvavia.Models.User
import com.syvavia.Models.UserDB
import com.syvavia.api.EkoClientProperties
import com.syvavia.card.data.realm.CardDB
import com.syvavia.card.data.realm.ComponentDB
import com.syvavia.card.data.repository.CardUsers
import com.syvavia.card.data.repository.Cards
import com.syvavia.card.model.CardPriority
import com.syvavia.card.model.CardStatus
import com.syvavia.card.model.ComponentType
import com.syvavia.card.syncengine.CardLocker
import com.syvavia.card.syncengine.CardSyncEngine
import com.syvavia.card.view.CardAutoSaveView
import com.syvavia.cards.model.permission.model.Action
import com.syvavia.cards.model.permission.model.Possession
import com.syvavia.cards.model.permission.model.Resource
import com.syvavia.common.model.EkoErrorType
import com.syvavia.common.rx.EmptyConsumer
import com.syvavia.data.preferences.EkoSharedPreferencesSingleWrapper
import com.syvavia.realm.CardDBGetter
import com.syvavia.realm.ComponentDBGetter
import com.syvavia.realm.UserDBGetter
import com.syvavia.rx.BaseCompletableObserver
import com.syvavia.rx.ErrorConsumer
import com.syvavia.rxlifecycle.extension.allowEmpty
import com.syvavia.rxlifecycle.extension.allowInComplete
import com.syvavia.rxlifecycle.extension.untilLifecycleEnd
import com.google.common.base.Objects
import com.google.common.collect.Lists
import com.trello.rxlifecycle3.LifecycleProvider
import com.trello.rxlifecycle3.android.ActivityEvent

import io.reactivex.CompletableObserver
import io.reactivex.Flowable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.functions.Function
import io.realm.RealmList
import io.realm.RealmResults
import io.realm.Sort

import java.util.concurrent.TimeUnit

import timber.log.Timber

class CardAutoSavePresenter(
        view: CardAutoSaveView,
        lifecycleProvider: LifecycleProvider<ActivityEvent>,
        cardId: String
) : CardPresenter<CardAutoSaveView>(view, lifecycleProvider, cardId) {

  /**
   * Created lazily by startAutoSync. pauseAutoSync and stopAutoSync dereference it with `!!`, so
   * they require startAutoSync to have run first, which onPresenterInit does.
   */
  private var cardSyncEngine: CardSyncEngine? = null

  override fun onPresenterInit() {
    super.onPresenterInit()
    validateCardData()
    startAutoSync()
    subscribeCardLastActivity()
    // When the user may update their own card, lock changes are followed live. Otherwise the card
    // is shown locked with no editor name.
    cardPermission.execute(cardId, Resource.CARD, Action.UPDATE, Possession.OWN)
        .observeOn(AndroidSchedulers.mainThread())
        .doOnSuccess({ b ->
          if (b) {
            subscribeCardLockStatus()
          } else {
            view.presentLockCard()
          }
        })
        .untilLifecycleEnd(lifecycleProvider)
        .allowEmpty()
        .subscribe()
  }

  override fun onCardUpdate(cardDB: CardDB) {
    super.onCardUpdate(cardDB)
    // The unread marker appears only when the card has comments that have not been read.
    if (!cardDB.isCommentRead && cardDB.hasComment) {
      view.showCommentUnread()
    } else {
      view.hideCommentUnread()
    }
    // Sharing is checked only for cards known remotely, meaning cardDB exists and lastActivity is
    // set. An empty share list skips the check.
    if (isCardCreated() && !cardDB.sharedUserIds.isEmpty()) {
      validateUserPermission(cardDB.sharedUserIds)
    }
  }

  override fun onFirstLoad(cardDB: CardDB) {
    super.onFirstLoad(cardDB)
    if (isCardCreated()) {
      validateCreatorStatus(cardDB)
      fetchData()
      fetchLinkedCards()
      validateLockStatus()
    }
  }

  override fun onStatusSelect() {
    if (isCardCreated()) {
      // `close` is true when the current status is OPEN, so the toggle sends CLOSED. Any other or
      // unparsable status sends OPEN. For example, OPEN gives close=true, the request is CLOSED
      // and the snackbar gets true.
      val close = Objects.equal(CardStatus.fromApiString(cardDB?.status), CardStatus.OPEN)
      val status = if (close) CardStatus.CLOSED else CardStatus.OPEN
      Cards.updateStatusRemote(cardId, status)
          .untilLifecycleEnd(lifecycleProvider)
          .observeOn(AndroidSchedulers.mainThread())
          .subscribe({ view.presentCloseStatusSnackBar(close) }, cardUpdateErrorConsumer())
    }
  }

  override fun onFavouriteSelect() {
    cardDB?.let {
      // Sends the inverse of the current favourite flag. The completion snackbar negates
      // `it.isFavorited` again when it runs.
      Cards.updateFavouriteRemote(cardId, !it.isFavorited)
          .toFlowable<Any>()
          .observeOn(AndroidSchedulers.mainThread())
          .doOnComplete({ view.presentFavoriteSnackBar(!it.isFavorited) })
          .untilLifecycleEnd(lifecycleProvider)
          .subscribe({ }, cardUpdateErrorConsumer())
    }
  }

  /**
   * Priority and due-date changes go straight to the remote call, and failures open the update
   * error dialog.
   */
  override fun onPrioritySelect(cardPriority: CardPriority) {
    Cards.updatePriorityRemote(cardId, cardPriority)
        .observeOn(AndroidSchedulers.mainThread())
        .untilLifecycleEnd(lifecycleProvider)
        .allowInComplete()
        .subscribe({ }, cardUpdateErrorConsumer())
  }

  override fun onDueDateSelect(dueDate: String?) {
    Cards.updateDueDateRemote(cardId, dueDate)
        .observeOn(AndroidSchedulers.mainThread())
        .untilLifecycleEnd(lifecycleProvider)
        .allowInComplete()
        .subscribe({ }, cardUpdateErrorConsumer())
  }

  fun onComponentEdit() {
    // Starting to edit a component takes the card's lock through CardLocker.
    CardLocker.lock(cardId)
  }

  /**
   * Marks the card read before shutting the sync engine down. This needs startAutoSync to have
   * run, or the `!!` in stopAutoSync throws.
   */
  fun onDestroy() {
    markCardRead()
    stopAutoSync()
  }

  fun onAddPeopleItemClick() {
    validateUserCount()
  }

  private fun validateCardData() {
    // Reads the card synchronously from Realm. A remote fetch happens when it is absent or not
    // flagged local.
    val cardDB = CardDBGetter.with()._idEqualTo(cardId).get()
    if (cardDB == null || !cardDB.isLocal) {
      fetchData()
    }
  }

  private fun startAutoSync() {
    // Reusing the existing engine matters because validateEditingUser calls startAutoSync on every
    // unlocked emission.
    if (cardSyncEngine == null) {
      cardSyncEngine = CardSyncEngine(cardId)
    }
    cardSyncEngine!!.start()
  }

  private fun pauseAutoSync() {
    cardSyncEngine!!.pause()
  }

  private fun stopAutoSync() {
    cardSyncEngine!!.shutdown()
  }

  private fun validateLockStatus() {
    if (isCardCreated()) {
      // The call's result is not used here. Only errors are routed, to ErrorConsumer.
      Cards.isLocked(cardId)
          .observeOn(AndroidSchedulers.mainThread())
          .untilLifecycleEnd(lifecycleProvider)
          .allowInComplete()
          .subscribe({ }, ErrorConsumer())
    }
  }

  fun onResume() {
    if (isCardCreated()) {
      fetchSharedUsers()
      validateLockStatus()
    }
  }

  /**
   * After reconnection the lock is rechecked, then pending sync is checked only when no upload is
   * pending.
   */
  fun onReconnected() {
    if (isCardCreated()) {
      validateLockStatus()
      hasPendingUpload()
          .flatMap { hasPendingUpload ->
            if (hasPendingUpload) {
              Flowable.just(false)
            } else {
              hasPendingSync()
            }
          }
          .first(false)
          .subscribe({ b -> b }, ErrorConsumer())
    }
  }

  private fun validateCreatorStatus(cardDB: CardDB) {
    // The creator gets the loading view hidden at once instead of waiting for fetchCard to finish.
    if (cardDB.creatorId == EkoSharedPreferencesSingleWrapper.myUserId()) {
      view.presentLoadingView(false)
    }
  }

  private fun fetchData() {
    fetchCard()
    fetchSharedUsers()
  }

  private fun fetchCard() {
    // The loading view is hidden only after the card fetch succeeds. Errors go to the card error
    // consumer.
    Cards.fetchAndMarkRead(cardId)
        .observeOn(AndroidSchedulers.mainThread())
        .untilLifecycleEnd(lifecycleProvider)
        .allowInComplete()
        .subscribe({ view.presentLoadingView(false) }, cardErrorConsumer())
  }

  private fun fetchSharedUsers() {
    // Subscription and completion are ignored. Only errors are forwarded.
    CardUsers.fetchByCardId(cardId, 0, 5).observeOn(AndroidSchedulers.mainThread())
        .untilLifecycleEnd(lifecycleProvider)
        .allowInComplete()
        .subscribe(object : CompletableObserver {
          override fun onSubscribe(d: Disposable) {

          }

          override fun onComplete() {

          }

          override fun onError(e: Throwable) {
            cardErrorConsumer().accept(e)
          }
        })
  }

  private fun subscribeCardLockStatus() {
    // distinctUntilChanged on lockUntil means only lock changes re-run validateEditingUser, not
    // every card update. Locked emissions become the editor's short name for the lock view.
    Cards.query(cardId)
        .untilLifecycleEnd(lifecycleProvider)
        .distinctUntilChanged(distinctLockUntil())
        .flatMap(validateEditingUser())
        .map { userDB -> User.shortName(userDB) }
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe({ s ->
          Log.e("LOCKCARDS", s)
          view.presentLockCard(s)
        }, ErrorConsumer())
  }

  private fun startLockStatusValidationTimer(expiresIn: Long) {
    // After expiresIn milliseconds the lock is rechecked on the main thread, so a lock that lapses
    // without a card update still releases.
    Flowable.timer(expiresIn, TimeUnit.MILLISECONDS, AndroidSchedulers.mainThread())
        .untilLifecycleEnd(lifecycleProvider, this.javaClass.simpleName)
        .ignoreElements()
        .subscribe({ this.validateLockStatus() }, ErrorConsumer())
  }

  private fun validateUserPermission(sharedUserIds: RealmList<RealmString>) {
    var sharedWithMe = false
    // Any matching id sets the flag. No match opens the permission-denied dialog.
    for (realmString in sharedUserIds) {
      if (Objects.equal(realmString.value, EkoSharedPreferencesSingleWrapper.myUserId())) {
        sharedWithMe = true
      }
    }

    if (!sharedWithMe) {
      view.presentErrorDialog(EkoErrorType.CARD_PERMISSION_DENIED)
    }
  }

  /**
   * The key for the lock stream's duplicate filter.
   */
  private fun distinctLockUntil(): Function<CardDB, Long> {
    return Function { it.lockUntil }
  }

  // The card is editable when nobody holds the lock or this user holds it on this device;
  // otherwise emits the user currently editing it.
  private fun validateEditingUser(): Function<CardDB, Flowable<UserDB>> {
    return Function {
      // The lock counts as ours only if both user and device match. For example, the same user
      // holding it on another device gives myLock=false, so the card stays locked here.
      val myDevice = Objects.equal(it.currentEditorDeviceId, EkoClientProperties().deviceId())
      val myUser = Objects.equal(it.currentEditorUserId, EkoSharedPreferencesSingleWrapper.myUserId())
      val myLock = myDevice && myUser
      val unLock = it.currentEditorUserId.isNullOrEmpty() || myLock

      // Sets the lock flag kept in the base class.
      isCardLock = !unLock

      if (unLock) {
        view.unlockCard()
        startAutoSync()
        Flowable.empty()
      } else {
        // While locked: refresh the card, pause syncing, schedule a recheck at lock expiry, and
        // emit the editing user's record.
        Cards.fetchAndMarkRead(cardId)
            .observeOn(AndroidSchedulers.mainThread())
            .untilLifecycleEnd(lifecycleProvider)
            .allowInComplete()
            .subscribe({ }, ErrorConsumer())
        pauseAutoSync()
        startLockStatusValidationTimer(it.lockExpiresIn)
        UserDBGetter.with()._idEqualTo(it.currentEditorUserId).getAsync(RealmLogger.getInstance())
      }
    }
  }

  private fun fetchLinkedCards() {
    // Non-deleted link-card components of this card. Their data values are the linked card ids.
    val componentDBS = ComponentDBGetter.with().cardIdEqualTo(cardId)
        .typeEqualTo(ComponentType.LINK_CARD.apiString)
        .deleteEqualTo(false)
        .get()
    val ids = Lists.newArrayList<String>()
    for (componentDB in componentDBS) {
      // Keeps ids unique. A null data value can be added once as null.
      if (!ids.contains(componentDB.data?.value)) {
        ids.add(componentDB.data?.value)
      }
    }
    Timber.tag("awk").e("getByIds link size : " + ids.size)

    Cards.fetchByIds(ids).observeOn(AndroidSchedulers.mainThread())
        .untilLifecycleEnd(lifecycleProvider)
        .allowInComplete()
        .subscribe(BaseCompletableObserver())
  }

  private fun subscribeCardLastActivity() {
    // Each distinct lastActivity value, including the first one observed, triggers markCardRead.
    Cards.query(cardId)
        .map { it.lastActivity }
        .distinctUntilChanged()
        .untilLifecycleEnd(lifecycleProvider)
        .subscribe({
          markCardRead()
        }, ErrorConsumer())
  }

  private fun queryComponents(): Flowable<RealmResults<ComponentDB>> {
    // Async query of this card's non-deleted components in ascending index order.
    return ComponentDBGetter.with()
        .acceptEmpty()
        .cardIdEqualTo(cardId)
        .deleteEqualTo(false)
        .sortByIndex(Sort.ASCENDING)
        .getAsync(RealmLogger.getInstance())
  }

  private fun markCardRead() {
    if (isCardCreated()) {
      Cards.markRead(cardId)
          .untilLifecycleEnd(lifecycleProvider)
          .observeOn(AndroidSchedulers.mainThread())
          .subscribe(EmptyConsumer(), cardErrorConsumer())
    }
  }

  private fun isCardCreated(): Boolean {
    // A card counts as created only once loaded and given a lastActivity. Until then remote
    // fetches, lock checks and mark-read are skipped.
    return cardDB != null && cardDB?.lastActivity != null
  }

  private fun validateUserCount() {
    // Exactly one user opens the add-people page. Any other count, or no loaded card, opens the
    // share page.
    if (cardDB?.userCount == 1) {
      view.openAddPeoplePage()
    } else {
      view.openSharePeoplePage()
    }
  }

  private fun cardUpdateErrorConsumer(): ErrorConsumer {
    // Runs the base error handling, then shows the update error dialog.
    return object : ErrorConsumer() {
      override fun accept(t: Throwable) {
        super.accept(t)
        view.presentUpdateErrorDialog()
      }
    }
  }
}
