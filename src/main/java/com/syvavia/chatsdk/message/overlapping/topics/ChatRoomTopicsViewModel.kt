package com.syvavia.chatsdk.message.overlapping.topics

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.paging.PagingData
import androidx.paging.insertHeaderItem
import androidx.paging.map
import co.elvivik.publicchat.uikit.domain.GetChannelUseCase
import co.elvivik.publicchat.uikit.domain.topic.DeleteTopicUseCase
import co.elvivik.publicchat.uikit.domain.topic.EditTopicUseCase
import co.elvivik.publicchat.uikit.domain.topic.GetTopicUseCase
import co.elvivik.publicchat.uikit.domain.topic.GetTopicsUseCase
import com.elvivik.socialcloud.sdk.api.chat.AmityChatClient
import com.elvivik.socialcloud.sdk.api.core.AmityCoreClient
import com.elvivik.socialcloud.sdk.model.chat.channel.AmityChannel
import com.elvivik.socialcloud.sdk.model.chat.subchannel.AmitySubChannel
import com.syvavia.chatsdk.message.overlapping.more.MoreItem
import com.syvavia.chatsdk.message.overlapping.topics.adapter.TopicItem
import com.syvavia.eko.R
import io.reactivex.rxjava3.core.Completable
import io.reactivex.rxjava3.core.Flowable
import io.reactivex.rxjava3.core.Single
import io.reactivex.rxjava3.disposables.CompositeDisposable
import io.reactivex.rxjava3.schedulers.Schedulers

/**
 * The topics of a channel (its sub-channels besides the main one). From a topic's options sheet
 * [channelId] is the topic's own id, and the edit and delete calls act on that topic.
 */
class ChatRoomTopicsViewModel(private val channelId: String) : ViewModel() {

    private val disposables = CompositeDisposable()
    private var topicDisplayName: MutableLiveData<String>? = null

    /** The channel's topics, headed by the row that adds a topic. */
    fun getTopics(): Flowable<PagingData<TopicItem>> {
        return hasPermission().toFlowable().flatMap { permitted ->
            GetTopicsUseCase().execute(channelId).map { pagingData ->
                pagingData
                    .map { subChannel -> TopicItem(channelId, subChannel, permitted, "ITEM_TYPE") }
                    .insertHeaderItem(item = TopicItem(channelId, null, permitted, "HEADER_TYPE"))
            }
        }
    }

    /** The main discussion: its latest message and the channel's unread state, kept current. */
    fun getGeneralDiscussionData(): Flowable<GeneralDiscussionData> {
        return GetChannelUseCase().execute(channelId)
            .switchMap { channel ->
                channel.latestMessage().isDeleted(false).build().query()
                    .map { message ->
                        GeneralDiscussionData(
                            message = message,
                            isMention = channel.hasDefaultSubChannelUnreadMention(),
                            isUnread = channel.getDefaultSubChannelUnreadCount() > 0,
                            unreadCount = channel.getDefaultSubChannelUnreadCount()
                        )
                    }
            }
    }

    /** Creates a topic with this name in the channel. */
    fun addTopic(displayName: String): Single<AmitySubChannel> {
        return AmityChatClient.newSubChannelRepository().createSubChannel(channelId, displayName)
    }

    fun editTopic(displayName: String): Completable = EditTopicUseCase().execute(channelId, displayName)

    fun deleteTopic(): Completable = DeleteTopicUseCase().execute(channelId)

    /** The topic's current name; empty until it is loaded. */
    fun topicDisplayName(): LiveData<String> {
        topicDisplayName?.let { return it }
        val liveData = MutableLiveData<String>()
        topicDisplayName = liveData
        disposables.add(
            GetTopicUseCase().execute(channelId)
                .subscribeOn(Schedulers.io())
                .subscribe({ liveData.postValue(it.displayName) }, { })
        )
        return liveData
    }

    /**
     * Whether the current user may add, rename and delete topics: the creator of the channel may.
     * For a topic's id, the topic's channel decides.
     */
    fun hasPermission(): Single<Boolean> {
        return GetChannelUseCase().execute(channelId).firstOrError()
            .map(::canEdit)
            .onErrorResumeNext {
                GetTopicUseCase().execute(channelId).firstOrError()
                    .flatMap { topic -> GetChannelUseCase().execute(topic.getChannelId()).firstOrError() }
                    .map(::canEdit)
            }
            .onErrorReturnItem(false)
    }

    /** The rows of a topic's options sheet: rename and delete, for users who may. */
    fun getOptionsItems(hasPermission: Boolean, sheet: TopicOptionsBottomSheet): List<MoreItem> {
        if (!hasPermission) return emptyList()
        return listOf(
            MoreItem(
                icon = R.drawable.ic_settings_more_edit_group,
                title = R.string.chatsdk_topic_edit_topic,
                callback = { sheet.editTopicView() }
            ),
            MoreItem(
                icon = R.drawable.ic_settings_more_leave_this_group,
                title = R.string.general_delete,
                titleColor = R.color.chatkit_red_text_color,
                callback = { sheet.deleteTopicView() }
            )
        )
    }

    private fun canEdit(channel: AmityChannel): Boolean =
        channel.getMetadata()?.get("creatorId")?.asString == AmityCoreClient.getUserId()

    override fun onCleared() {
        disposables.clear()
    }
}
