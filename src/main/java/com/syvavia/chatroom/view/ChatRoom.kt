package com.syvavia.chatroom.view

import android.app.Activity
import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout

import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.syvavia.App.RealmLogger
import com.syvavia.Models.MessageDB
import com.syvavia.Models.MessageType
import com.syvavia.Stream.RxEkoStream
import com.syvavia.Stream.requests.ThreadRequestAction
import com.syvavia.chatroom.model.usecase.MessageQueryLatestLegacyUC
import com.syvavia.chatroom.model.usecase.MessageQueryLegacyUC
import com.syvavia.data.preferences.EkoSharedPreferencesSingleWrapper
import com.syvavia.eko.R
import com.syvavia.eko.databinding.ViewChatRoomBinding
import com.syvavia.rx.ErrorConsumer
import com.syvavia.thread_.dialog.MessageActionDialogFragment
import com.syvavia.thread_.model.MessageActionListener
import com.syvavia.thread_.model.MessageForwardingListener
import com.syvavia.thread_.model.ReplyToListener
import com.syvavia.thread_.renderer.ReceivedAudioRenderer
import com.syvavia.thread_.renderer.ReceivedImageRenderer
import com.syvavia.thread_.renderer.ReceivedTextRenderer
import com.syvavia.thread_.renderer.ReceivedUnknownRenderer
import com.syvavia.thread_.renderer.RecognitionRender
import com.syvavia.thread_.renderer.SentAudioRenderer
import com.syvavia.thread_.renderer.SentImageRenderer
import com.syvavia.thread_.renderer.SentTextRenderer
import com.syvavia.thread_.renderer.SentUnknownRenderer
import com.syvavia.thread_.renderer.bot.BotMessage
import com.syvavia.thread_.renderer.common.ChatRoomMessage
import com.syvavia.thread_.renderer.common.ChatRoomMessageRenderer
import com.syvavia.thread_.renderer.common.MessageListener
import com.syvavia.thread_.renderer.common.MessageRenderer
import com.syvavia.thread_.view.AudioVisualizer

import io.realm.Realm
import io.realm.Sort
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers

/**
 * The messages of a topic (thread) in the legacy chat room, oldest at the top, kept up to date
 * from the local store; scrolling to the top fetches older ones. A long press on a message offers to reply to it, copy it or forward it;
 * forwarding mode puts checkboxes on the messages and a "Forward" button above them. Also holds
 * the voice visualizer shown while recording.
 */
open class ChatRoom @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    private val binding = ViewChatRoomBinding.inflate(LayoutInflater.from(context), this, true)
    private val adapter = MessagesAdapter()
    private var realm: Realm? = null
    private var results: Disposable? = null
    private var groupId: String? = null
    private var threadId: String? = null
    private var activity: Activity? = null
    private var replyToListener: ReplyToListener? = null
    private var forwardingListener: MessageForwardingListener? = null
    private var forwarding = false
    private var olderBefore = 0L
    private val selectedIds = linkedSetOf<String>()

    /** True when the room shows the comments tab of its screen (set by comment screens). */
    @JvmField
    var isCommentTab: Boolean = false

    /** Where taps on messages and bot actions go; by default they are handled here. */
    var messageActionListener: MessageActionListener =
        ChatRoomMessageActionHandler(context, { groupId }, { threadId })

    /** The voice level bars shown while a voice message is recorded. */
    val visualizer: AudioVisualizer
        get() = binding.viewChatRoomVoiceVisualizer

    init {
        binding.viewChatRoomRecyclerView.layoutManager = LinearLayoutManager(context).apply { stackFromEnd = true }
        binding.viewChatRoomRecyclerView.adapter = adapter
        binding.viewChatRoomForwardButton.visibility = View.GONE
        binding.viewChatRoomForwardButton.setOnClickListener {
            if (selectedIds.isNotEmpty()) forwardingListener?.forward(selectedIds.toList())
        }
        binding.viewChatRoomScrollDownButton.hide()
        binding.viewChatRoomScrollDownButton.setOnClickListener { scrollToBottom() }
        binding.viewChatRoomRecyclerView.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                if (isAtBottom()) binding.viewChatRoomScrollDownButton.hide() else binding.viewChatRoomScrollDownButton.show()
                if (!recyclerView.canScrollVertically(-1)) loadOlder()
            }
        })
    }

    /** The activity the room lives in (messages open other screens from it). */
    fun setActivity(activity: Activity?) {
        this.activity = activity
    }

    fun setReplyToListener(listener: ReplyToListener?) {
        replyToListener = listener
    }

    fun setMessageForwardingListener(listener: MessageForwardingListener?) {
        forwardingListener = listener
    }

    /**
     * Shows the messages of topic [threadId] of chat [groupId], following the local store until
     * the view is detached. The topic's [latest] messages are fetched from the server into that
     * store once per topic opened.
     */
    @JvmOverloads
    open fun subscribe(groupId: String?, threadId: String?, latest: Long = LATEST_MESSAGES) {
        this.groupId = groupId
        if (threadId == this.threadId && results != null) return
        this.threadId = threadId
        stopFollowing()
        threadId ?: return
        val realm = RealmLogger.getInstance().also { this.realm = it }
        results = realm.where(MessageDB::class.java)
            .equalTo("tid", threadId)
            .equalTo("deleted", false)
            .sort("created", Sort.ASCENDING)
            .findAllAsync()
            .asFlowable()
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ messages ->
                val wasAtBottom = isAtBottom()
                adapter.messages = messages
                binding.emptyMeesageView.visibility = if (messages.isEmpty()) View.VISIBLE else View.GONE
                if (wasAtBottom) scrollToBottom()
            }, ErrorConsumer())
        MessageQueryLatestLegacyUC().execute(threadId, latest)
    }

    /** Tells the server the user has read topic [threadId] up to now. */
    open fun markAsRead(threadId: String?) {
        threadId ?: return
        RxEkoStream.send(ThreadRequestAction.MARK_READ, threadId)
            .subscribeOn(Schedulers.io())
            .subscribe({}, ErrorConsumer())
    }

    /** The screen came back with topic [threadId]: it is marked read. */
    fun onOwnerResumed(threadId: String?) {
        markAsRead(threadId ?: this.threadId)
    }

    /** The screen went away: any recording display stops. */
    fun onOwnerPaused() {
        visualizer.cancel()
    }

    /** Leaves forwarding mode: checkboxes and the forward button go. */
    fun hideMessageForwarding() {
        if (!forwarding) return
        forwarding = false
        selectedIds.clear()
        binding.viewChatRoomForwardButton.visibility = View.GONE
        adapter.notifyDataSetChanged()
    }

    private fun startForwarding(message: MessageDB) {
        forwarding = true
        selectedIds.clear()
        selectedIds.add(message._id)
        updateForwardButton()
        adapter.notifyDataSetChanged()
        forwardingListener?.startMessageForwarding()
    }

    private fun toggleForwarded(message: MessageDB, position: Int) {
        if (!selectedIds.remove(message._id)) selectedIds.add(message._id)
        updateForwardButton()
        adapter.notifyItemChanged(position)
        if (selectedIds.isEmpty()) {
            hideMessageForwarding()
            forwardingListener?.stopMessageForwarding()
        }
    }

    private fun updateForwardButton() {
        binding.viewChatRoomForwardButton.visibility = View.VISIBLE
        binding.viewChatRoomForwardButton.text =
            "${context.getString(R.string.general_forward)} (${selectedIds.size})"
    }

    private fun onMessageLongPressed(message: MessageDB, renderer: Any) {
        if (forwarding) return
        if (renderer is MessageListener && !renderer.isSelectableOnLongPress(message)) return
        val fragmentManager = (context as? FragmentActivity)?.supportFragmentManager ?: return
        val actions = MessageActionDialogFragment.builder().addReply()
        if (MessageType.fromApiString(message.type) == MessageType.TEXT) actions.addCopy()
        if (forwardingListener != null) actions.addForward()
        actions.build().show(fragmentManager).result().subscribe { action ->
            when (action) {
                MessageActionDialogFragment.Action.REPLY -> replyToListener?.onReplyToRequested(message)
                MessageActionDialogFragment.Action.COPY -> copy(message.data.orEmpty())
                MessageActionDialogFragment.Action.FORWARD -> startForwarding(message)
                else -> Unit
            }
        }
    }

    private fun copy(text: String) {
        val clipboard = context.getSystemService(Context.CLIPBOARD_SERVICE) as? ClipboardManager ?: return
        clipboard.setPrimaryClip(ClipData.newPlainText("message", text))
    }

    /** At the top: a page of the topic's messages before the oldest one shown is fetched (once per oldest message). */
    private fun loadOlder() {
        val tid = threadId ?: return
        val oldest = adapter.messages.map { it.threadSegment }.filter { it > 0 }.minOrNull() ?: return
        if (oldest == olderBefore) return
        olderBefore = oldest
        MessageQueryLegacyUC().execute(tid, oldest, "before", LATEST_MESSAGES)
    }

    private fun isAtBottom(): Boolean = !binding.viewChatRoomRecyclerView.canScrollVertically(1)

    private fun scrollToBottom() {
        val count = adapter.itemCount
        if (count > 0) binding.viewChatRoomRecyclerView.scrollToPosition(count - 1)
    }

    private fun stopFollowing() {
        results?.dispose()
        results = null
        olderBefore = 0L
        realm?.close()
        realm = null
        adapter.messages = emptyList()
    }

    override fun onDetachedFromWindow() {
        stopFollowing()
        threadId = null
        super.onDetachedFromWindow()
    }

    /** Which renderer draws [message]: by kind, and on the right when the user sent it. */
    private fun rendererClass(message: MessageDB): Class<out ChatRoomMessageRenderer> {
        val mine = message.uid != null && message.uid == EkoSharedPreferencesSingleWrapper.myUserId()
        return when (MessageType.fromApiString(message.type)) {
            MessageType.TEXT -> if (mine) SentTextRenderer::class.java else ReceivedTextRenderer::class.java
            MessageType.IMAGE, MessageType.STICKER, MessageType.VIDEO ->
                if (mine) SentImageRenderer::class.java else ReceivedImageRenderer::class.java
            MessageType.AUDIO -> if (mine) SentAudioRenderer::class.java else ReceivedAudioRenderer::class.java
            MessageType.RECOGNITION -> RecognitionRender::class.java
            MessageType.BOT -> BotMessage.toBotMessage(message).let { if (mine) it.forwardedRenderer else it.renderer }
            else -> if (mine) SentUnknownRenderer::class.java else ReceivedUnknownRenderer::class.java
        }
    }

    private class Holder(val renderer: ChatRoomMessageRenderer) : RecyclerView.ViewHolder(renderer.rootView)

    private inner class MessagesAdapter : RecyclerView.Adapter<Holder>() {

        private val viewTypes = mutableListOf<Class<out ChatRoomMessageRenderer>>()

        var messages: List<MessageDB> = emptyList()
            set(value) {
                field = value
                notifyDataSetChanged()
            }

        override fun getItemCount(): Int = messages.size

        override fun getItemViewType(position: Int): Int {
            val type = rendererClass(messages[position])
            val index = viewTypes.indexOf(type)
            return if (index >= 0) index else viewTypes.size.also { viewTypes.add(type) }
        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): Holder {
            val renderer = viewTypes[viewType].newInstance()
            renderer.onCreate(null, LayoutInflater.from(parent.context), parent)
            return Holder(renderer)
        }

        override fun onBindViewHolder(holder: Holder, position: Int) {
            val message = messages[position]
            val renderer = holder.renderer
            renderer.onRecycle(ChatRoomMessage(message))
            if (renderer is MessageRenderer) {
                renderer.setPreviousContent(messages.getOrNull(position - 1))
                renderer.setMessageListener(messageActionListener)
                renderer.setForwardable(forwarding)
                renderer.setDefaultChecked(message._id in selectedIds)
            }
            renderer.render()
            holder.itemView.setOnLongClickListener {
                onMessageLongPressed(message, renderer)
                true
            }
            holder.itemView.setOnClickListener {
                if (forwarding) toggleForwarded(message, holder.bindingAdapterPosition)
            }
        }
    }

    private companion object {
        /** How many of a topic's messages are fetched at once (the latest, or older ones): the legacy page size (QueryThreadLegacyUC.PAGE_SIZE, the chat list's pages). */
        const val LATEST_MESSAGES = 15L
    }
}
