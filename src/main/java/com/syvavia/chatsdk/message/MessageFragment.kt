/*
 * Shows a chat room's messages as a reversed, paged list with date headers, and wires up the row
 * actions: reply, delete after confirmation, and opening channel settings. onViewCreated builds a
 * MessageViewModel from the room id argument and starts three streams that end when the fragment
 * is destroyed. The first is the paged messages, which also record URL metadata in
 * AmityMessageMeta. The second is the room's latest message, which scrolls to the newest row after
 * the user's own sends. The third is AmityMessageMeta's metadata, which fetches link previews and
 * writes them back. Channel metadata from the view model is passed on to the
 * MetaDataChangeListener.
 */
package com.syvavia.chatsdk.message

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AlertDialog
import androidx.core.view.isVisible
import androidx.lifecycle.Observer
import androidx.lifecycle.lifecycleScope
import androidx.paging.ExperimentalPagingApi
import androidx.paging.LoadState
import androidx.paging.map
import androidx.paging.rxjava2.insertSeparatorsAsync
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import co.elvivik.publicchat.uikit.presentation.base.AmityFragment
import co.elvivik.rxbridge.toRx2
import com.elvivik.socialcloud.sdk.api.core.AmityCoreClient
import com.elvivik.socialcloud.sdk.model.chat.message.AmityMessage
import com.discord.panels.PanelsChildGestureRegionObserver
import com.syvavia.chatroom.LinkPreview
import com.syvavia.chatsdk.AmityMessageMeta
import com.syvavia.chatsdk.channel.intent.ChannelSettingsIntent
import com.syvavia.chatsdk.message.adapter.MessageAdapter
import com.syvavia.chatsdk.message.adapter.MessageDiffUtil
import com.syvavia.chatsdk.message.adapter.MessageItem
import com.syvavia.chatsdk.utils.StringUtils
import com.syvavia.eko.R
import com.syvavia.eko.databinding.FragmentChatsdkMessageBinding
import com.syvavia.presentation.chatroom.view.compose.ComposeViewReplyListener
import com.syvavia.presentation.chatroom.view.compose.MessageViewNavigationListener
import com.syvavia.rxlifecycle.extension.allowInComplete
import com.syvavia.rxlifecycle.extension.manageCompletableDisposables
import com.syvavia.rxlifecycle.extension.manageFlowableSubscriptions
import com.syvavia.rxlifecycle.extension.removeCompletableDisposable
import com.syvavia.rxlifecycle.extension.removeFlowableSubscription
import com.syvavia.thread_.AudioPlayer
import com.google.gson.JsonObject
import com.trello.rxlifecycle3.android.FragmentEvent
import com.trello.rxlifecycle3.kotlin.bindUntilEvent
import io.reactivex.BackpressureStrategy
import io.reactivex.Flowable
import io.reactivex.Maybe
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import io.reactivex.subjects.PublishSubject
import java.util.Objects
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import org.json.JSONObject

private const val CHAT_ROOM_ID_KEY = "CHAT_ROOM_ID_KEY"

/**
 * Instances come from Builder, which stores the chat room id in arguments under
 * "CHAT_ROOM_ID_KEY"; onViewCreated reads it back from that same key.
 */
class MessageFragment : AmityFragment<FragmentChatsdkMessageBinding>() {

    /**
     * Both listeners are optional; when no navigation listener is set, the fragment opens channel
     * settings itself.
     */
    private var messageViewNavigationListener: MessageViewNavigationListener? = null
    private var replyMessageListener: ComposeViewReplyListener? = null
    private lateinit var adapter: MessageAdapter
    /**
     * lateinit: setMetaDataChangeListener must be called before the metadata LiveData delivers a
     * value, or metaDataObserver throws UninitializedPropertyAccessException.
     */
    private lateinit var metaDataChangeListener: MetaDataChangeListener
    /**
     * Registered against the view lifecycle in onViewCreated, so it forwards each channel metadata
     * value only while the view exists.
     */
    val metaDataObserver = Observer<JsonObject> {
        metaDataChangeListener.onMetaDataChange(it)
    }

    fun setOnReplyMessageListener(listener: ComposeViewReplyListener) {
        replyMessageListener = listener
    }

    fun setOnMessageNavigationListener(listener: MessageViewNavigationListener) {
        messageViewNavigationListener = listener
    }

    override fun generateViewBinding(
        inflater: LayoutInflater,
        container: ViewGroup?
    ): FragmentChatsdkMessageBinding = FragmentChatsdkMessageBinding.inflate(inflater, container, false)

    /**
     * The opt-in is needed because MessageViewModel.getMessages carries this annotation.
     */
    @ExperimentalPagingApi
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Panels integration - register the message list as a child gesture region
        PanelsChildGestureRegionObserver.Provider.get().register(viewBinding.fragmentMessageRecyclerView)

        // If there is no room id argument, nothing is set up: the adapter stays uninitialised and
        // no stream starts.
        arguments?.getString("CHAT_ROOM_ID_KEY")?.let { chatRoomId ->
            val viewModel = MessageViewModel(chatRoomId)
            viewModel.metadata.observe(viewLifecycleOwner, metaDataObserver)
            // The lambdas after the diff callback handle, in order: reply (then close the swiped
            // row), delete by id after a confirmation dialog, a no-op, and opening channel
            // settings for an id.
            adapter = MessageAdapter(
                MessageDiffUtil(),
                { message, swipeLayout ->
                    replyMessageListener?.onReplyMessage(message)
                    if (swipeLayout != null) {
                        // The swiped row is closed after a 50 ms delay in the fragment's
                        // lifecycleScope, so the close is cancelled if the fragment is destroyed
                        // first.
                        lifecycleScope.launch {
                            delay(50)
                            swipeLayout.close()
                        }
                    }
                },
                { messageId ->
                    AlertDialog.Builder(requireContext())
                        .setTitle(R.string.chatkit_dialog_delete_message_title)
                        .setMessage(R.string.chatkit_dialog_delete_message_message)
                        .setPositiveButton(R.string.chatkit_dialog_delete_message_positive_button) { _, _ ->
                            //deleting message
                            viewModel.deleteMessage(messageId)
                                .toRx2()
                                .subscribeOn(Schedulers.io())
                                .observeOn(AndroidSchedulers.mainThread())
                                .bindUntilEvent(this, FragmentEvent.DESTROY)
                                .doOnSubscribe { manageCompletableDisposables(it, null) }
                                .doOnDispose { removeCompletableDisposable(null) }
                                .doOnTerminate { removeCompletableDisposable(null) }
                                .allowInComplete()
                                .doOnComplete {
                                    // After a successful delete, the channel metadata is updated
                                    // to mark the latest message preview as deleted. This happens
                                    // only if the last message recorded by setLastMessage was sent
                                    // by the current user; the check looks at the creator, not at
                                    // the deleted id.
                                    val latestMessageData = viewModel.lastMessage.value
                                    if (latestMessageData?.getCreatorId() == AmityCoreClient.getUserId())
                                        viewModel.updateMeta()
                                            .toRx2()
                                            .subscribeOn(Schedulers.io())
                                            .observeOn(AndroidSchedulers.mainThread())
                                            .doOnComplete { println("mybringback---> META Updated") }
                                            .onErrorComplete {
                                                println("mybringback---> META error $it ")
                                                true
                                            }
                                            .bindUntilEvent(this, FragmentEvent.DESTROY)
                                            .doOnSubscribe { manageCompletableDisposables(it, null) }
                                            .doOnDispose { removeCompletableDisposable(null) }
                                            .doOnTerminate { removeCompletableDisposable(null) }
                                            .allowInComplete()
                                            .subscribe()
                                }
                                .subscribeOn(Schedulers.io())
                                .subscribe({}, {})
                        }
                        .setNegativeButton(android.R.string.cancel, null)
                        .show()
                },
                { },
                {
                    // A null id is ignored. A set navigation listener handles the id; only when
                    // that listener is null does the fragment start channel settings itself.
                    it?.let {
                        messageViewNavigationListener?.openChannelSetting(it)
                            ?: run {
                                startActivity(
                                    ChannelSettingsIntent.builder(view.context, it).build()
                                )
                            }
                    }
                }
            )
            val linearlayoutManager = LinearLayoutManager(requireContext())
            // With reverseLayout, position 0 is drawn at the bottom and higher positions stack
            // upward.
            linearlayoutManager.reverseLayout = true
            viewBinding.fragmentMessageRecyclerView.layoutManager = linearlayoutManager
            viewBinding.fragmentMessageRecyclerView.adapter = adapter
            // Hidden at the start; from then on the load state listener below decides its
            // visibility.
            viewBinding.fragmentMessageEmptyView.root.visibility = View.GONE

            adapter.addLoadStateListener { loadState ->
                val isAdapterEmpty = adapter.itemCount == 0
                // The spinner shows only while the source refresh is loading into a list that has
                // no items yet, so later refreshes keep the current rows visible.
                viewBinding.fragmentMessageLoading.isVisible =
                    loadState.source.refresh is LoadState.Loading
                            && isAdapterEmpty
                viewBinding.fragmentMessageEmptyView.root.visibility = View.GONE
                // For example, refresh NotLoading, append NotLoading with endOfPaginationReached,
                // and zero items give true; while append is still Loading, or once any item
                // exists, it is false.
                val isEmpty = loadState.source.append is LoadState.NotLoading
                        && loadState.source.append.endOfPaginationReached
                        && isAdapterEmpty
                        && loadState.source.refresh is LoadState.NotLoading
                viewBinding.fragmentMessageEmptyView.root.isVisible = isEmpty
                // The list and the empty view are exclusive: the list is hidden exactly when
                // isEmpty is true.
                viewBinding.fragmentMessageRecyclerView.isVisible = isEmpty.not()

                val errorState = loadState.source.append as? LoadState.Error
                    ?: loadState.source.prepend as? LoadState.Error
                    ?: loadState.source.refresh as? LoadState.Error
                    ?: loadState.append as? LoadState.Error
                    ?: loadState.prepend as? LoadState.Error
                    ?: loadState.refresh as? LoadState.Error
                errorState?.let {
                    it.error.toString()
                }
            }

            viewModel.getMessages()
                .toRx2()
                .map { pagingData ->
                    pagingData.map {
                        // Side effect for each text message during mapping. If its metadata has no
                        // urls key, URLs are pulled from the text and, if there are any, stored in
                        // AmityMessageMeta under "urls". Otherwise the message's own metadata is
                        // stored. Non-text messages are only wrapped.
                        if (it.getDataType() == AmityMessage.DataType.TEXT) {
                            if (it.getMetadata()?.get("urls") == null) {
                                val text = (it.getData() as AmityMessage.Data.TEXT).getText()
                                val list = StringUtils.extractUrls(text)
                                val jsonUrls = JsonObject()
                                if (list.isNotEmpty()) {
                                    jsonUrls.add("urls", StringUtils.urls(list))
                                    // The Gson object is turned into an org.json JSONObject by
                                    // parsing its JSON text.
                                    AmityMessageMeta.createOrUpdate(it.getMessageId(), JSONObject(jsonUrls.toString()))
                                }
                            } else {
                                it.getMetadata()?.let { json ->
                                    AmityMessageMeta.createOrUpdate(it.getMessageId(), JSONObject(json.toString()))
                                }
                            }
                        }
                        MessageItem.Item(it)
                    }.insertSeparatorsAsync { after, before ->
                        when {
                            // The first parameter is the item at the lower position. For example,
                            // rows 0 and 1 created on days 41 and 40 of the same year get a header
                            // carrying row 0's date between them. The year check separates equal
                            // days of different years.
                            after != null && before != null &&
                                    (after.message.getCreatedAt().dayOfYear != before.message.getCreatedAt().dayOfYear
                                            || (after.message.getCreatedAt().year != before.message.getCreatedAt().year)) -> Maybe.just<MessageItem>(
                                MessageItem.Header(after.message.getCreatedAt())
                            )

                            // At the end of the list (no following item), the last item's own date
                            // gives the final header; no header is added before the first item.
                            after != null && before == null -> Maybe.just<MessageItem>(
                                MessageItem.Header(after.message.getCreatedAt())
                            )

                            else -> Maybe.empty<MessageItem>()
                        }
                    }
                }
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnNext {
                    // Each new PagingData replaces the previous one in the adapter, tied to the
                    // fragment's lifecycle rather than the view's.
                    adapter.submitData(lifecycle, it)
                }
                .bindUntilEvent(this, FragmentEvent.DESTROY)
                .doOnSubscribe { manageFlowableSubscriptions(it, null) }
                .doOnCancel { removeFlowableSubscription(null) }
                .doOnTerminate { removeFlowableSubscription(null) }
                .subscribe()

            // Reassigned inside switchMap for each of the user's own messages; the subscribe,
            // complete and cancel hooks read whatever it holds when they run.
            var latestMessageObserver: RecyclerView.AdapterDataObserver? = null
            viewModel.getLatestMessage()
                .toRx2()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .distinct {
                    // distinct calls its key selector for every incoming message, so repeats are
                    // still recorded as the last message. Only the first appearance of each id
                    // passes on, and every seen id is kept for the life of the subscription.
                    viewModel.setLastMessage(it)
                    it.getMessageId()
                }
                .filter { it.getCreatorId() == AmityCoreClient.getUserId() }
                .switchMap {
                    // Own text messages that already carry urls metadata store it in
                    // AmityMessageMeta, which feeds the link preview stream below.
                    if (it.getDataType() == AmityMessage.DataType.TEXT) {
                        if (it.getMetadata()?.has("urls") == true) {
                            it.getMetadata()?.let { json ->
                                AmityMessageMeta.createOrUpdate(it.getMessageId(), JSONObject(json.toString()))
                            }
                        }
                    }
                    // Each own message waits up to 1 s for the adapter to insert rows. Every
                    // insert emits 0, the newest row, drawn at the bottom by reverseLayout. If no
                    // insert comes within 1 s, the timeout falls back to an empty Flowable and
                    // completes.
                    val publisher = PublishSubject.create<Int>()
                    // Emits position 0 once the new message has been inserted into the list
                    latestMessageObserver = object : RecyclerView.AdapterDataObserver() {
                        override fun onItemRangeInserted(positionStart: Int, itemCount: Int) {
                            publisher.onNext(0)
                        }
                    }
                    publisher.toFlowable(BackpressureStrategy.BUFFER)
                        .timeout(1, TimeUnit.SECONDS, Flowable.empty())
                        .doOnSubscribe {
                            latestMessageObserver?.let {
                                // The observer is registered only when switchMap subscribes to
                                // this inner stream, and it is removed on completion or when a
                                // newer message switches it away.
                                adapter.registerAdapterDataObserver(it)
                            }
                        }
                        .doOnComplete {
                            latestMessageObserver?.let {
                                adapter.unregisterAdapterDataObserver(it)
                            }
                        }
                        .doOnCancel {
                            latestMessageObserver?.let {
                                adapter.unregisterAdapterDataObserver(it)
                            }
                        }
                }
                .doOnNext {
                    // Runs once per insert within the window, so several inserts give several
                    // scrolls to position 0.
                    viewBinding.fragmentMessageRecyclerView.scrollToPosition(
                        it
                    )
                }
                .bindUntilEvent(this, FragmentEvent.DESTROY)
                .doOnSubscribe { manageFlowableSubscriptions(it, null) }
                .doOnCancel { removeFlowableSubscription(null) }
                .doOnTerminate { removeFlowableSubscription(null) }
                .subscribe()

            // distinctUntilChanged drops an emission equal to the one before. Only entries with
            // both an id and urls are split into their url entries, and only those with a
            // non-empty url and showPreview true get a preview fetch.
            AmityMessageMeta.messageMetadata
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .distinctUntilChanged()
                .filter {
                    it.urls.isNotEmpty() && it.id.isNotEmpty()
                }
                .flatMapIterable {
                    // distinct relies on the entries' equals, so duplicate entries within one
                    // emission are fetched once.
                    it.urls.distinct()
                }
                .filter { it.url?.isNotEmpty() == true && it.showPreview == true }
                .flatMap { meta ->
                    LinkPreview.Builder()
                        .from(meta.url ?: "")
                        .toFlowable()
                        .throttleLatest(1000, TimeUnit.MILLISECONDS)
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .flatMapCompletable {
                            // Writes the fetched title, description, full url and image back for
                            // that entry. Because onErrorComplete comes after flatMapCompletable,
                            // a failed fetch or write ends only that inner stream, not the outer
                            // one.
                            AmityMessageMeta.updateLinkPreview(
                                meta,
                                it.title,
                                it.description,
                                it.fullUrl,
                                it.image
                            )
                        }.onErrorComplete().toFlowable<Unit>()

                }
                .bindUntilEvent(this, FragmentEvent.DESTROY)
                .doOnSubscribe { manageFlowableSubscriptions(it, null) }
                .doOnCancel { removeFlowableSubscription(null) }
                .doOnTerminate { removeFlowableSubscription(null) }
                .subscribe()
        }
    }

    /**
     * Looks up the message id in the adapter's collection map and scrolls to that position; an
     * unknown id does nothing. If the list has no adapter, requireNonNull throws
     * NullPointerException.
     */
    private fun scrollToParentMessage(messageId: String) {
        val messageIndex =
            (Objects.requireNonNull(
                viewBinding.fragmentMessageRecyclerView.adapter,
                "null cannot be cast to non-null type com.syvavia.chatsdk.message.adapter.MessageAdapter"
            ) as MessageAdapter).collection[messageId]

        if (messageIndex != null) {
            viewBinding.fragmentMessageRecyclerView.scrollToPosition(messageIndex)
        }
    }

    fun setMetaDataChangeListener(metaDataChangeListener: MetaDataChangeListener) {
        this.metaDataChangeListener = metaDataChangeListener
    }

    /**
     * Whenever the fragment stops while the shared AudioPlayer has an activeMid, playback is
     * stopped.
     */
    override fun onStop() {
        super.onStop()
        val audioPlayer = AudioPlayer.getInstance(context)
        if (audioPlayer.activeMid != null) {
            audioPlayer.stop()
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Panels integration - unregister the gesture region registered in onViewCreated
        PanelsChildGestureRegionObserver.Provider.get().unregister(viewBinding.fragmentMessageRecyclerView)
    }

    companion object {
        fun builder(chatRoomId: String): Builder {
            return Builder(chatRoomId)
        }
    }

    class Builder(
        private val chatRoomId: String,
    ) {
        fun build(): MessageFragment {
            val messageFragment = MessageFragment()
            messageFragment.arguments = Bundle().apply {
                putString("CHAT_ROOM_ID_KEY", chatRoomId)
            }
            return messageFragment
        }
    }
}
