/*
 * Backs one chat room screen: on creation it starts background subscriptions that load the
 * channel, the optional topic and the member pages, and posts the results into LiveData that the
 * screen reads through the accessor methods. getToolbarContent picks the header kind from the
 * channel and, along the way, posts whether recognition and the compose bar are on and which user
 * a direct chat is with. The open or closed state of the two side panels lives in a
 * BehaviorSubject that the two panel callbacks update. The init subscriptions and the per-member
 * contact lookups share one CompositeDisposable, which is cleared in onCleared.
 */
package com.syvavia.chatsdk.message.overlapping

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewModelScope
import androidx.paging.ExperimentalPagingApi
import androidx.paging.PagingData
import androidx.paging.PagingDataEvent
import androidx.paging.PagingDataPresenter
import androidx.paging.map

import co.elvivik.publicchat.uikit.domain.DeleteMessageUseCase
import co.elvivik.publicchat.uikit.domain.GetChannelUseCase
import co.elvivik.publicchat.uikit.domain.GetMessagesUseCase
import co.elvivik.publicchat.uikit.domain.StartReadingUseCase
import co.elvivik.publicchat.uikit.domain.StopReadingUseCase
import co.elvivik.publicchat.uikit.domain.topic.GetTopicUseCase
import co.elvivik.rxbridge.toRx2
import co.elvivik.rxbridge.toRx3

import com.elvivik.socialcloud.sdk.api.chat.AmityChatClient
import com.elvivik.socialcloud.sdk.api.core.AmityCoreClient
import com.elvivik.socialcloud.sdk.model.chat.channel.AmityChannel
import com.elvivik.socialcloud.sdk.model.chat.message.AmityMessage
import com.elvivik.socialcloud.sdk.model.chat.subchannel.AmitySubChannel
import com.discord.panels.PanelState
import com.syvavia.Models.User
import com.syvavia.Models.UserDB
import com.syvavia.chatsdk.recent.adapter.data.RecentRendererData
import com.syvavia.chatsdk.utils.AmityChannelUtil
import com.syvavia.config.EkoConfig
import com.syvavia.config.EkoFeature
import com.syvavia.config.model.custom.RnRConfig
import com.syvavia.util.Colors

import hu.akarnokd.rxjava.interop.RxJavaInterop

import io.reactivex.rxjava3.core.Completable
import io.reactivex.rxjava3.core.Flowable
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.subjects.BehaviorSubject
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers

import kotlinx.coroutines.launch

import rx.android.schedulers.AndroidSchedulers

class MainChatRoomViewModel(
        val channelId: String,
        private val subChannelId: String?,
) : ViewModel() {

    private val _channel = MutableLiveData<AmityChannel>()
    private val _subChannel = MutableLiveData<AmitySubChannel>()
    private val _directUser = MutableLiveData<UserDB>()
    private val _isEnableRecognition = MutableLiveData<Boolean>()
    private val _isEnableComposeBar = MutableLiveData<Boolean>()

    /**
     * Starts as channelId and is replaced by subChannelId in init when a non-empty topic id is
     * given.
     */
    var chatRoomId: String = channelId

    /**
     * Seeded with both panels closed, so its value is never null and each new observer receives
     * the current state at once.
     */
    private val viewStateSubject = BehaviorSubject.createDefault(ViewState(PanelState.Closed, PanelState.Closed))

    private val disposables = CompositeDisposable()

    /**
     * Collects the member pages, which runs their contact lookups. A newer page list cancels the
     * collection of the older one.
     */
    private val members = object : PagingDataPresenter<Boolean>() {
        // Page events are ignored, since only the collection that triggers the lookups matters.
        override suspend fun presentPagingDataEvent(event: PagingDataEvent<Boolean>) = Unit
    }

    init {
        // Subscribed only for its effect: the member pages are collected, not kept.
        disposables.add(loadChannelMembership()
                .toRx2()
                .subscribeOn(Schedulers.io())
                .subscribe())

        disposables.add(GetChannelUseCase()
                .execute(channelId)
                .doOnNext {
                    // postValue is used because the emission may arrive off the main thread, where
                    // setValue is not allowed.
                    _channel.postValue(it)
                }
                .toRx2()
                .subscribeOn(Schedulers.io())
                .subscribe())

        // A null and an empty id both mean there is no topic, so no topic is loaded.
        if (!subChannelId.isNullOrEmpty()) {
            chatRoomId = subChannelId
            disposables.add(GetTopicUseCase()
                    .execute(subChannelId)
                    .doOnNext { _subChannel.postValue(it) }
                    .toRx2()
                    .subscribeOn(Schedulers.io())
                    .subscribe())
        }
    }

    val isEnableRecognition: LiveData<Boolean>
        get() = _isEnableRecognition

    val isEnableComposeBar: LiveData<Boolean>
        get() = _isEnableComposeBar

    fun observeViewState(): Observable<ViewState> = viewStateSubject

    fun onStartPanelStateChange(panelState: PanelState) {
        // copy changes only the start panel and keeps the end panel, so (Closed, Closed) plus
        // Opened gives (Opened, Closed).
        viewStateSubject.value?.let {
            viewStateSubject.onNext(it.copy(startPanelState = panelState))
        }
    }

    fun onEndPanelStateChange(panelState: PanelState) {
        viewStateSubject.value?.let {
            viewStateSubject.onNext(it.copy(endPanelState = panelState))
        }
    }

    /**
     * Maps each member page to contact lookups, which run as the pages load. ignoreElements drops
     * the pages, so only completion or error reaches the caller.
     */
    private fun loadChannelMembership(): Completable {
        // The contact lookup for a member is subscribed only when its page is transformed during
        // collection, and each lookup joins disposables so onCleared cancels it.
        return AmityChatClient.newChannelRepository()
                .membership(channelId)
                .getMembers()
                .build()
                .query()
                .toRx2()
                .map { pagingData ->
                    pagingData.map { member ->
                        disposables.add(RxJavaInterop.toV2Single(User.getContact(member.getUserId()).toSingle()
                                .subscribeOn(rx.schedulers.Schedulers.io())
                                .observeOn(AndroidSchedulers.mainThread()))
                                .subscribe())
                    }
                }
                .doOnNext { lookups -> viewModelScope.launch { members.collectFrom(lookups) } }
                .ignoreElements()
                .toRx3()
    }

    /**
     * The opt-in annotation carries over to every caller of this method.
     */
    @ExperimentalPagingApi
    fun getMessages(stackFromEnd: Boolean = true): Flowable<PagingData<AmityMessage>> {
        return GetMessagesUseCase().execute(channelId, stackFromEnd)
    }

    fun getToolbarContent(channel: AmityChannel): RecentRendererData {
        // Recognition needs both the RNR feature switched on and its config reporting the compose
        // bar as enabled.
        val isEnableRecognition = EkoConfig().isFeatureEnabled(EkoFeature.RNR) &&
                EkoConfig().getFeatureConfig(EkoFeature.RNR, RnRConfig::class.java).isComposeBarEnabled(false)
        // A direct chat is either flagged as one in the metadata or has the CONVERSATION type, and
        // missing metadata or a missing flag counts as not flagged.
        if (channel.getMetadata()?.get("isDirectChat")?.asBoolean == true || channel.getChannelType() == AmityChannel.Type.CONVERSATION) {
            _isEnableRecognition.postValue(isEnableRecognition)
            _isEnableComposeBar.postValue(true)
            // Takes the first listed id that is not the current user, so ["me", "u2"] gives "u2",
            // while ["me"], no list or no metadata gives the current user's own id.
            val otherUserId = channel.getMetadata()?.getAsJsonArray("userIds")?.filter { it.asString != AmityCoreClient.getUserId() }?.firstOrNull()?.asString
                    ?: AmityCoreClient.getUserId()
            // With no other participant listed, show the channel creator instead
            val chatterId = if (otherUserId == AmityCoreClient.getUserId()) {
                // If creatorId is also missing, the current user is shown.
                channel.getMetadata()?.get("creatorId")?.asString ?: AmityCoreClient.getUserId()
            } else otherUserId
            val directUser: UserDB = com.syvavia.thread_.model.User.get(chatterId)
            _directUser.postValue(directUser)
            // Inside a topic the header is Topic, yet the direct user is still posted.
            return if (subChannelId.isNullOrEmpty()) RecentRendererData.DirectChat(directUser)
            else RecentRendererData.Topic
        } else if (!AmityChannelUtil.isBroadcast(channel)) {
            _isEnableRecognition.postValue(false)
            _isEnableComposeBar.postValue(true)
            // A channel without an avatar has its avatar drawn at 0.3 alpha.
            val avatarAlpha = if (channel.getAvatar() == null) .3f else 1f
            return if (subChannelId.isNullOrEmpty()) RecentRendererData.GroupChat(channel, 0, Colors.theme(), avatarAlpha)
            else RecentRendererData.Topic
        } else {
            // Broadcast channels get no compose bar, and they return Broadcast even when a topic
            // id is set.
            _isEnableRecognition.postValue(false)
            _isEnableComposeBar.postValue(false)
            return RecentRendererData.Broadcast(channel, 0, Colors.theme(), 1f)
        }
    }

    /**
     * Reading state is keyed by channelId, not chatRoomId, so it targets the parent channel even
     * inside a topic.
     */
    fun startReading() {
        StartReadingUseCase().execute(channelId)
    }

    fun stopReading() {
        StopReadingUseCase().execute(channelId)
    }

    fun deleteMessage(messageId: String): Completable {
        return DeleteMessageUseCase().execute(messageId)
    }

    /**
     * Clearing disposes every stored subscription, so nothing posts into the LiveData after the
     * view model ends.
     */
    override fun onCleared() {
        disposables.clear()
        super.onCleared()
    }

    fun channel(): LiveData<AmityChannel> = _channel

    fun subChannel(): LiveData<AmitySubChannel> = _subChannel

    fun directUser(): LiveData<UserDB> = _directUser

    /**
     * Only a metadata creatorId equal to the current user id gives true, and a missing creatorId
     * compares as null.
     */
    fun canEditChannel(channel: AmityChannel): Boolean {
        val creatorId = channel.getMetadata()?.get("creatorId")?.asString
        return creatorId == AmityCoreClient.getUserId()
    }

    data class ViewState(
            val startPanelState: PanelState,
            val endPanelState: PanelState,
    )

    /**
     * Needed because the view model takes constructor arguments, and it passes both ids through
     * unchanged.
     */
    class Factory(
            val channelId: String,
            private val subChannelId: String?,
    ) : ViewModelProvider.Factory {
        override fun <T : ViewModel> create(modelClass: Class<T>): T {
            return MainChatRoomViewModel(channelId, subChannelId) as T
        }
    }
}
