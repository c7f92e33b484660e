package com.syvavia.presentation.chatroom.view.compose

import android.content.Context
import android.text.Editable
import android.text.TextWatcher
import android.util.AttributeSet
import android.util.TypedValue
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.TextView

import androidx.recyclerview.widget.ConcatAdapter
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.linkedin.android.spyglass.mentions.Mentionable
import com.syvavia.presentation.chatroom.view.compose.mention.ComposeViewMentionsWordTokenizer
import com.linkedin.android.spyglass.suggestions.SuggestionsResult
import com.syvavia.Models.GroupDB
import com.syvavia.Models.GroupType
import com.syvavia.chatroom.view.AudioUploadListener
import com.syvavia.contacts.model.Contact
import com.syvavia.data.messagedraft.MessageDraft
import com.syvavia.eko.databinding.ViewComposeBinding
import com.syvavia.feature.authorized.avatar.view.AvatarView
import com.syvavia.feature.authorized.sticker.StickerRecyclerAdapter
import com.syvavia.model.StickerDB
import com.syvavia.presentation.chatroom.view.compose.mention.ComposeViewGeneralMentionsAdapter
import com.syvavia.thread_.model.ReplyToListener
import com.syvavia.thread_.view.ReplyToView
import com.syvavia.util.Stickers

/**
 * The compose bar of the legacy chat room and of comments: the message field (with @mentions and
 * their suggestion list), the reply banner, the tool icons (camera, gallery, video, file,
 * sticker, mention, more) and, in audio mode, the hold-to-record button in place of the field.
 * What the user does is reported to the [ComposeViewListener] set with [setListener].
 */
class ComposeView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    private val binding = ViewComposeBinding.inflate(LayoutInflater.from(context), this, true)
    private var listener: ComposeViewListener? = null
    private var stickerIconActive = false
    private var mentionsLargeGroup = false

    /** The message field. */
    val messageEditText: ComposeViewEditText
        get() = binding.messageEditText

    /** The banner of the message being replied to. */
    val replyToView: ReplyToView
        get() = binding.replyToView

    /** The typed text (mentions as their display names), without surrounding blanks. */
    val composeText: String
        get() = binding.messageEditText.composeText.trim()

    /** True while the bar records voice messages instead of showing the message field. */
    var isAudioState: Boolean = false
        private set

    init {
        binding.mentionSuggestions.layoutManager = LinearLayoutManager(context)
        binding.messageEditText.setTokenizer(ComposeViewMentionsWordTokenizer().create())
        binding.mentionSuggestions.visibility = View.GONE
        binding.stickerView.visibility = View.GONE
        binding.record.visibility = View.GONE
        hookIcons()
        binding.messageEditText.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}

            override fun afterTextChanged(s: Editable?) {
                onTextChanged()
            }
        })
        binding.record.audioUploadListener = object : AudioUploadListener {
            override fun uploadAudio(path: String) {
                listener?.onAudioMessageSend(path)
            }
        }
        binding.stickerView.setListener(object : StickerRecyclerAdapter.OnStickerClickListener {
            override fun onStickerClick(packageId: String, sticker: StickerDB) {
                listener?.onStickerMessageSend(Stickers.reference(packageId, sticker))
            }

            override fun onStickerLongPress(packageId: String, sticker: StickerDB) {}

            override fun onStickerRelease(packageId: String?, sticker: StickerDB) {}
        })
        enableButtons(false)
    }

    private fun hookIcons() = with(binding) {
        cameraIcon.setOnClickListener { listener?.onComposeViewCameraClicked(it) }
        imageIcon.setOnClickListener { listener?.onComposeViewImageClicked(it) }
        videoIcon.setOnClickListener { listener?.onComposeViewVideoClicked(it) }
        recorderIcon.setOnClickListener { listener?.onComposeViewRecordClicked(it) }
        toggleIcon.setOnClickListener { listener?.onComposeViewToggleClicked(it) }
        fileIcon.setOnClickListener { listener?.onComposeViewFileClicked() }
        moreIcon.setOnClickListener { listener?.onComposeViewMoreClicked() }
        mentionIcon.setOnClickListener { listener?.onComposeViewMentionClicked() }
        stickerIcon.setOnClickListener {
            val show = !stickerIconActive
            setStickerIconActive(show)
            listener?.showStickerPopup(show)
            if (show) listener?.onComposeViewStickerClicked()
        }
    }

    /** Receives what the user does in the bar (null: nobody). */
    fun setListener(listener: ComposeViewListener?) {
        this.listener = listener
        binding.record.recordingListener = listener
        onTextChanged()
    }

    /** Told when the user closes the reply banner. */
    fun setReplyToListener(listener: ReplyToListener?) {
        binding.replyToView.setListener(listener)
    }

    /** True when there is text to send. */
    fun hasMessage(): Boolean = composeText.isNotEmpty()

    /** After a send: the field is emptied and the reply banner closed. */
    fun setMessageSentState() {
        binding.messageEditText.setText("")
        hideMentions()
        if (binding.replyToView.visibility == View.VISIBLE) binding.replyToView.onCloseRequested()
    }

    /** Empties the field and closes the sticker panel and the suggestions. */
    fun clearSelected() {
        binding.messageEditText.deselectAllSpans()
        binding.messageEditText.setText("")
        hideMentions()
        showStickerPopup(false)
    }

    /** Switches between the message field and the voice recorder. */
    fun toggleAudioState() {
        setAudioState(!isAudioState)
    }

    private fun setAudioState(audio: Boolean) {
        isAudioState = audio
        binding.record.visibility = if (audio) View.VISIBLE else View.GONE
        binding.messageEditText.visibility = if (audio) View.GONE else View.VISIBLE
        binding.toggleIcon.isSelected = audio
        if (audio) hideMentions()
        onTextChanged()
    }

    /** The mode toggle is disabled while a recording runs. */
    fun setToggleIconEnabled(enabled: Boolean) {
        binding.toggleIcon.isEnabled = enabled
        binding.toggleIcon.alpha = if (enabled) 1f else DISABLED_ALPHA
    }

    /** The tool icons work only once the chat is loaded. */
    fun enableButtons(enable: Boolean) = with(binding) {
        listOf(cameraIcon, imageIcon, videoIcon, recorderIcon, fileIcon, moreIcon, mentionIcon, stickerIcon, toggleIcon)
            .forEach {
                it.isEnabled = enable
                it.alpha = if (enable) 1f else DISABLED_ALPHA
            }
    }

    /**
     * Fits the bar to [group]: the mention icon only where there are others to mention (three
     * members or more), the file and more tools not in announcement-like chats.
     */
    fun initGroupSpecificProps(group: GroupDB?) {
        group ?: return
        val type = GroupType.fromApiString(group.type)
        binding.mentionIcon.visibility = if (group.userCount >= MIN_MEMBERS_FOR_MENTIONS) View.VISIBLE else View.GONE
        val announcement = type == GroupType.ANNOUNCEMENT || type == GroupType.PUBLIC_ANNOUNCEMENT
        binding.moreIcon.visibility = if (announcement) View.GONE else View.VISIBLE
        binding.fileIcon.visibility = if (announcement) View.GONE else View.VISIBLE
    }

    /** Restores the unsent message of a topic: its text and its audio mode. */
    fun setupDraft(draft: MessageDraft) {
        if (draft.message.isNotEmpty() && binding.messageEditText.text.isNullOrEmpty()) {
            binding.messageEditText.setText(draft.message)
            binding.messageEditText.setSelection(binding.messageEditText.length())
        }
        if (draft.audio != isAudioState) setAudioState(draft.audio)
    }

    /** The sticker icon shows whether the sticker panel is open. */
    fun setStickerIconActive(active: Boolean) {
        stickerIconActive = active
        binding.stickerIcon.isSelected = active
    }

    /** Opens or closes the sticker panel below the bar. */
    fun showStickerPopup(show: Boolean) {
        setStickerIconActive(show)
        binding.stickerView.visibility = if (show) View.VISIBLE else View.GONE
    }

    /**
     * Shows the mention suggestions: the general ones (e.g. "@all", refused in large chats) then
     * the people of [result].
     */
    fun showMentions(isLargeGroup: Boolean, general: SuggestionsResult?, result: SuggestionsResult) {
        mentionsLargeGroup = isLargeGroup
        val generalAdapter = ComposeViewGeneralMentionsAdapter(
            general,
            ComposeViewGeneralMentionsAdapter.OnItemClickListener { onGeneralMentionPicked(it) }
        )
        val people = result.suggestions.orEmpty().filterIsInstance<Mentionable>()
        binding.mentionSuggestions.adapter = ConcatAdapter(generalAdapter, PeopleAdapter(people) { insertMention(it) })
        binding.mentionSuggestions.visibility = View.VISIBLE
    }

    fun hideMentions() {
        binding.mentionSuggestions.visibility = View.GONE
        binding.mentionSuggestions.adapter = null
    }

    private fun onGeneralMentionPicked(mention: Mentionable) {
        if (mentionsLargeGroup) {
            hideMentions()
            listener?.onMentionAllError(this)
        } else {
            insertMention(mention)
        }
    }

    private fun insertMention(mention: Mentionable) {
        val distinct = binding.messageEditText.mentionsText.mentionSpans.map { it.displayString }.toSet()
        if (distinct.size >= MAX_MENTIONS) {
            listener?.onMentionTagError(this)
        } else {
            binding.messageEditText.insertMention(mention)
        }
        hideMentions()
        binding.messageEditText.requestFocus()
    }

    private fun onTextChanged() {
        val text = if (isAudioState) "" else composeText
        listener?.onComposeViewTextChanged(text)
        listener?.onSendButtonVisibilityChanged(if (isAudioState) View.GONE else View.VISIBLE)
        listener?.onSendButtonActive(text.isEmpty())
    }

    /** The people rows of the suggestion list: avatar and name. */
    private class PeopleAdapter(
        private val people: List<Mentionable>,
        private val onPick: (Mentionable) -> Unit
    ) : RecyclerView.Adapter<PeopleAdapter.Holder>() {

        class Holder(itemView: View, val avatar: AvatarView, val name: TextView) : RecyclerView.ViewHolder(itemView)

        override fun getItemCount(): Int = people.size

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): Holder {
            val context = parent.context
            fun dp(value: Float) = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, context.resources.displayMetrics).toInt()
            val avatar = AvatarView(context).apply {
                layoutParams = LinearLayout.LayoutParams(dp(40f), dp(40f)).apply { marginEnd = dp(12f) }
            }
            val name = TextView(context).apply { setTextSize(TypedValue.COMPLEX_UNIT_SP, 15f) }
            val row = LinearLayout(context).apply {
                orientation = LinearLayout.HORIZONTAL
                gravity = Gravity.CENTER_VERTICAL
                setPadding(dp(16f), dp(8f), dp(16f), dp(8f))
                layoutParams = RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
                addView(avatar)
                addView(name)
            }
            return Holder(row, avatar, name)
        }

        override fun onBindViewHolder(holder: Holder, position: Int) {
            val person = people[position]
            holder.avatar.withContact(person as? Contact)
            holder.name.text = person.suggestiblePrimaryText
            holder.itemView.setOnClickListener { onPick(person) }
        }
    }

    private companion object {
        const val DISABLED_ALPHA = 0.4f
        const val MIN_MEMBERS_FOR_MENTIONS = 3
        const val MAX_MENTIONS = 30
    }
}
