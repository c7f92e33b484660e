/*
 * Hosts the chat compose bar: a mention-aware text field, buttons for stickers, camera, gallery,
 * files, audio recording and recognitions, and a reply preview. Each send goes through the
 * activity-scoped ComposeBarViewModel as a Completable. When a send completes, the fragment clears
 * the reply and asks the view model to write a latestMessage preview into the channel metadata.
 * Mention suggestions start in the field's query-token callbacks: onQueryReceived builds fresh
 * adapters, loads paged members and lets checkMentions decide whether to show them. onViewCreated
 * must run first, since nearly every method reads the lateinit viewModel and buttonRenderer it
 * sets.
 */
package com.syvavia.chatsdk.message

import android.Manifest
import android.app.Activity
import android.content.ActivityNotFoundException
import android.content.Intent
import android.content.res.ColorStateList
import android.media.MediaRecorder
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.appcompat.app.AlertDialog
import androidx.core.content.ContextCompat
import androidx.core.view.isVisible
import androidx.fragment.app.activityViewModels
import androidx.paging.ExperimentalPagingApi
import androidx.paging.PagingData
import androidx.paging.filter
import androidx.paging.map
import androidx.recyclerview.widget.ConcatAdapter
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import co.elvivik.publicchat.uikit.presentation.base.AmityFragment
import co.elvivik.publicchat.uikit.presentation.common.intent.CAMERA_REQUEST_CODE
import co.elvivik.publicchat.uikit.presentation.common.intent.CameraIntent
import co.elvivik.rxbridge.toRx2

import com.elvivik.socialcloud.sdk.api.core.AmityCoreClient
import com.elvivik.socialcloud.sdk.model.chat.message.AmityMessage
import com.elvivik.socialcloud.sdk.model.core.file.AmityImage
import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.bitmap.CenterCrop
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.syvavia.Models.UserDB
import com.syvavia.chatroom.view.AudioUploadListener
import com.syvavia.chatroom.view.RecordingListener
import com.syvavia.chatsdk.member.MemberViewModel
import com.syvavia.chatsdk.member.adapter.DirectoryUser
import com.syvavia.chatsdk.member.adapter.UserDiffUtil
import com.syvavia.chatsdk.member.adapter.UserItem
import com.syvavia.chatsdk.member.adapter.mention.MentionUserAdapter
import com.syvavia.chatsdk.message.adapter.viewholder.enums.CustomMessageType
import com.syvavia.chatsdk.message.adapter.viewholder.sticker.StickerRender
import com.syvavia.chatsdk.message.composebar.ComposeBarButtonRenderer
import com.syvavia.chatsdk.message.observer.ChatSDKAudioPermissionObserver
import com.syvavia.chatsdk.utils.nonNull
import com.syvavia.chatsdk.utils.getComposeBarViewModelFactory
import com.syvavia.common.intent.FileProviderIntent
import com.syvavia.eko.R
import com.syvavia.eko.Utils.Booleans
import com.syvavia.eko.Utils.Dialogs
import com.syvavia.eko.Utils.ImageUtil
import com.syvavia.eko.Utils.Utilities
import com.syvavia.eko.databinding.FragmentChatsdkComposeBarBinding
import com.syvavia.eko.intent.OpenVideoPreviewerIntent
import com.syvavia.image.picker.intent.OpenImagePickerIntent
import com.syvavia.model.StickerDB
import com.syvavia.presentation.chatroom.dialog.BrowseMediaOptionBottomSheetDialogFragment
import com.syvavia.presentation.chatroom.dialog.CaptureMediaOptionBottomSheetDialogFragment
import com.syvavia.presentation.chatroom.fragment.observer.ChatRoomMediaPermissionObserver
import com.syvavia.presentation.chatroom.view.compose.ComposeViewMentionsListener
import com.syvavia.presentation.chatroom.view.compose.ComposeViewRecognitionListener
import com.syvavia.presentation.chatroom.view.compose.ComposeViewRecordingCancelListener
import com.syvavia.presentation.chatroom.view.compose.ComposeViewStickerListener
import com.syvavia.presentation.chatroom.view.compose.mention.ComposeViewGeneralMentionsAdapter
import com.syvavia.presentation.chatroom.view.compose.mention.ComposeViewMentionsSpanConfigBuilder
import com.syvavia.presentation.chatroom.view.compose.mention.ComposeViewMentionsWordTokenizer
import com.syvavia.presentation.chatroom.view.compose.mention.data.GeneralMentionsData
import com.syvavia.presentation.chatroom.view.compose.mention.request.MentionsRequestCreator
import com.syvavia.presentation.profile.contactprofile.ContactProfileActivity
import com.syvavia.rxlifecycle.extension.allowInComplete
import com.syvavia.rxlifecycle.extension.untilLifecycleEnd
import com.syvavia.thread_.AudioPlayer
import com.syvavia.thread_.model.User
import com.syvavia.thread_.view.Indices
import com.syvavia.thread_.view.Mention
import com.google.gson.JsonObject
import com.linkedin.android.spyglass.mentions.MentionSpan
import com.linkedin.android.spyglass.mentions.MentionSpanConfig
import com.linkedin.android.spyglass.mentions.Mentionable
import com.linkedin.android.spyglass.suggestions.SuggestionsResult
import com.linkedin.android.spyglass.suggestions.interfaces.SuggestionsVisibilityManager
import com.linkedin.android.spyglass.tokenization.QueryToken
import com.tbruyelle.rxpermissions.RxPermissions

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.core.Flowable
import io.reactivex.schedulers.Schedulers
import io.realm.RealmList

import java.io.File

import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch

import timber.log.Timber
import java.util.UUID

/**
 * Argument keys. Builder and onViewCreated write and read these same strings as literals, so a
 * change to one must be made in both places.
 */
private const val CHANNEL_ID_KEY = "CHANNEL_ID_KEY"
private const val CHAT_ROOM_ID_KEY = "CHAT_ROOM_ID_KEY"
private const val ROLES_KEY = "ROLES_KEY"
/**
 * Bundle key under which onSaveInstanceState keeps the camera output Uri for onViewCreated to
 * restore.
 */
private const val STATE_OUTPUT_URI = "outputUri"
/**
 * Made once when this file's top-level properties initialize, so every mention paging subscription
 * in the process is tagged with the same key.
 */
private val GET_PAGING_DATA_KEY = UUID.randomUUID().toString()

/**
 * The media option listeners let the permission observers call back into browsePhoto, browseVideo,
 * captureImage and recordVideo. The spyglass interfaces let the edit text report mention queries
 * and ask about suggestion visibility. The recording interfaces are driven by the audio recorder
 * view.
 */
class ComposeBarFragment :
    AmityFragment<FragmentChatsdkComposeBarBinding>(),
    CaptureMediaOptionBottomSheetDialogFragment.ChatRoomMediaOptionClickListener,
    BrowseMediaOptionBottomSheetDialogFragment.BrowseMediaOptionClickListener,
    SuggestionsVisibilityManager,
    ComposeViewMentionsListener,
    RecordingListener,
    AudioUploadListener
    {

    // Shared with the hosting activity through activityViewModels. It is set only when the
    // arguments hold a channel id.
    private lateinit var viewModel: ComposeBarViewModel
    // Built in setupView from the sticker listener held at that moment.
    internal lateinit var buttonRenderer: ComposeBarButtonRenderer
    // Camera output target. captureImage sets it, it is saved and restored across recreation, and
    // the camera result branch reads it.
    private var outputUri: Uri? = null
    // The renderer receives the value held when setupView runs, so a listener set after
    // onViewCreated never reaches it.
    private var stickerListener: ComposeViewStickerListener? = null
    // Read at each callback, so it may be set at any time; while it is null the event is dropped.
    private var recordingCancelListener: ComposeViewRecordingCancelListener? = null
    // Read on each recognition button click; while it is null the click does nothing.
    private var recognitionListener: ComposeViewRecognitionListener? = null

    // Rebuilt on every @ query in onQueryReceived. Reading it before the first query throws,
    // because it is lateinit.
    internal lateinit var mentionAdapter : MentionUserAdapter
    private lateinit var spanConfig: MentionSpanConfig
    internal lateinit var concatAdapter: ConcatAdapter
    private lateinit var generalMentionAdapter: ComposeViewGeneralMentionsAdapter
    internal lateinit var generalMentionSuggestionsResult: SuggestionsResult

    // Text captured when send is pressed. updateMeta uses it as the preview line and resets it to
    // empty whether the update succeeds or fails.
    private var messageSent =""


    // With no channel id argument, nothing is set up; with one, the chat room id falls back to the
    // channel id. outputUri is restored first so that a camera result delivered after recreation
    // still finds its file.
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        outputUri = savedInstanceState?.getParcelable(STATE_OUTPUT_URI)
        arguments?.getString("CHANNEL_ID_KEY")?.let { channelId ->
            val chatRoomId = arguments?.getString("CHAT_ROOM_ID_KEY") ?: channelId
            // The factory is used only when the activity holds no ComposeBarViewModel yet, so
            // fragments in the same activity share one instance along with its reply, metadata and
            // mention state.
            viewModel = activityViewModels<ComposeBarViewModel> {
                getComposeBarViewModelFactory(channelId, chatRoomId, savedInstanceState)
            }.value
            // setupView must come before setupEvent, which renders through the buttonRenderer that
            // setupView creates.
            setupView()
            setupEvent()
        }
    }

    override fun generateViewBinding(
        inflater: LayoutInflater,
        container: ViewGroup?,
    ): FragmentChatsdkComposeBarBinding {
        return FragmentChatsdkComposeBarBinding.inflate(inflater, container, false)
    }


    private fun setupView() {
        buttonRenderer = ComposeBarButtonRenderer.Builder.create(
            requireContext(),
            viewBinding,
            stickerListener,
        )
        // The recorder view reports back through this fragment's RecordingListener and
        // AudioUploadListener overrides.
        viewBinding.fragmentComposeBarMoreRecordAudio.recordingListener = this
        viewBinding.fragmentComposeBarMoreRecordAudio.audioUploadListener = this
        // Starts with the more panel, the recorder and the sticker panel all closed.
        buttonRenderer.apply {
            setToggleMoreButton(false)
            setToggleRecordAudioButton(false)
            setToggleStickerButton(false)
        }
        // setupMention needs viewModel and viewBinding, and both are ready at this point.
        setupMention()
        viewBinding.fragmentComposeEditText.requestFocus()
        Utilities.hideKeyBoardInFragment(activity)
    }

    // Collapses the panels and the keyboard. The more panel is toggled only when it is showing,
    // the sticker panel is always closed, and focus returns to the text field before the keyboard
    // is hidden.
    fun closeView() {
        with(buttonRenderer) {
            if (viewBinding.fragmentComposeBarMore.isVisible) {
                setToggleMoreButton(false)
            }
            setToggleStickerButton(false)
        }
        viewBinding.fragmentComposeEditText.requestFocus()
        Utilities.hideKeyboard(view)
    }

    // Closes the recorder and cancels any recording in it. The shared AudioPlayer is stopped only
    // when it has an active message id.
    fun stopPlayer() {
        buttonRenderer.setToggleRecordAudioButton(false)
        viewBinding.fragmentComposeBarMoreRecordAudio.cancel()
        val audioPlayer = AudioPlayer.getInstance(this.context)
        if (audioPlayer.activeMid != null) {
            audioPlayer.stop()
        }
    }

    // Hands existing channel metadata to the view model, so later updateMeta calls merge the
    // preview into it instead of fetching the channel.
    fun setCurrentMetaData(metaData: JsonObject) {
        viewModel.setPreviousMeta(metaData)
    }

    private fun setupEvent() {
        with(buttonRenderer) {
            hiddenMoreSticker()
            renderMoreButton()
            renderEditText()
            // The first lambda sends the text. It copies the text into messageSent before sending,
            // so the preview shows the sent text even if the field changes meanwhile. On
            // completion it writes the text preview and closes the reply. The second lambda logs
            // whatever the renderer passes to it.
            renderSendButton(
                {
                    messageSent = viewBinding.fragmentComposeEditText.text.toString()
                    // The mentions are read now, while the spans still match the text being sent.
                    // The Completable runs on io with no observeOn, so doOnComplete may run off
                    // the main thread; closeReplyMessage switches back to the main thread itself.
                    viewModel.sendTextMessage(viewBinding.fragmentComposeEditText.text.toString(), getMentionFromMessage()).toRx2().doOnComplete {
                        updateMeta("text",messageSent)
                        closeReplyMessage()
                    }
                        .untilLifecycleEnd(this@ComposeBarFragment)
                        .allowInComplete()
                        .subscribeOn(Schedulers.io())
                        .subscribe()
                },
                { Timber.e(it.toString()) }
            )
            renderStickerButton()
            // The camera needs the camera permission plus media read access. From API 33
            // (TIRAMISU) that access is the split READ_MEDIA_IMAGES and READ_MEDIA_VIDEO pair;
            // before that it is READ_EXTERNAL_STORAGE.
            viewBinding.fragmentComposeBarCameraButton.setOnClickListener { view ->
                activity?.let { fragmentActivity ->

                    val permissions = mutableListOf<String>()

                    @Suppress("BooleanLiteralArgument")
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU){
                        permissions.add(Manifest.permission.CAMERA)
                        permissions.add(Manifest.permission.READ_MEDIA_IMAGES)
                        permissions.add(Manifest.permission.READ_MEDIA_VIDEO)

                    }else{
                        permissions.add(Manifest.permission.CAMERA)
                        permissions.add(Manifest.permission.READ_EXTERNAL_STORAGE)
                    }

                    // ChatRoomMediaPermissionObserver handles the grant result and is given this
                    // fragment cast to the capture-option listener.
                    RxPermissions.getInstance(view.context)
                        .request(*permissions.toTypedArray())
                        .subscribe(ChatRoomMediaPermissionObserver(fragmentActivity, view,
                            this@ComposeBarFragment as CaptureMediaOptionBottomSheetDialogFragment.ChatRoomMediaOptionClickListener))

                }
            }

            // The gallery asks for the same media read permissions as the camera, but not the
            // camera permission itself.
            viewBinding.fragmentComposeBarImageGalleryButton.setOnClickListener { view ->
                activity?.let { fragmentActivity ->

                    val permissions = mutableListOf<String>()

                    @Suppress("BooleanLiteralArgument")
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU){
                        permissions.add(Manifest.permission.READ_MEDIA_IMAGES)
                        permissions.add(Manifest.permission.READ_MEDIA_VIDEO)
                    }else{
                        permissions.add(Manifest.permission.READ_EXTERNAL_STORAGE)
                    }

                    // Here the fragment is passed as the browse-option listener, so the observer
                    // can reach browsePhoto and browseVideo.
                    RxPermissions.getInstance(view.context)
                        .request(*permissions.toTypedArray())
                        .subscribe(ChatRoomMediaPermissionObserver(fragmentActivity, view,
                            this@ComposeBarFragment as BrowseMediaOptionBottomSheetDialogFragment.BrowseMediaOptionClickListener))
                }
            }

            // Opens a file chooser. If no app can handle the intent, an error dialog is shown and
            // the exception is logged.
            viewBinding.fragmentComposeBarFileButton.setOnClickListener {
                try {
                    startActivityForResult(FileProviderIntent.create(), FileProviderIntent.REQUEST_CODE)
                } catch (e: ActivityNotFoundException) {
                    Dialogs.showError(
                        fragmentManager,
                        resources.getString(R.string.file_uploading_lack_of_file_manager)
                    )
                    Timber.e(e, e.message)

                }
            }

            // Forwards the click to the recognition listener; nothing happens when none is set.
            viewBinding.fragmentComposeBarRecognitionButton.setOnClickListener {
                recognitionListener?.onSendRecognitionClicked()
            }
        }
    }

    // Closes the sticker panel, then sends. On completion it closes the reply preview and records
    // a sticker preview with no text.
    fun sendSticker(packageId: String, sticker: StickerDB) {
        buttonRenderer.setToggleStickerButton(false)
        viewModel.sendStickerMessage(packageId, sticker).toRx2().doOnComplete {
            closeReplyMessage()
            updateMeta("sticker")
        }
            .untilLifecycleEnd(this).allowInComplete()
            .subscribeOn(Schedulers.io()).subscribe()
    }

    // Same flow as sendSticker: on completion the reply closes and a recognition preview with no
    // text is recorded.
    fun sendRecognition(recognitionId: String) {
        viewModel.sendRecognitionMessage(recognitionId).toRx2().doOnComplete {
            closeReplyMessage()
            updateMeta("recognition")
        }
            .untilLifecycleEnd(this).allowInComplete()
            .subscribeOn(Schedulers.io()).subscribe()
    }

    fun setRecognitionVisible(isVisible: Boolean) {
        viewBinding.fragmentComposeBarRecognitionButton.isVisible = isVisible
    }

    private fun setupMention() {
        // Looks up the channel in the background to decide whether mentions are enabled. Until
        // that finishes, checkMentions sees no flag and treats mentions as disabled.
        viewModel.setupEnableMention().toRx2()
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .untilLifecycleEnd(this).allowInComplete()
            .subscribe()

        val context = requireContext()

        // spanConfig must exist before attachToView, which applies it to the field.
        spanConfig = ComposeViewMentionsSpanConfigBuilder
            .build(context)

        // The tokenizer produces the query tokens, and this fragment answers the field's show,
        // hide and is-showing calls for the suggestion list.
        viewBinding.fragmentComposeEditText.apply {
            setTokenizer(ComposeViewMentionsWordTokenizer().create())
            setSuggestionsVisibilityManager(this@ComposeBarFragment)
        }

        // Registers this fragment as the receiver of query tokens and applies the span config.
        attachToView(viewModel.getChannelId(), isLargeGroup = false)

        val suggestionsLayoutManager = LinearLayoutManager(
            context, RecyclerView.VERTICAL, false
        )
        viewBinding.mentionSuggestions.apply {
            layoutManager = suggestionsLayoutManager
            setFullScreen(false)
            addOnScrollListener(object : RecyclerView.OnScrollListener() {
                override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                    if (dy > 0) {
                        // Re-layout the compose view when the mention list is scrolled down.
                        viewBinding.fragmentComposeEditText.requestLayout()
                    }
                    super.onScrolled(recyclerView, dx, dy)
                }
            })
        }
    }

    // Walks every index of the text, asks for a span starting there, and keeps each span once. A
    // user span becomes a Mention with the user's id and names. A general span becomes a Mention
    // built from the channel id. Its location is the index where the span was found and its length
    // comes from the mentionable, so a user span found at index 4 gives Indices(4, spanLength).
    private fun getMentionFromMessage(): RealmList<Mention> {
        val spans: MutableList<MentionSpan> = ArrayList()
        val allMentions = RealmList<Mention>()
        for (i in 0 until viewBinding.fragmentComposeEditText.mentionsText.length) {
            val span = viewBinding.fragmentComposeEditText.mentionsText.getMentionSpanStartingAt(i)
            // The contains check keeps a span from being added twice if it is returned at more
            // than one index.
            if (span != null && !spans.contains(span)) {
                spans.add(span)
                if (span.mention is UserDB) {
                    val user = span.mention as UserDB
                    val length = user.spanLength
                    allMentions.add(
                        Mention(
                            user._id, user.firstname, user.lastname,
                            Indices(i, length)
                        )
                    )
                } else if (span.mention is GeneralMentionsData) {
                    val length = (span.mention as GeneralMentionsData).spanLength
                    allMentions.add(Mention(viewModel.getChannelId(), Indices(i, length)))
                }
            }
        }

        return allMentions
    }

    override fun attachToView(gid: String, isLargeGroup: Boolean) {
        viewBinding.fragmentComposeEditText.apply {
            setQueryTokenReceiver(this@ComposeBarFragment)
            setMentionSpanConfig(spanConfig)
        }
    }

    override fun detachFromView() {
        viewBinding.fragmentComposeEditText.setQueryTokenReceiver(null)
    }

    // Hiding also turns off full-screen mode, so the next time the list is shown it starts at
    // normal height.
    override fun displaySuggestions(shouldBeDisplayed: Boolean) {
        if (!shouldBeDisplayed) {
            viewBinding.mentionSuggestions.setFullScreen(false)
        }
        viewBinding.mentionSuggestions.visibility = Booleans.toVisibility(shouldBeDisplayed)
    }

    override fun isDisplayingSuggestions(): Boolean {
        return viewBinding.mentionSuggestions.visibility == View.VISIBLE
    }

    override fun onReceiveSuggestionsResult(
        result: SuggestionsResult,
        bucket: String,
    ) {
    }

    // Acts only on tokens starting with @. For those, it records the trimmed compose text and
    // builds the general "all" suggestion and a fresh user adapter, then loads the channel members
    // matching the keyword. Each page drops the current user and is wrapped as UserItem.Item. On
    // the main thread, checkMentions shows the page only if the compose text still equals the
    // recorded text and mentions are enabled; otherwise hideMentions runs.
    @ExperimentalPagingApi
    override fun onQueryReceived(queryToken: QueryToken): MutableList<String> {
        if (queryToken.tokenString.startsWith("@")) {
            viewModel.setLastSentMentionQuery(getComposeText())
            val generalMentionData = getGeneralMention()
            generalMentionSuggestionsResult = SuggestionsResult(queryToken, generalMentionData)
            // The request creator, given a limit of 10, is used here only for its query string.
            // Removing @ turns a token such as "@ab" into the keyword "ab".
            val keyword = MentionsRequestCreator.create(queryToken, viewModel.getChannelId(), 10)
                .query.replace("@","")
            // Both adapters route clicks to insertMention, so the 30-name limit applies to general
            // and user picks alike.
            val clickListener = ComposeViewGeneralMentionsAdapter.OnItemClickListener(::insertMention)
            generalMentionAdapter = ComposeViewGeneralMentionsAdapter(generalMentionSuggestionsResult, clickListener)
            mentionAdapter = MentionUserAdapter(UserDiffUtil(), keyword) { insertMention(it) }
            concatAdapter = ConcatAdapter(generalMentionAdapter, mentionAdapter)
            getPagingData(keyword).toRx2()
                .map {
                    // Leave the current user out of the mention suggestions
                    it.filter { user ->
                        user.userId != AmityCoreClient.getUserId()
                    }
                }
                .map { pagingData ->
                    pagingData.map<DirectoryUser, UserItem> {
                        UserItem.Item(it)
                    }
                }
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnNext { data ->
                    viewModel.checkMentions(getComposeText(),
                        {
                            // The concat adapter is attached only when the check passes, and the
                            // page is submitted against the fragment's lifecycle.
                            viewBinding.mentionSuggestions.adapter = concatAdapter
                            mentionAdapter.submitData(lifecycle, data)
                        },
                        ::hideMentions
                    )
                }
                .untilLifecycleEnd(this, getPagingDataKey())
                .subscribe()
        }
        // The same bucket name is returned for every query, @ or not.
        return mutableListOf("mentions")
    }

    @ExperimentalPagingApi
    private fun getPagingData(keyword: String?): Flowable<PagingData<DirectoryUser>> {
        // Channel and roles are read straight from the arguments; with no ROLES_KEY the role
        // filter is an empty list. A new MemberViewModel serves each query.
        val channelId = arguments?.getString("CHANNEL_ID_KEY")
        val roles = arguments?.getStringArrayList("ROLES_KEY")?:listOf()
        return MemberViewModel().getUsers(channelId, keyword, roles)
    }

    private fun getPagingDataKey(): String {
        return GET_PAGING_DATA_KEY
    }

    // Always exactly one entry, the "all" mention, which the concat adapter lists ahead of the
    // user matches.
    private fun getGeneralMention(): List<GeneralMentionsData> {
        return listOf(
            GeneralMentionsData(
                R.drawable.amity_ic_all_mention,
                getString(R.string.general_mention_all),
                getString(R.string.general_mention_all_description)
            )
        )
    }

    // Compose text with leading and trailing characters up to ' ' removed.
    fun getComposeText(): String {
        // Trims, from both ends, every char whose code is at most that of a space, which covers
        // spaces and control characters. For "  hi\n", st moves to 2, off stops at 3, and the
        // result is "hi". Empty or all-blank text gives "".
        val text: CharSequence = viewBinding.fragmentComposeEditText.text.toString()
        val len = text.length
        var st = 0
        var off = len - 1
        var startFound = false
        // The loop first moves st right to the first non-blank char, then moves off left to the
        // last one. If the text is all blank, st passes off while the start is still being sought.
        while (st <= off) {
            val index = if (!startFound) st else off
            val charAtIndex = text[index]
            val isBlank = charAtIndex.code <= ' '.code
            if (!startFound) {
                if (!isBlank) startFound = true else st++
            } else {
                if (!isBlank) break
                off--
            }
        }
        return text.subSequence(st, off + 1).toString()
    }

    // Counts the distinct display strings of the mention spans already in the text. At 30 or more
    // distinct names the new mention is not inserted, but the suggestions still close and focus
    // still returns. Two spans with the same display string count once.
    private fun insertMention(mentionable: Mentionable) {
        val set: HashSet<String> = HashSet<String>()
        viewBinding.fragmentComposeEditText.mentionsText.mentionSpans
            .forEach { span ->
                val displayString: String = span.displayString
                set.add(displayString)
            }
        if (set.size < 30) {
            viewBinding.fragmentComposeEditText.insertMention(mentionable)
        }
        displaySuggestions(false)
        viewBinding.fragmentComposeEditText.requestFocus()
    }

    private fun hideMentions() {
        viewBinding.mentionSuggestions.visibility = View.GONE
        viewBinding.mentionSuggestions.setFullScreen(false)
    }

    // Marks the message as the reply parent, so later sends pass its id until the reply is
    // cleared, and fills the reply preview. The image and play-icon views are hidden first because
    // every message type uses the same views, and an earlier image or video reply may have shown
    // them.
    fun renderReplyMessage(message: AmityMessage) {
        viewModel.setReplyMessage(message.messageId)
        val user = User.get(message.creatorId)
        viewBinding.replyMessage.root.visibility = View.VISIBLE
        viewBinding.replyMessage.composeBarReplyMessageImage.visibility = View.GONE
        viewBinding.replyMessage.composeBarReplyMessageVideoPlay.visibility = View.GONE

        // Cancel clears the parent id in the view model and hides the preview.
        viewBinding.replyMessage.composeBarReplyMessageCancel.setOnClickListener {
            viewModel.clearReplyMessage()
            viewBinding.replyMessage.root.visibility = View.GONE
        }

        with(viewBinding.replyMessage.composeBarReplyMessageAvatar) {
            oval().withContactInfo(user._id, user.firstname, user.lastname, user.avatar)
            setOnClickListener {
                ContactProfileActivity.startInstance(requireContext(), message.creatorId)
            }
        }
        // The user's own messages get the fixed "reply to yourself" label; other messages put the
        // creator's first name into a formatted string.
        if (message.creatorId == AmityCoreClient.getUserId()) {
            viewBinding.replyMessage.composeBarReplyMessageReplyTo.text = getString(R.string.chatsdk_message_reply_to_yourself)
        } else {
            viewBinding.replyMessage.composeBarReplyMessageReplyTo.text = String.format(getString(R.string.chatsdk_message_reply_to_name), user.firstname)
        }
        // Each branch casts data to the class for its data type. Types without a branch show only
        // the header and avatar.
        when (message.dataType) {
            AmityMessage.DataType.TEXT -> {
                viewBinding.replyMessage.composeBarReplyMessageText.text = (message.data as AmityMessage.Data.TEXT).text
            }
            AmityMessage.DataType.VIDEO -> {
                viewBinding.replyMessage.composeBarReplyMessageText.text = getString(R.string.chatsdk_message_reply_video)
                viewBinding.replyMessage.composeBarReplyMessageImage.visibility = View.VISIBLE
                viewBinding.replyMessage.composeBarReplyMessageVideoPlay.visibility = View.VISIBLE
                // Video replies show the medium thumbnail, center-cropped with 4dp rounded
                // corners, under a play icon.
                Glide.with(requireContext())
                    .load((message.data as AmityMessage.Data.VIDEO).thumbnailImage?.getUrl(AmityImage.Size.MEDIUM))
                    .transform(CenterCrop(), RoundedCorners(resources.getDimensionPixelSize(R.dimen.radius_4dp)))
                    .into(viewBinding.replyMessage.composeBarReplyMessageImage)
            }
            AmityMessage.DataType.IMAGE -> {
                viewBinding.replyMessage.composeBarReplyMessageText.text = getString(R.string.chatsdk_message_reply_image)
                viewBinding.replyMessage.composeBarReplyMessageImage.visibility = View.VISIBLE
                Glide.with(requireContext())
                    .load((message.data as AmityMessage.Data.IMAGE).image?.getUrl(AmityImage.Size.MEDIUM))
                    .transform(CenterCrop(), RoundedCorners(resources.getDimensionPixelSize(R.dimen.radius_4dp)))
                    .into(viewBinding.replyMessage.composeBarReplyMessageImage)
            }
            AmityMessage.DataType.FILE -> {
                viewBinding.replyMessage.composeBarReplyMessageText.text = getString(R.string.chatsdk_message_reply_file)
                viewBinding.replyMessage.composeBarReplyMessageImage.visibility = View.VISIBLE
                (message.data as AmityMessage.Data.FILE).file?.let {
                    // The file icon is looked up by extension on io, then loaded from its path on
                    // the main thread with a default file placeholder. The subscription ends with
                    // the root view.
                    viewModel.getFileIcon(it).toRx2()
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .doOnSuccess {
                            Glide.with(requireContext())
                                .load(ImageUtil.getImageUrlFromId(it.path))
                                .placeholder(R.drawable.ic_default_file)
                                .transform(CenterCrop(), RoundedCorners(resources.getDimensionPixelSize(R.dimen.radius_4dp)))
                                .into(viewBinding.replyMessage.composeBarReplyMessageImage)
                        }
                        .untilLifecycleEnd(viewBinding.root)
                        .subscribe()

                }
            }
            AmityMessage.DataType.CUSTOM -> {
                viewBinding.replyMessage.composeBarReplyMessageText.text = getString(R.string.chatsdk_message_reply_sticker)
                viewBinding.replyMessage.composeBarReplyMessageImage.visibility = View.VISIBLE
                // The custom payload's "type" is compared with the sticker key that
                // sendStickerMessage writes. Only for a sticker is the image drawn and its tint
                // made transparent.
                val type = (message.data as AmityMessage.Data.CUSTOM).getRawData().get("type")
                if (type.nonNull() == CustomMessageType.STICKER.apiKey) {
                    StickerRender(requireContext(), message, viewBinding.replyMessage.composeBarReplyMessageImage).render()
                    viewBinding.replyMessage.composeBarReplyMessageImage.backgroundTintList = ColorStateList.valueOf(ContextCompat.getColor(requireContext(), R.color.transparent))
                }
            }
            else -> {}
        }

    }

    // Send completions may arrive on an io thread, so the view change runs on the main dispatcher.
    // clearReplyMessage posts null, so later sends see no parent once that post has run.
    private fun closeReplyMessage() {
        MainScope().launch {
            viewModel.clearReplyMessage()
            viewBinding.replyMessage.root.visibility = View.GONE
        }
    }

    // Asks for RECORD_AUDIO. The observer decides what happens next and gets this fragment for its
    // callbacks.
    fun checkAudioPermission(view: View) {
        RxPermissions.getInstance(view.context)
            .request(Manifest.permission.RECORD_AUDIO)
            .subscribe(ChatSDKAudioPermissionObserver(view.context,view,this))
    }

    // Flips the recorder. If it was hidden, it is shown and keyboardHandler gets false; if it was
    // showing, it is hidden and keyboardHandler gets true.
    internal fun enableAudioRecordButton() {
        val isShow = !viewBinding.fragmentComposeBarMoreRecordAudio.isVisible
        buttonRenderer.setToggleRecordAudioButton(isShow)
        buttonRenderer.keyboardHandler(!isShow)
    }

    // Cancels in the recorder view first, then tells the outside listener, if one is set.
    override fun onRecordingCancelled() {
        viewBinding.fragmentComposeBarMoreRecordAudio.cancel()
        recordingCancelListener?.onRecordingCancelled()
    }

    override fun onRecordingFinished() {
        viewBinding.fragmentComposeBarMoreRecordAudio.stop()
    }

    override fun onRecordingStarted() {
        viewBinding.fragmentComposeBarMoreRecordAudio.start()
    }

    override fun onRecordingContinue(recorder: MediaRecorder) {
        // Passes the MediaRecorder already running, so the view resumes with it instead of
        // starting a new one.
        viewBinding.fragmentComposeBarMoreRecordAudio.start(recorder)
    }

    // Only forwarded; the recorder view is not touched here.
    override fun onRecordingSetCancel(cancelled: Boolean) {
        recordingCancelListener?.onRecordingSetCancel(cancelled)
    }

    // Wraps the recorded file path as a file Uri and sends it as audio. Completion is observed on
    // the main thread, then the reply closes and an audio preview is written.
    override fun uploadAudio(path: String) {
        val audioUri: Uri = Uri.fromFile(File(path))
        viewModel.sendAudioMessage(audioUri).toRx2()
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .doOnComplete { closeReplyMessage()
                updateMeta("audio")
            }
            .untilLifecycleEnd(this)
            .allowInComplete()
            .subscribe()
    }

    override fun browsePhoto() {
        // The request codes OpenImagePickerIntent.REQUEST_CODE, 4, CAMERA_REQUEST_CODE and 3 must
        // match the branches in onActivityResult.
        startActivityForResult(OpenImagePickerIntent(activity), OpenImagePickerIntent.REQUEST_CODE)
    }

    // Opens the previewer in "video" mode, limited by MAX_VIDEO_DURATION and MAX_VIDEO_SIZE; its
    // result comes back under code 4.
    override fun browseVideo() {
        startActivityForResult(
            OpenVideoPreviewerIntent(activity)
                .setType("video")
                .setDuration(MAX_VIDEO_DURATION)
                .setVideoSize(
                    MAX_VIDEO_SIZE
                ), 4
        )
    }

    override fun captureImage() {
        val intent = CameraIntent.builder(requireContext()).build()
        // Kept in a field so the CAMERA_REQUEST_CODE result can hand the captured image to the picker.
        outputUri = intent.outputUri
        startActivityForResult(intent, CAMERA_REQUEST_CODE)
    }

    // Opens the previewer in "record" mode with the same limits; its result comes back under code
    // 3.
    override fun recordVideo() {
        startActivityForResult(
            OpenVideoPreviewerIntent(activity)
                .setType("record")
                .setDuration(MAX_VIDEO_DURATION)
                .setVideoSize(
                    MAX_VIDEO_SIZE
                ), 3
        )
    }


    // Keeps outputUri so the camera result branch still has its target if the fragment is
    // recreated while the camera is open.
    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putParcelable(STATE_OUTPUT_URI, outputUri)
    }

    // Dispatches on the request code. The picker, file and video branches act only on a non-null
    // data intent and do not read resultCode; the camera branch acts only on RESULT_OK. Each send
    // closes the reply on completion and writes a preview typed by its media.
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        when (requestCode) {
            OpenImagePickerIntent.REQUEST_CODE -> {
                data?.let {
                    // One pick result can hold several images, and the view model sends each of
                    // them.
                    viewModel.sendImageMessage(OpenImagePickerIntent.getResult(it)).toRx2().doOnComplete {
                        closeReplyMessage()
                        updateMeta("image")
                    }
                        .untilLifecycleEnd(this)
                        .allowInComplete()
                        .subscribeOn(Schedulers.io()).subscribe()
                }
            }
            // A successful capture opens the image picker on the captured file under its request code,
            // so the photo is sent through the picker branch. A cancelled capture does nothing.
            CAMERA_REQUEST_CODE -> {
                if (resultCode == Activity.RESULT_OK) {
                    val intent = OpenImagePickerIntent(context, outputUri)
                    startActivityForResult(intent, OpenImagePickerIntent.REQUEST_CODE)
                }
            }
            FileProviderIntent.REQUEST_CODE -> {
                data?.let {
                    viewModel.sendFileMessage(FileProviderIntent.getUri(it)).toRx2().doOnComplete {
                        closeReplyMessage()
                        updateMeta("file")
                    }
                        .untilLifecycleEnd(this)
                        .allowInComplete()
                        .subscribeOn(Schedulers.io()).subscribe()
                }
            }
            // Recorded video: the previewer returns the file path in the "path" extra, and nothing
            // is sent without it.
            3 -> {
                data?.getStringExtra("path")?.let { path ->
                    val videoUri: Uri = Uri.fromFile(File(path))
                    viewModel.sendVideoMessage(videoUri).toRx2()
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .doOnComplete { closeReplyMessage()
                            updateMeta("video")
                        }
                        .untilLifecycleEnd(this)
                        .allowInComplete()
                        .subscribe()
                }
            }
            // Browsed video, handled exactly like a recorded one.
            4 -> {
                data?.getStringExtra("path")?.let { path ->
                    val videoUri: Uri = Uri.fromFile(File(path))
                    viewModel.sendVideoMessage(videoUri).toRx2()
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .doOnComplete { closeReplyMessage()
                            updateMeta("video")
                        }
                        .untilLifecycleEnd(this)
                        .allowInComplete()
                        .subscribe()
                }
            }
        }
    }
    // The dialog's only button is resend, which runs the callback and then dismisses.
    fun showErrorDialog(title: String, message: String, resend: () -> Unit) {
        AlertDialog.Builder(requireContext())
            .setTitle(title)
            .setMessage(message)
            .setNegativeButton(R.string.chatsdk_resend_button) { dialog, _ ->
                resend.invoke()
                dialog.dismiss()
            }
            .show()
    }

    fun setOnRecordingCancelListener(listener: ComposeViewRecordingCancelListener) {
        recordingCancelListener = listener
    }

    fun setOnStickerListener(listener: ComposeViewStickerListener) {
        stickerListener = listener
    }

    fun setOnRecognitionListener(listener: ComposeViewRecognitionListener) {
        this.recognitionListener = listener
    }

    // Writes the latest-message preview of the given type. On success or error messageSent is
    // emptied, and onErrorComplete swallows the error so a failed metadata write never reaches the
    // subscriber. For example, updateMeta("text", "hi") sends a preview of type text with the text
    // hi.
    fun updateMeta(type: String, text: String? = null) {
        viewModel.updateMeta(type, text).toRx2().subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .doOnComplete {
            this.messageSent = ""
        }.onErrorComplete{
                this.messageSent = ""
                true
            }.untilLifecycleEnd(this)
            .allowInComplete().subscribe()
    }

    // Stores only the channel and chat room ids. No roles are written, so mention queries from a
    // fragment built here use an empty role list.
    class Builder internal constructor(
        private val cid: String,
        private val chatRoomId: String
    ) {
        fun build(): ComposeBarFragment {
            val fragment = ComposeBarFragment()
            val bundle = Bundle()
            bundle.putString("CHANNEL_ID_KEY", cid)
            bundle.putString("CHAT_ROOM_ID_KEY", chatRoomId)
            fragment.arguments = bundle
            return fragment
        }
    }

    companion object {

        /**
         * Passed to the video previewer as its duration and size limits.
         */
        const val MAX_VIDEO_DURATION = 90
        const val MAX_VIDEO_SIZE = 1048576000L

        /**
         * Internal entry point that creates the Builder from both ids.
         */
        internal fun builder(channelId: String, chatRoomId: String) =
            Builder(channelId, chatRoomId)
    }
}
