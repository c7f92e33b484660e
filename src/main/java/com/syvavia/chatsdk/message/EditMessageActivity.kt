/*
 * Edits a sent text message in place. onCreate loads the channel to decide whether mentions are
 * enabled, then loads the message into a mention-aware field and rebuilds its mention spans from
 * the message metadata. The Save item is enabled only for non-empty text. Saving edits the message
 * through a fresh EditMessageViewModel, then watches the channel's latest message through the
 * onCreate view model. When that message is the user's own text, the edited text is written as the
 * channel's latestMessage preview before the activity finishes. Mention suggestions follow the
 * compose bar's query, page and check path, with the state kept in fields here.
 */
package com.syvavia.chatsdk.message

import android.os.Bundle
import android.text.Editable
import android.text.SpannableString
import android.text.TextWatcher
import android.text.style.ForegroundColorSpan
import android.view.Menu
import android.view.MenuItem
import android.view.View

import androidx.core.content.ContextCompat
import androidx.paging.ExperimentalPagingApi
import androidx.paging.PagingData
import androidx.paging.filter
import androidx.paging.map
import androidx.recyclerview.widget.ConcatAdapter
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import co.elvivik.publicchat.uikit.domain.GetChannelUseCase
import co.elvivik.publicchat.uikit.presentation.base.NoActionBarAmityActivity
import co.elvivik.rxbridge.toRx2

import com.elvivik.socialcloud.sdk.api.core.AmityCoreClient
import com.elvivik.socialcloud.sdk.model.chat.channel.AmityChannel
import com.elvivik.socialcloud.sdk.model.chat.message.AmityMessage
import com.syvavia.Models.UserDB
import com.syvavia.card.model.TextFieldModel
import com.syvavia.chatsdk.member.MemberViewModel
import com.syvavia.chatsdk.member.adapter.DirectoryUser
import com.syvavia.chatsdk.member.adapter.UserDiffUtil
import com.syvavia.chatsdk.member.adapter.UserItem
import com.syvavia.chatsdk.member.adapter.mention.MentionUserAdapter
import com.syvavia.chatsdk.message.adapter.viewholder.text.AmityMentionType
import com.syvavia.chatsdk.message.intent.EditMessageIntent
import com.syvavia.chatsdk.message.view.ComponentTextField
import com.syvavia.eko.R
import com.syvavia.eko.Utils.Booleans
import com.syvavia.eko.databinding.ActivityChatsdkEditMessageBinding
import com.syvavia.presentation.chatroom.view.compose.ComposeViewMentionsListener
import com.syvavia.presentation.chatroom.view.compose.mention.ComposeViewGeneralMentionsAdapter
import com.syvavia.presentation.chatroom.view.compose.mention.ComposeViewMentionsSpanConfigBuilder
import com.syvavia.presentation.chatroom.view.compose.mention.ComposeViewMentionsWordTokenizer
import com.syvavia.presentation.chatroom.view.compose.mention.data.GeneralMentionsData
import com.syvavia.presentation.chatroom.view.compose.mention.request.MentionsRequestCreator
import com.syvavia.rxlifecycle.extension.allowEmpty
import com.syvavia.rxlifecycle.extension.allowInComplete
import com.syvavia.rxlifecycle.extension.untilLifecycleEnd
import com.syvavia.thread_.model.User
import com.syvavia.thread_.view.Indices
import com.syvavia.thread_.view.Mention
import com.google.gson.JsonArray
import com.linkedin.android.spyglass.mentions.MentionSpan
import com.linkedin.android.spyglass.mentions.MentionSpanConfig
import com.linkedin.android.spyglass.mentions.Mentionable
import com.linkedin.android.spyglass.suggestions.SuggestionsResult
import com.linkedin.android.spyglass.suggestions.interfaces.SuggestionsVisibilityManager
import com.linkedin.android.spyglass.tokenization.QueryToken

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.functions.Action
import io.reactivex.schedulers.Schedulers
import io.realm.RealmList

import java.util.HashSet
import java.util.UUID

/**
 * getPagingData reads the intent extras under these same strings, written there as literals.
 */
private const val CHANNEL_ID_KEY = "CHANNEL_ID_KEY"
private const val ROLES_KEY = "ROLES_KEY"
/**
 * Generated once per process, so every paging subscription from this activity carries the same
 * key.
 */
private val GET_PAGING_DATA_KEY = UUID.randomUUID().toString()

class EditMessageActivity : NoActionBarAmityActivity<ActivityChatsdkEditMessageBinding>(),
    SuggestionsVisibilityManager,
    ComposeViewMentionsListener {
    // Created in onCreate only when the intent has a message id. It also holds the channel
    // metadata and latest message that updateMeta relies on.
    private lateinit var viewModel: EditMessageViewModel
    // The Save menu item, looked up again on each onPrepareOptionsMenu.
    private var doneItem: MenuItem? = null
    // Must come from the intent, because initMentions reads it during onCreate.
    private lateinit var channelId: String
    private lateinit var messageId: String
    private var menu: Menu? = null
    // Set from the channel's member count once the channel loads. Until then it is false, which
    // keeps suggestions hidden.
    private var isEnableMention = false
    private lateinit var spanConfig: MentionSpanConfig
    private lateinit var generalMentionSuggestionsResult: SuggestionsResult
    private lateinit var generalMentionAdapter: ComposeViewGeneralMentionsAdapter
    private lateinit var mentionAdapter: MentionUserAdapter
    private lateinit var concatAdapter: ConcatAdapter
    // Trimmed text recorded when an @ query starts; a page is applied only while the text still
    // equals it.
    private var lastSentMentionQuery: String = ""
    // Becomes true on the first edit that starts after position 0 and is never reset. Until then,
    // onQueryReceived loads no members.
    private var isStartMentionQuery = false
    // Text captured on save and used as the preview by updateMeta; it is emptied once the update
    // ends.
    private var editedMessage: String = ""


    override fun generateViewBinding(): ActivityChatsdkEditMessageBinding {
        return ActivityChatsdkEditMessageBinding.inflate(layoutInflater)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        spanConfig = ComposeViewMentionsSpanConfigBuilder.build(this@EditMessageActivity)

        viewBinding.activityEditMessageEditText.setTokenizer(ComposeViewMentionsWordTokenizer().create())
        viewBinding.activityEditMessageEditText.setSuggestionsVisibilityManager(this)
        viewBinding.activityEditMessageToolbar.title =
            getString(R.string.chatkit_title_edit_message)
        viewBinding.activityEditMessageToolbar.navigationIcon = ContextCompat.getDrawable(
            this,
            R.drawable.ic_chatkit_small_close
        )
        setSupportActionBar(viewBinding.activityEditMessageToolbar)
        // Each text change invalidates the menu, so onPrepareOptionsMenu decides again whether
        // Save is enabled.
        viewBinding.activityEditMessageEditText.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(
                charSequence: CharSequence?,
                start: Int,
                count: Int,
                after: Int
            ) {

            }

            override fun onTextChanged(charSequence: CharSequence?, start: Int, before: Int, count: Int) {}
            override fun afterTextChanged(editable: Editable?) {
                invalidateOptionsMenu()
            }
        })
        // The channel is loaded once on io; only its member count is used.
        EditMessageIntent.getChannelId(intent)?.let { id ->
            channelId = id
            GetChannelUseCase()
                .execute(channelId)
                .toRx2()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .firstOrError()
                .doOnSuccess { channel ->
                    handleChannelLoaded(channel)
                }.untilLifecycleEnd(this)
                .allowEmpty()
                .subscribe()
        }

        // Only the first emission of the message fills the field, so later changes to the message
        // do not overwrite the user's edits.
        EditMessageIntent.getMessageId(intent)?.let { id ->
            messageId = id
            viewModel = EditMessageViewModel(id)
            viewModel.getMessages()
                .toRx2()
                .firstOrError().observeOn(AndroidSchedulers.mainThread())
                .doOnSuccess { message ->
                    handleMessageLoaded(message)
                }.untilLifecycleEnd(this)
                .allowEmpty()
                .subscribeOn(Schedulers.io())
                .subscribe()
        }
        // initMentions must run after the channel id is assigned above, because it calls
        // attachToView with that id.
        initMentions()
        initMentionsRecyclerview()
    }

    // Three or more members enable mention suggestions, the same threshold the compose bar uses.
    private fun handleChannelLoaded(channel: AmityChannel) {
        isEnableMention = channel.getMemberCount() >= 3
    }

    // Assumes a text message; any other data type makes the cast throw. The cursor is placed at
    // the end of the plain text.
    private fun handleMessageLoaded(message: AmityMessage) {
        val messageData = message.getData() as AmityMessage.Data.TEXT
        val editText = viewBinding.activityEditMessageEditText
        val text = messageData.getText()
        setSpannableText(editText, text, message)

        viewBinding.activityEditMessageEditText.setSelection(messageData.getText().length)
        viewBinding.activityEditMessageEditText.requestFocus()
    }

    // Adds a second watcher whose only job is setting isStartMentionQuery. Typing @ into an empty
    // field edits at start 0 and leaves the flag false; any later edit further in the text sets
    // it.
    private fun initMentions() {
        attachToView(channelId, false)
        viewBinding.activityEditMessageEditText.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
                if (start > 0) {
                    isStartMentionQuery = true
                }
            }

            override fun onTextChanged(f: CharSequence?, start: Int, before: Int, count: Int) {
            }

            override fun afterTextChanged(s: Editable?) {
            }
        })
    }

    private fun initMentionsRecyclerview() {
        viewBinding.mentionSuggestions.layoutManager =
            LinearLayoutManager(this, RecyclerView.VERTICAL, false)
        viewBinding.mentionSuggestions.setFullScreen(false)
        // Scrolling the suggestions down makes the text field lay itself out again.
        viewBinding.mentionSuggestions.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                if (dy > 0) {
                    viewBinding.activityEditMessageEditText.requestLayout()
                }
                super.onScrolled(recyclerView, dx, dy)
            }
        })
    }

    // Counts the distinct display names of the mentions already in the text. At 30 or more, the
    // new mention is not inserted, but the suggestions still close and focus still returns.
    private fun insertMention(mention: Mentionable) {
        val uniqueMentions: MutableSet<String> = HashSet()
        viewBinding.activityEditMessageEditText.mentionsText.mentionSpans.forEach {
            uniqueMentionSpan(uniqueMentions, it)
        }
        if (uniqueMentions.size < 30) {
            viewBinding.activityEditMessageEditText.insertMention(mention)
        }
        displaySuggestions(false)
        viewBinding.activityEditMessageEditText.requestFocus()
    }

    // Adds the span's display string, so spans with the same text count once.
    private fun uniqueMentionSpan(uniqueMentions: MutableSet<String>, span: MentionSpan) {
        val displayString: String = span.displayString
        uniqueMentions.add(displayString)
    }

    private fun hideMentions() {
        viewBinding.mentionSuggestions.visibility = View.GONE
        viewBinding.mentionSuggestions.setFullScreen(false)
    }

    override fun displaySuggestions(shouldBeDisplayed: Boolean) {
        // disable auto recyclerview full height when suggestions are closed
        if (!shouldBeDisplayed) viewBinding.mentionSuggestions.setFullScreen(false)

        viewBinding.mentionSuggestions.visibility = Booleans.toVisibility(shouldBeDisplayed)
    }

    override fun isDisplayingSuggestions(): Boolean {
        return viewBinding.mentionSuggestions.visibility == View.VISIBLE
    }

    // Trims, from both ends, every char whose code is at most that of a space, giving the same
    // result as the compose bar. Once startingEdge is set, only end moves. For " @ab ", start ends
    // at 1 and end at 3, giving "@ab"; blank or empty text gives "".
    fun getComposeText(): String {
        val text = viewBinding.activityEditMessageEditText.text.toString()
        var start = 0
        var end = text.length - 1
        var startingEdge = false
        while (start <= end) {
            val startEdge = !startingEdge && text[start] <= ' '
            val endEdge = startingEdge && text[end] <= ' '
            if (startingEdge) {
                if (!endEdge) break
                end--
            } else if (!startEdge) startingEdge = true else start++
        }
        return text.subSequence(start, end + 1).toString()
    }

    // The group id and size flag are not read; the receiver and the span config are applied to the
    // field.
    override fun attachToView(gid: String, isLargeGroup: Boolean) {
        viewBinding.activityEditMessageEditText.setQueryTokenReceiver(this@EditMessageActivity)
        viewBinding.activityEditMessageEditText.setMentionSpanConfig(spanConfig)
    }

    override fun detachFromView() {
        viewBinding.activityEditMessageEditText.setQueryTokenReceiver(null)
    }

    override fun onReceiveSuggestionsResult(result: SuggestionsResult, bucket: String) {
    }

    // return this as mention Key,  not from API response return
    @ExperimentalPagingApi
    override fun onQueryReceived(queryToken: QueryToken): MutableList<String> {
        // Same setup as the compose bar, except that the new adapter is swapped in at once and
        // members load only after isStartMentionQuery is set.
        if (queryToken.tokenString.startsWith("@")) {
            lastSentMentionQuery = getComposeText()
            val generalMentionList = getGeneralMention()
            generalMentionSuggestionsResult =
                SuggestionsResult(
                    queryToken,
                    generalMentionList
                )
            val query = MentionsRequestCreator.create(
                queryToken,
                channelId,
                10
            )
                .query.replace("@", "")
            generalMentionAdapter = ComposeViewGeneralMentionsAdapter(
                generalMentionSuggestionsResult,
                ComposeViewGeneralMentionsAdapter.OnItemClickListener {
                    insertMention(
                        it
                    )
                }
            )
            mentionAdapter =
                UserDiffUtil()
                    .let { util -> MentionUserAdapter(util, query, ::insertMention) }
            concatAdapter = ConcatAdapter(generalMentionAdapter, mentionAdapter)
            // swapAdapter with true recycles the views of the previous query's adapter.
            viewBinding.mentionSuggestions.swapAdapter(concatAdapter, true)

            if (isStartMentionQuery) {
                getPagingData(query)
                    .toRx2()
                    .map { pagingData -> mapPagingData(pagingData) }
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .doOnNext { handleSuggestionsPagingData(it) }
                    .untilLifecycleEnd(this, getPagingDataKey())
                    .subscribe()
            }

        }
        return mutableListOf("mentions")
    }

    // Drops the current user and wraps each remaining member as UserItem.Item.
    private fun mapPagingData(pagingData: PagingData<DirectoryUser>): PagingData<UserItem.Item> {
        val otherUsers = pagingData.filter { item -> item.userId != AmityCoreClient.getUserId() }
        return otherUsers.map { directoryUser -> UserItem.Item(directoryUser) }
    }

    // Applies the page only if the text still equals lastSentMentionQuery and mentions are
    // enabled. getGeneralMention always yields one entry, so generalMention is true here and the
    // list shows even when no member matches.
    private fun handleSuggestionsPagingData(data: PagingData<UserItem.Item>) {
        if (lastSentMentionQuery == getComposeText() && isEnableMention) {
            // Mapping each item to itself widens PagingData<UserItem.Item> to the
            // PagingData<UserItem> that the adapter takes.
            mentionAdapter.submitData(lifecycle, data.map<UserItem.Item, UserItem> { it })
            val mentionSuggestions = viewBinding.mentionSuggestions
            mentionSuggestions.adapter = concatAdapter
            val isCurrentDataExisted = mentionAdapter.itemCount > 0
            val generalMention = generalMentionSuggestionsResult.suggestions != null &&
                    generalMentionSuggestionsResult.suggestions.size > 0
            displaySuggestions(isCurrentDataExisted || generalMention)
        } else {
            hideMentions()
        }
    }

    @ExperimentalPagingApi
    private fun getPagingData(keyword: String?): io.reactivex.rxjava3.core.Flowable<PagingData<DirectoryUser>> {
        // Reads the raw intent extras; with no roles extra, the filter is an empty list. A new
        // MemberViewModel serves each query.
        val channelId = intent.getStringExtra("CHANNEL_ID_KEY")
        val roles: List<String> = intent.getStringArrayListExtra("ROLES_KEY") ?: emptyList()

        val memberViewModel = MemberViewModel()
        return memberViewModel.getUsers(channelId, keyword, roles)
    }

    private fun getPagingDataKey(): String {
        return GET_PAGING_DATA_KEY
    }

    private fun getGeneralMention(): List<GeneralMentionsData> {
        return listOf(
            GeneralMentionsData(
                R.drawable.amity_ic_all_mention,
                getString(R.string.general_mention_all),
                getString(R.string.general_mention_all_description)
            )
        )
    }

    // Shows the raw text first, then, on the view's message queue, rebuilds mentions from the
    // metadata's mentioned array. Each entry's index and length become Indices. USER entries look
    // up the local user by userId, CHANNEL entries use the channel id, and entries of other types
    // are skipped. With no array, or an empty one, the text stays plain.
    private fun setSpannableText(editText: ComponentTextField, str: String, item: AmityMessage) {
        editText.setText(str)

        editText.post(Runnable {
            val usersMentionedObj = item.getMetadata()?.get("mentioned")
            val users: JsonArray? = usersMentionedObj?.getAsJsonArray()
            if (users != null && users.getAsJsonArray().size() > 0) {
                val mentions: RealmList<Mention> = RealmList<Mention>()
                for (userMentioned in users) {
                    // Each entry needs index, length and type. Gson's get returns null for a
                    // missing key, so the conversion call on it throws.
                    val index: Int = userMentioned.getAsJsonObject().get("index").getAsInt()
                    val length: Int = userMentioned.getAsJsonObject().get("length").getAsInt()
                    val mentionType =
                        userMentioned.getAsJsonObject().get("type").getAsString()

                    val userId = userMentioned.getAsJsonObject().get("userId")?.getAsString()
                    val indices = Indices(index, length)
                    if (mentionType == AmityMentionType.USER.value) {
                        val user: UserDB = User.get(userId)
                        mentions.add(
                            Mention(
                                user.get_id(),
                                user.getFirstname(),
                                user.getLastname(),
                                indices
                            )
                        )
                    } else if (mentionType == AmityMentionType.CHANNEL.value) {
                        mentions.add(Mention(channelId, indices))
                    }
                }
                val composeMessage = TextFieldModel(
                    str,
                    mentions
                )
                // setModel replaces the plain text with the rebuilt spans, then the cursor moves
                // to the end.
                editText.setModel(str, composeMessage, channelId)
                editText.setCursorPositionToLast()
            }
        })
    }

    // Inflates the menu only when the Save item is missing, so repeated invalidations do not add
    // copies. Save is then enabled for any non-empty text, including text that is only whitespace.
    override fun onPrepareOptionsMenu(menu: Menu?): Boolean {
        if (menu?.findItem(R.id.menu_message_save_item) == null) {
            menuInflater.inflate(R.menu.menu_edit_message, menu)
        }
        this.menu = menu
        doneItem = menu?.findItem(R.id.menu_message_save_item)
        val text = viewBinding.activityEditMessageEditText.text
        enableSave(text != null && text.length > 0)
        return super.onCreateOptionsMenu(menu)
    }

    // Colors the Save title with the primary or the disabled color and sets the item's enabled
    // flag to match.
    fun enableSave(isEnable: Boolean) {
        if (isEnable) {
            setSpanMenuItem(
                ContextCompat.getColor(
                    this,
                    R.color.amityColorPrimary
                )
            )
        } else {
            setSpanMenuItem(
                ContextCompat.getColor(
                    this,
                    R.color.chatkit_disable_text_color
                )
            )
        }
        doneItem?.isEnabled = isEnable
    }

    // Save edits through a new view model built for the same message id, keeping the text for the
    // preview. Any other item finishes the activity. Both paths report the item as handled.
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == R.id.menu_message_save_item) {
            val viewModel = EditMessageViewModel(messageId)
            editedMessage = viewBinding.activityEditMessageEditText.text.toString()
            viewModel.editMessage(
                viewBinding.activityEditMessageEditText.text.toString(),
                fromMessage()
            )
                .toRx2()
                .doOnComplete { getLastMessageChannel() }
                .untilLifecycleEnd(this)
                .allowInComplete()
                .subscribeOn(Schedulers.io())
                .subscribe()
        } else {
            finish()
        }
        return true
    }

    /**
     * Watches the channel's latest message. Each message passed through sets lastMessage on the
     * activity's view model and calls updateMeta on the main thread, once the posted value is set.
     */
    fun getLastMessageChannel() {
        viewModel.getLatestMessage(channelId)
            .toRx2()
            .doOnComplete(Action { })
            .untilLifecycleEnd(this)
            .subscribeOn(Schedulers.io())
            .distinct { message: AmityMessage ->
                message.getSegment()
            }
            .doOnNext { message: AmityMessage ->
                viewModel.setLastMessage(message)
                runOnUiThread { updateMeta() }
            }.subscribe()
    }

    // Finishes without touching the metadata unless the latest message is text created by the
    // current user. Otherwise it writes the text preview. On success, editedMessage is cleared and
    // the activity finishes. On error, editedMessage is cleared and the error swallowed, and the
    // activity stays open, because doOnComplete sits before onErrorComplete.
    fun updateMeta() {
        if (viewModel.getLastMessage().value?.getDataType() != AmityMessage.DataType.TEXT || viewModel.getLastMessage().value?.getCreatorId() != AmityCoreClient.getUserId()) {
            finish()
            return
        }
        // updateMeta is handed the channel id and the edited text kept by onOptionsItemSelected; the
        // view model keeps the channel's metadata read with the latest message.
        viewModel.updateMeta(channelId, editedMessage)
            .toRx2()
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .doOnComplete { clearEditedMessageAndFinish() }
            .onErrorComplete { clearEditedMessageAndSkipError() }
            .untilLifecycleEnd(this@EditMessageActivity)
            .allowInComplete()
            .subscribe()
    }

    private fun clearEditedMessageAndFinish() {
        editedMessage = ""
        finish()
    }

    // Returning true tells onErrorComplete to turn every error into completion.
    private fun clearEditedMessageAndSkipError(): Boolean {
        editedMessage = ""
        return true
    }

    // Walks each index of the text and keeps each span found once. A user span becomes a Mention
    // with the user's id and names; a general span becomes a Mention built from the channel id.
    // Its location is the index where the span was found and its length comes from the
    // mentionable.
    private fun fromMessage(): RealmList<Mention> {
        val spans = mutableListOf<MentionSpan>()
        val users = RealmList<Mention>()
        for (i in 0 until viewBinding.activityEditMessageEditText.mentionsText.length) {
            val mentionSpans = viewBinding.activityEditMessageEditText.mentionsText
                .getMentionSpanStartingAt(i)
            if (mentionSpans != null && !spans.contains(mentionSpans)) {
                spans.add(mentionSpans)
                if (mentionSpans.mention is UserDB) {
                    val mention = mentionSpans.mention as UserDB
                    val indices = Indices(i, mention.getSpanLength())
                    users.add(
                        Mention(
                            mention.get_id(),
                            mention.getFirstname(),
                            mention.getLastname(),
                            indices
                        )
                    )
                } else if (mentionSpans.mention is GeneralMentionsData) {
                    val generalMention = mentionSpans.mention as GeneralMentionsData
                    val indices = Indices(i, generalMention.spanLength)
                    users.add(
                        Mention(
                            channelId,
                            indices
                        )
                    )
                }
            }
        }
        return users
    }

    // The color span covers the whole Save title.
    private fun setSpanMenuItem(color: Int) {
        val spanString = SpannableString(getString(R.string.chatkit_menu_save))
        spanString.setSpan(ForegroundColorSpan(color), 0, spanString.length, 0)
        doneItem?.title = spanString
    }

}
