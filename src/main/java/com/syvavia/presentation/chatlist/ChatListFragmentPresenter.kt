/*
 * Drives a chat list screen: it loads group pages as the user scrolls, shows cached groups and the
 * pinned chat count, and keeps per-user last-seen data live over MQTT. Scroll events feed both the
 * page loader and a subject of visible user ids; that subject flows through a debounced pipeline
 * that moves ids from a pending set into a subscribed set, capped at fifteen topics. Incoming MQTT
 * messages for subscribed ids are batched and written back as last-seen updates. The two id sets
 * are shared across Rx threads and guarded by one lock.
 */
package com.syvavia.presentation.chatlist

import com.syvavia.Models.AccountDB
import com.syvavia.Models.GroupDB
import com.syvavia.Models.UpdateLastSeenRequest
import com.syvavia.common.rx.EmptyConsumer
import com.syvavia.common.rx.NoAction
import com.syvavia.config.EkoConfig
import com.syvavia.config.EkoFeature
import com.syvavia.config.model.custom.OnlineIndicatorConfig
import com.syvavia.core.domain.mqtt.MQTTOnFinalStates
import com.syvavia.core.domain.network.mqtt.NetworkMQTTOnMessage
import com.syvavia.core.domain.user.SubscribeUserLastSeenUC
import com.syvavia.core.domain.user.UnsubscribeUserLastSeenUC
import com.syvavia.core.model.connectionstate.ConnectionState
import com.syvavia.core.service.rxsocket.TempLiveEventData
import com.syvavia.data.account.datastore.local.AccountLocalDataStoreImpl
import com.syvavia.data.account.datastore.remote.AccountRemoteDataStoreImpl
import com.syvavia.data.account.repository.AccountRepositoryImpl
import com.syvavia.data.preferences.EkoSharedPreferences
import com.syvavia.domain.account.AccountCopyUC
import com.syvavia.domain.group.GroupRequest
import com.syvavia.domain.group.GroupsGetUseCase
import com.syvavia.domain.group.UpdateGroupLastSeenUC
import com.syvavia.domain.group.multi.GroupsSyncUC
import com.syvavia.domain.group.multi.PinChatSyncUC
import com.syvavia.realm.AccountDBGetter
import com.syvavia.rx.ErrorConsumer
import com.syvavia.rxlifecycle.extension.allowInComplete
import com.syvavia.rxlifecycle.extension.untilLifecycleEnd
import com.syvavia.thread_.model.Account
import com.syvavia.workflow.extendsions.rx.BaseErrorConsumer

import io.reactivex.BackpressureStrategy
import io.reactivex.Flowable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.functions.Consumer
import io.reactivex.functions.Function
import io.reactivex.schedulers.Schedulers
import io.reactivex.subjects.PublishSubject

import java.util.concurrent.TimeUnit
import kotlin.math.floor

open class ChatListFragmentPresenter(
    val view: ChatListFragmentContract.View,
    val groupsSyncUC: GroupsSyncUC,
    val groupsGetUC: GroupsGetUseCase,
    val updateGroupLastSeenUC: UpdateGroupLastSeenUC,
    val subscribeUserLastSeenUC: SubscribeUserLastSeenUC,
    val unsubscribeUserLastSeenUC: UnsubscribeUserLastSeenUC,
    val pinChatSync: PinChatSyncUC,
    val onMessage: NetworkMQTTOnMessage,
    val mqttOnFinalStates: MQTTOnFinalStates
) : ChatListFragmentContract.Presenter {

  /**
   * Page numbers already requested in this start cycle; a page is added before its sync runs and
   * removed again only if that sync fails.
   */
  private val loadedPages = mutableListOf<Int>()
  private val pageSize = 15
  private val loadingThreshold = 5
  private val maxSubscriptionTopic = 15
  /**
   * Number of pinned rows at the top of the list; it is subtracted from the scroll position so
   * paging counts only regular chats.
   */
  var pinChatCount = 0
  private val uidListSubject = PublishSubject.create<MutableSet<String>>()
  /**
   * User ids whose last-seen topic has been subscribed; together with pendingUidList it is read
   * and written only under uidLock.
   */
  private var subscribedUidList = mutableSetOf<String>()
  /**
   * User ids seen on screen but not yet subscribed.
   */
  private var pendingUidList = mutableSetOf<String>()
  private val uidLock = Any()


  override fun onCreate() {
    getGroupsAsRequest(view.request).subscribe(GroupsConsumer(), ErrorConsumer())
    getGroupsAsRequest(view.pinChatRequest)
        .subscribeOn(Schedulers.io())
        .untilLifecycleEnd(view.provider)
        .doOnError(ErrorConsumer())
        .subscribe({ pinChats ->
          view.updatePinChatCount(pinChats.size)
        }, { })
  }

  override fun onStart() {
    syncPinChat()
    // Position 0 resolves to page 0, so the first page is synced on every start.
    onScroll(0, emptyList())

    val isOnlineIndicatorSupportedOnInstance = EkoConfig().isFeatureEnabled(EkoFeature.ONLINE_INDICATOR)
    val isPresenceSubscriptionEnabled = EkoConfig().getFeatureConfig(EkoFeature.ONLINE_INDICATOR, OnlineIndicatorConfig::class.java).presenceSubscriptionEnabled()

    // The presence pipelines are set up only when the feature is enabled and its config allows
    // presence subscription.
    if (isOnlineIndicatorSupportedOnInstance && isPresenceSubscriptionEnabled) {
      subscribeVisibleChats()
      subscribeMQTTFinalStates()
      subscribeUserLastSeen()
    }
  }

  override fun onStop() {
    // Clearing here lets the next onStart sync pages again instead of treating them as already
    // loaded.
    loadedPages.clear()
  }

  override fun onResume() {
    accountSubscription().subscribe(AccountConsumer(), ErrorConsumer())
  }

  private fun subscribeVisibleChats() {
    // Visible-id sets are debounced by one second, and repeats or empty sets are dropped before
    // the ids are merged into the pending set.
    uidListSubject
        .debounce(1, TimeUnit.SECONDS, Schedulers.io())
        .toFlowable(BackpressureStrategy.BUFFER)
        .distinctUntilChanged()
        .filter { it.isNotEmpty() }
        .map(addNewUserIdsToPendingList())
        .switchMap {
          // switchMap restarts on each new id set, so only the latest ids wait for the connection
          // state; every later connected state re-attempts subscription.
          mqttOnFinalStates.execute()
        }
        .map(prepareIfConnected())
        .filter { it.isNotEmpty() }
        .map(startSubscribeUserLastSeenTopic())
        .subscribeOn(Schedulers.io())
        .untilLifecycleEnd(view.provider)
        .subscribe(EmptyConsumer(), BaseErrorConsumer())
  }

  /**
   * When disconnected it returns an empty set, which the next filter drops, so nothing is
   * subscribed offline.
   */
  private fun prepareIfConnected() = Function<ConnectionState, Set<String>> {
    synchronized(uidLock) {
      if (it.isConnected()) {
        checkIfExceedMaxTopics()
        pendingUidList.toSet()
      } else {
        mutableSetOf<String>()
      }
    }
  }

  /**
   * Example: 12 pending plus 8 subscribed is 20, above 15, so every subscribed topic is dropped
   * and pending is cut to at most 15 ids.
   */
  private fun checkIfExceedMaxTopics() {
    if (pendingUidList.size + subscribedUidList.size > maxSubscriptionTopic) {
      unsubscribeAllTopics()
      pendingUidList = pendingUidList.reversed().takeLast(maxSubscriptionTopic).toMutableSet()
    }
  }

  private fun subscribeMQTTFinalStates() {
    mqttOnFinalStates.execute()
        .filter { it.isConnected() }
        .throttleFirst(1, TimeUnit.SECONDS, Schedulers.io())
        .map { uidListSubject.doOnNext { pendingUidList } }
        .untilLifecycleEnd(view.provider)
        .subscribe(EmptyConsumer(), BaseErrorConsumer())
  }

  private fun subscribeUserLastSeen() {
    // Only messages whose endpoint is currently subscribed pass; they are gathered in one-second
    // batches, and empty batches are skipped.
    onMessage
        .execute()
        .distinctUntilChanged()
        .filter { synchronized(uidLock) { subscribedUidList.contains(it.endpoint) } }
        .buffer(1, TimeUnit.SECONDS, Schedulers.io())
        .filter { it.isNotEmpty() }
        .map(toUpdateLastSeenRequest())
        .flatMapCompletable(updateGroupLastSeenUC::execute)
        .subscribeOn(Schedulers.io())
        .untilLifecycleEnd(view.provider)
        .allowInComplete()
        .subscribe(NoAction(), BaseErrorConsumer())
  }

  private fun unsubscribeAllTopics() {
    // Without a stored network id nothing is unsubscribed and subscribedUidList is kept.
    EkoSharedPreferences.myNetworkId().get()?.let { myNetworkId ->
      unsubscribeUserLastSeenUC.execute(myNetworkId, subscribedUidList)
      subscribedUidList.clear()
    }
  }

  private fun addNewUserIdsToPendingList() = Function<Set<String>, Set<String>> { userIdSet ->
    synchronized(uidLock) {
      userIdSet.forEach { uid ->
        if (!subscribedUidList.contains(uid)) pendingUidList.add(uid)
      }
      // A snapshot is returned so later stages do not iterate the set while other threads change
      // it.
      pendingUidList.toSet()
    }
  }

  private fun startSubscribeUserLastSeenTopic() = Function<Set<String>, Any> { newPendingUidList ->
    EkoSharedPreferences.myNetworkId().get()?.let { myNetworkId ->
      if (newPendingUidList.isNotEmpty()) subscribeUserLastSeenUC.execute(myNetworkId, newPendingUidList)
      // The ids are recorded as subscribed right after the call, and pending is then cleared; when
      // no network id is stored, both steps are skipped.
      onSubscribeUserLastSeenTopicSuccess(newPendingUidList)
    }
    // A fixed value is returned because downstream only needs an emission to continue.
    true
  }

  private fun onSubscribeUserLastSeenTopicSuccess(newPendingUidList: Set<String>) {
    synchronized(uidLock) {
      subscribedUidList.addAll(newPendingUidList)
      if (pendingUidList.isNotEmpty())
        pendingUidList.clear()
    }
  }


  private fun toUpdateLastSeenRequest() = Function<List<TempLiveEventData>, List<UpdateLastSeenRequest>> { liveEventDataList ->
    liveEventDataList.map {
      val uid = it.endpoint
      // The last-seen value is read from the first element of the message data array.
      val lastSeen = it.data.getJSONObject(0).getString("lastSeen")
      UpdateLastSeenRequest(uid, lastSeen)
    }
  }

  private fun lastSeenSubscriptionConsumer() = Consumer<Set<String>> {
    subscribedUidList.addAll(it)
    if (it.isNotEmpty()) {
      pendingUidList.clear()
    }
  }

  private fun currentThresholdIndex(itemPosition: Int) = itemPosition + loadingThreshold

  /**
   * Example: position 10 gives (10 + 5) / 15 = 1, so page 1 starts loading five rows before its
   * first item at 15; negative positions give page 0.
   */
  private fun getActualPage(itemPosition: Int) = floor(
      currentThresholdIndex(itemPosition).toDouble() / pageSize.toDouble()).toInt().coerceAtLeast(0)

  override fun onScroll(currentPosition: Int, visibleUidList: List<String>) {
    // Example: with 3 pinned chats, position 13 is treated as 10 and maps to page 1.
    val actualPage = getActualPage(currentPosition - pinChatCount)
    if (shouldLoadPage(actualPage)) {
      syncGroupsAsRequest(actualPage).subscribe(NoAction(), GroupPageErrorConsumer(actualPage))
    }
    // Every scroll pushes the visible ids, even when no page is loaded; debouncing happens
    // downstream.
    uidListSubject.onNext(visibleUidList.toMutableSet())
  }

  private fun syncPinChat() {
    pinChatSync.execute()
        .subscribeOn(Schedulers.io())
        .untilLifecycleEnd(view.provider)
        .allowInComplete()
        .subscribe(NoAction(), BaseErrorConsumer())
  }

  /**
   * MutableList.add returns true, so an unseen page is marked loaded and reported as loadable in
   * one step.
   */
  private fun shouldLoadPage(it: Int) = if (loadedPages.contains(it)) {
    false
  } else {
    loadedPages.add(it)
  }

  private fun requestOptions(skip: Int, limit: Int) = mapOf("skip" to skip, "limit" to limit)

  /**
   * Page 2 becomes skip 30 and limit 15, restricted to the group types of the view's chat type.
   */
  private fun syncGroupsAsRequest(it: Int) = groupsSyncUC.execute(*view.chatType.toGroupTypes().toTypedArray(), requestOptions = requestOptions(it * pageSize, pageSize))


  inner class GroupPageErrorConsumer(val page: Int) : ErrorConsumer() {
    override fun accept(t: Throwable) {
      super.accept(t)
      // Removing the page allows a later scroll to request it again.
      loadedPages.remove(page)
    }
  }

  private fun accountSubscription(): Flowable<AccountDB> {
    // Emits copies of the first account record, skipping the Account.ERROR value.
    return AccountCopyUC(AccountRepositoryImpl(AccountLocalDataStoreImpl(), AccountRemoteDataStoreImpl()))
        .execute(AccountDBGetter.with().first())
        .filter { it != Account.ERROR }
  }

  fun getGroupsAsRequest(request: GroupRequest): Flowable<List<GroupDB>> {
    // The stream ends with the view lifecycle, and its disposal runs on the main thread.
    return groupsGetUC.execute(request)
        .untilLifecycleEnd(view.provider)
        .unsubscribeOn(AndroidSchedulers.mainThread())
  }

  fun getPinChats(request: GroupRequest): Flowable<List<GroupDB>> {
    return groupsGetUC.execute(request)
        .untilLifecycleEnd(view.provider)
        .unsubscribeOn(AndroidSchedulers.mainThread())
  }

  inner class GroupsConsumer : Consumer<List<GroupDB>> {
    /**
     * Any emitted list, empty included, hides the empty state before the adapter data is replaced.
     */
    override fun accept(it: List<GroupDB>) {
      view.hideEmptyState()
      view.notifyDataSetChanged(it)
    }
  }

  inner class AccountConsumer : Consumer<AccountDB> {
    override fun accept(accountDB: AccountDB) {
      view.onAccountChange(accountDB)
    }
  }
}
