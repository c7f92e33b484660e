/*
 * Drives a chat room screen by turning compose bar, send button, reply and bottom sheet events
 * into message-create, postback, draft and typing-alert requests. Data arrives through Rx streams
 * started in onDataReady and onResume. The thread-to-group stream fills groupDB, which gates most
 * send actions and configures the compose bar and mentions. The last-message stream updates quick
 * replies, and the stored draft restores text and reply. onCreate must run before onDataReady.
 * Media actions first request runtime permissions, then launch activities for result.
 */
package com.syvavia.presentation.chatroom.fragment

import android.content.ActivityNotFoundException
import android.content.Intent
import android.media.MediaRecorder
import android.os.Build
import android.view.View

import co.elvivik.publicchat.uikit.presentation.common.intent.CameraIntent

import com.syvavia.App.EkoAnalytics
import com.syvavia.App.RealmLogger
import com.syvavia.Commendation.CommendationActivity
import com.syvavia.Commendation.groupmember.ChooseGroupMembersActivity
import com.syvavia.Models.GroupDB
import com.syvavia.Models.GroupType
import com.syvavia.Models.MessageDB
import com.syvavia.Models.ObjectId
import com.syvavia.Models.ReplyTo
import com.syvavia.Models.ReplyToUser
import com.syvavia.Models.ThreadDB
import com.syvavia.Models.User
import com.syvavia.Models.UserDB
import com.syvavia.Stream.RxEkoStream
import com.syvavia.Stream.requests.ThreadRequestAction
import com.syvavia.applink.AppLinkActionType
import com.syvavia.card.data.realm.CardDB
import com.syvavia.card.data.realm.ComponentDB
import com.syvavia.card.intent.CardIntent
import com.syvavia.card.model.ComponentType
import com.syvavia.common.dialog.ConfirmDialogFragment
import com.syvavia.common.intent.FileProviderIntent
import com.syvavia.common.rx.NoAction
import com.syvavia.common.rx.PermissionObserver
import com.syvavia.config.EkoConfig
import com.syvavia.config.EkoFeature
import com.syvavia.config.model.custom.ChatConfig
import com.syvavia.data.messagedraft.MessageDraft
import com.syvavia.domain.chatroom.ChatRoomDraftGetUseCase
import com.syvavia.domain.chatroom.ChatRoomDraftSaveUseCase
import com.syvavia.domain.group.single.GroupGetThreadSafeUC
import com.syvavia.domain.message.LastMessageGetUC
import com.syvavia.domain.message.MessageCreateUC
import com.syvavia.domain.message.MessageGetUseCase
import com.syvavia.domain.message.MessagePostbackUC
import com.syvavia.domain.message.RetryPendingSyncMessagesUseCase
import com.syvavia.domain.thread.single.ThreadGetThreadSafeUC
import com.syvavia.eko.R
import com.syvavia.eko.Utils.Dialogs
import com.syvavia.eko.Utils.ImageService
import com.syvavia.eko.Utils.RealmUtil
import com.syvavia.eko.Utils.RealmWorkerScheduler
import com.syvavia.eko.intent.OpenSelectFormIntent
import com.syvavia.eko.intent.OpenVideoPreviewerIntent
import com.syvavia.image.picker.intent.OpenImagePickerIntent
import com.syvavia.model.StickerDB
import com.syvavia.presentation.chatroom.dialog.BrowseMediaOptionBottomSheetDialogFragment
import com.syvavia.presentation.chatroom.dialog.CaptureMediaOptionBottomSheetDialogFragment
import com.syvavia.presentation.chatroom.fragment.observer.ChatRoomAudioPermissionObserver
import com.syvavia.presentation.chatroom.fragment.observer.ChatRoomMediaPermissionObserver
import com.syvavia.presentation.chatroom.view.compose.ComposeViewListener
import com.syvavia.presentation.chatroom.view.compose.bottomdialog.ComposeViewBottomDialogCreator
import com.syvavia.presentation.chatroom.view.compose.mention.ComposeViewMentionsPresenter
import com.syvavia.presentation.chatroom.view.sendbutton.SendButtonListener
import com.syvavia.realm.UserDBGetter
import com.syvavia.rx.BaseSingleObserver
import com.syvavia.rx.ErrorConsumer
import com.syvavia.rxlifecycle.extension.allowEmpty
import com.syvavia.rxlifecycle.extension.allowInComplete
import com.syvavia.task.ui.fragment.TaskAddFragment
import com.syvavia.thread_.CustomTabsHelper
import com.syvavia.thread_.model.Message
import com.syvavia.thread_.model.ReplyToListener
import com.syvavia.util.Stickers
import com.syvavia.workflow.extendsions.rx.BaseErrorConsumer
import com.syvavia.workflow.presentation.activity.Intent.WorkflowCreationIntent
import com.syvavia.workflow.presentation.activity.Intent.WorkflowDetailsIntent
import com.syvavia.workflow.presentation.activity.Intent.WorkflowSearchIntent
import com.tbruyelle.rxpermissions.RxPermissions
import com.trello.rxlifecycle3.android.FragmentEvent
import com.trello.rxlifecycle3.kotlin.bindUntilEvent

import io.reactivex.Completable
import io.reactivex.Flowable
import io.reactivex.Scheduler
import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.functions.Action
import io.reactivex.functions.Consumer
import io.reactivex.processors.PublishProcessor
import io.reactivex.schedulers.Schedulers
import io.realm.RealmList

import java.util.Date
import java.util.concurrent.TimeUnit

import timber.log.Timber

/**
 * One object implements every listener interface, so the view, compose bar, send button, reply bar
 * and both media bottom sheets all call back here. The casts in the media click handlers choose
 * which listener role is handed on.
 */
class ChatRoomFragmentPresenter constructor(
    val view: ChatRoomFragmentContract.View,
    val mentionsPresenter: ComposeViewMentionsPresenter,
    val draftGetUC: ChatRoomDraftGetUseCase,
    val draftSaveUC: ChatRoomDraftSaveUseCase,
    val messageGetUC: MessageGetUseCase,
    val lastMessageGetUC: LastMessageGetUC,
    val messagePostbackUC: MessagePostbackUC,
    val retryPendingSyncMessagesUseCase: RetryPendingSyncMessagesUseCase
) : ChatRoomFragmentContract.Presenter,
    ComposeViewListener, SendButtonListener, ReplyToListener,
    CaptureMediaOptionBottomSheetDialogFragment.ChatRoomMediaOptionClickListener,
    BrowseMediaOptionBottomSheetDialogFragment.BrowseMediaOptionClickListener {

    /**
     * -1 marks the group screen, where mention visibility comes from the group's own userCount.
     * Any other value is itself treated as a member count, so 3 or more enables mentions.
     */
    override var hackyUserCount: Int = -1
    /**
     * Null until GroupConsumer receives the first group. Most compose and send actions check it
     * and do nothing before then.
     */
    private var groupDB: GroupDB? = null
    /**
     * Starts at construction time, so text changes within 750 ms of creation send no typing alert.
     */
    private var lastTypingTimeInMillis: Long = Date().time
    /**
     * Reply target for the next message. onReplyToRequested sets it, onReplyToReset clears it, and
     * saveDraft stores its mid.
     */
    private var replyTo: ReplyTo? = null

    /**
     * Kept so that calls from onResume do not stack a second subscription on top of the live one
     * started in onDataReady.
     */
    private var threadDisposable: Disposable? = null
    private var lastMessageDisposable: Disposable? = null
    /**
     * Typing signal: text changes push true and onResume pushes false. observeTypingStatus turns
     * true into a typing alert.
     */
    private val textChangeRelay = PublishProcessor.create<Boolean>()

    /**
     * The typing pipeline starts here so it exists before any text change can reach it.
     */
    override fun onCreate() {
        view.composeView.setReplyToListener(this)
        observeTypingStatus()
    }

    /**
     * Listeners are attached only once data is ready, and then the group, draft and quick-reply
     * streams start. The draft stream is started only here, never on resume.
     */
    override fun onDataReady() {
        view.composeView.setListener(this)
        view.floatingSendButtonView?.listener = this
        view.chatRoom.setReplyToListener(this)
        subscribeToThreadChanges()
        subscribeToSingleDraft()
        subscribeToLastMessage()
    }

    /**
     * Calling the subscribe methods again is harmless while their disposables are live, because
     * both return early. The false push lets switchMap in observeTypingStatus drop any alert still
     * in flight, provided that value passes the throttle.
     */
    override fun onResume() {
        subscribeToThreadChanges()
        subscribeToLastMessage()
        view.chatRoom.onOwnerResumed(view.tid)
        textChangeRelay.onNext(false)
    }

    /**
     * Saving on every pause keeps text, audio mode, reply and mentions. subscribeToSingleDraft
     * restores them the next time the screen's data is ready.
     */
    override fun onPause() {
        view.chatRoom.onOwnerPaused()
        saveDraft(
            view.composeView.composeText,
            view.composeView.isAudioState
        )
    }

    override fun onReconnected() {
        retryPendingMessages()
    }

    /**
     * status is a View visibility constant applied as given. The floating button may be absent, in
     * which case nothing happens.
     */
    override fun onSendButtonVisibilityChanged(status: Int) {
        view.floatingSendButtonView?.visibility = status
    }

    override fun onSendButtonActive(setInactive: Boolean) {
        view.floatingSendButtonView?.setInactive(setInactive)
    }

    /**
     * The toggle icon stays disabled while recording and is re-enabled by the finish, cancel and
     * set-cancel callbacks, so the input mode cannot switch mid-recording.
     */
    override fun onRecordingFinished() {
        view.chatRoom.visualizer.stop()
        view.composeView.setToggleIconEnabled(true)
    }

    override fun onRecordingStarted() {
        view.chatRoom.visualizer.start()
        view.composeView.setToggleIconEnabled(false)
    }

    override fun onRecordingCancelled() {
        view.chatRoom.visualizer.cancel()
        view.composeView.setToggleIconEnabled(true)
    }

    override fun onRecordingContinue(recorder: MediaRecorder) {
        view.chatRoom.visualizer.start(recorder)
        view.composeView.setToggleIconEnabled(false)
    }

    /**
     * Re-enables the toggle whether canceled is true or false.
     */
    override fun onRecordingSetCancel(canceled: Boolean) {
        view.chatRoom.visualizer.setCancel(canceled)
        view.composeView.setToggleIconEnabled(true)
    }

    private fun saveDraft(
        text: String,
        isAudio: Boolean
    ) {

        // A missing tid is stored as an empty string. The save is subscribed with no result or
        // error observer.
        MessageDraft()
            .apply {
                tid = view.tid ?: ""
            message = text
            audio = isAudio
            replyToMessageId = this@ChatRoomFragmentPresenter.replyTo?.mid
            mentions = mentionsPresenter.fromMessage()
            }.let(draftSaveUC::execute)
            .subscribe()
    }

    /**
     * Requires a loaded group, because the !! throws if GroupConsumer has not run yet.
     */
    override fun onSendTaskClicked() {
        view.createTask(groupDB!!._id)
    }

    /**
     * A null message clears the reply instead. The author is looked up locally by uid, and if none
     * is found the reply is still built with a null user.
     */
    override fun onReplyToRequested(message: MessageDB?) {

        message?.let {
            val simpleUserDB: UserDB? = UserDBGetter.with()
                ._idEqualTo(message.uid)
                .get()

        val replyToUser: ReplyToUser? = simpleUserDB?.toReplyTo()
            val reply = ReplyTo().apply {
            mid = message._id
                data = message.toReplyToData(replyToUser)
            }

            replyTo = reply

            view.composeView.replyToView.initWithMessage(
        Message.toReplyTo(message), replyToUser)
            // Listening on the reply view lets its close action reach onReplyToReset.
            view.composeView.replyToView.setListener(this)
        } ?: kotlin.run {
            onReplyToReset()
        }
    }

    override fun onReplyToReset() {
        replyTo = null
        view.composeView.replyToView.visibility = View.GONE
    }

    override fun onComposeViewFormClicked() {
        groupDB?.also {
            view.context.startActivity(
                OpenSelectFormIntent(view.context)
                    .setGroupId(it._id)
                    .setThreadId(view.tid)
            )
        }
    }

    override fun onComposeViewTaskClicked() {
        groupDB?.also {
            TaskAddFragment.create(it._id, view.tid)
                .show(view.activity.supportFragmentManager, javaClass.simpleName)
        }
    }

    /**
     * A blank card and one TEXT component, linked by cardId, are written in a single transaction
     * before the editor opens. Both records are therefore committed together by the time it
     * starts.
     */
    override fun onComposeViewCardClicked() {
        val cardId = ObjectId().toString()
        RealmUtil.executeTransaction(RealmLogger.getConfig()) { realm ->
            val cardDB = realm.createObject(CardDB::class.java, cardId)
            val componentDB = realm.createObject(ComponentDB::class.java, ObjectId().toString())
            cardDB.deleted = false

            componentDB.type = ComponentType.TEXT.apiString
            componentDB.cardId = cardId
        }
        view.activity.startActivity(CardIntent(view.activity, view.tid, groupDB?._id))
        view.activity.overridePendingTransition(R.anim.slide_up, R.anim.nothing)
    }

    override fun onComposeViewStickerClicked() {
        view.showStickers()
    }

    /**
     * API 33 and above split storage access into per-media permissions, so images and video are
     * requested there, while older versions ask for READ_EXTERNAL_STORAGE. The spread operator
     * needs an array, hence toTypedArray. The cast hands the observer this presenter in its
     * capture-option role.
     */
    override fun onComposeViewCameraClicked(v: View) {
        RxPermissions.getInstance(view.context)
            .request(
        *if(Build.VERSION.SDK_INT  >= Build.VERSION_CODES.TIRAMISU) {
                    arrayListOf(
                        android.Manifest.permission.CAMERA,
                        android.Manifest.permission.READ_MEDIA_IMAGES,
                        android.Manifest.permission.READ_MEDIA_VIDEO)
        } else {
            arrayListOf(
                        android.Manifest.permission.CAMERA,
                        android.Manifest.permission.READ_EXTERNAL_STORAGE)
        }.toTypedArray())
            .subscribe(ChatRoomMediaPermissionObserver(view.activity, v,
                this as CaptureMediaOptionBottomSheetDialogFragment.ChatRoomMediaOptionClickListener))
    }

    /**
     * Uses the same version split as the camera path, minus CAMERA. The cast selects the
     * browse-option listener role.
     */
    override fun onComposeViewImageClicked(v: View) {
        RxPermissions.getInstance(view.context)
            .request(
        *if(Build.VERSION.SDK_INT  >= Build.VERSION_CODES.TIRAMISU) {
                    arrayOf(
                        android.Manifest.permission.READ_MEDIA_IMAGES,
                        android.Manifest.permission.READ_MEDIA_VIDEO)
        } else {
            arrayOf(android.Manifest.permission.READ_EXTERNAL_STORAGE)
        })
            .subscribe(ChatRoomMediaPermissionObserver(view.activity, v,
                this as BrowseMediaOptionBottomSheetDialogFragment.BrowseMediaOptionClickListener))
    }

    /**
     * Requests the same permissions as the camera path. Once they are granted, it goes straight to
     * recordVideo without showing a bottom sheet.
     */
    override fun onComposeViewRecordClicked(v: View) {
        RxPermissions.getInstance(view.context)
            .request(
        *if(Build.VERSION.SDK_INT  >= Build.VERSION_CODES.TIRAMISU) {
                    arrayOf(
                        android.Manifest.permission.CAMERA,
                        android.Manifest.permission.READ_MEDIA_IMAGES,
                        android.Manifest.permission.READ_MEDIA_VIDEO)
        } else {
            arrayOf(
                        android.Manifest.permission.CAMERA,
                        android.Manifest.permission.READ_EXTERNAL_STORAGE)
        })
            .subscribe(object : PermissionObserver(view.activity, v) {
                override fun onGrant() {
                    recordVideo()
                }
            })
    }

    /**
     * Only video read access is requested. Once it is granted, browseVideo opens the video
     * previewer in browse mode.
     */
    override fun onComposeViewVideoClicked(v: View) {
        RxPermissions.getInstance(view.context)
            .request(
        *if(Build.VERSION.SDK_INT  >= Build.VERSION_CODES.TIRAMISU) {
                    arrayOf(android.Manifest.permission.READ_MEDIA_VIDEO)
        } else {
            arrayOf(android.Manifest.permission.READ_EXTERNAL_STORAGE)
        })
            .subscribe(object : PermissionObserver(view.activity, v) {
                override fun onGrant() {
                    browseVideo()
                }
            })
    }

    /**
     * Sending is disabled while the text is empty. Alerts need a gap over 750 ms: a keystroke 2000
     * ms after the last alert sends one and resets the clock, while a keystroke 300 ms later sends
     * none. Each alert also pushes true into textChangeRelay for observeTypingStatus.
     */
    override fun onComposeViewTextChanged(message: String) {
        view.disableActionSend(message.isEmpty())
        val now = Date().time
        val deltaTime = now - lastTypingTimeInMillis
        if (deltaTime > 750) {
            RxEkoStream.send(ThreadRequestAction.TYPE_ALERT, view.tid)
                .subscribeOn(Schedulers.io())
                .compose(view.provider.bindToLifecycle<com.syvavia.core.service.rxsocket.RxRpcCallback.Result>())
                .subscribe(BaseSingleObserver())
            textChangeRelay.onNext(true)
            lastTypingTimeInMillis = Date().time
        }
    }

    /**
     * On devices with no app for the file intent, ActivityNotFoundException is caught, shown as an
     * error dialog and logged, so it never escapes this handler.
     */
    override fun onComposeViewFileClicked() {
        try {
            view.activity.startActivityForResult(
                FileProviderIntent.create(),
                FileProviderIntent.REQUEST_CODE
            )
        } catch (e: ActivityNotFoundException) {
            val string = view.activity.resources
                .getString(R.string.file_uploading_lack_of_file_manager)
            Dialogs.showError(view.activity.supportFragmentManager, string)
            Timber.e(e, e.message)
        }
    }

    /**
     * Switching to audio input needs only microphone access. The observer receives the compose
     * view so it can act once the permission result arrives.
     */
    override fun onComposeViewToggleClicked(v: View) {
        RxPermissions.getInstance(view.context)
            .request(android.Manifest.permission.RECORD_AUDIO)
            .subscribe(
                ChatRoomAudioPermissionObserver(
                    view.context,
                    v,
                    view.composeView
                )
            )
    }

    /**
     * An empty field gets a bare @. Otherwise a leading space separates the @ from the previous
     * word, so "hi" becomes "hi @".
     */
    override fun onComposeViewMentionClicked() {
        val text = view.composeView.messageEditText.text

        if (text.isNullOrEmpty()) {
            view.composeView.messageEditText.append(MENTION_STRING)
            return
        }
        view.composeView.messageEditText.append(MENTION_STRING_WITH_SPACE)
    }

    /**
     * Does nothing until the group is loaded. The bottom sheet reports its choices back to this
     * presenter.
     */
    override fun onComposeViewMoreClicked() {
        groupDB
            ?.apply {
                ComposeViewBottomDialogCreator(view.context, this)
                    .create()
                    .build(this@ChatRoomFragmentPresenter)
                    .show(view.activity.supportFragmentManager)
            }
    }

    /**
     * One or two members go straight to commendation for the first member who is not the current
     * user. Three or more open a member chooser, and zero does nothing.
     */
    override fun onComposeViewCommendationClicked() {
        groupDB?.apply {
            if (userCount > 0) {
                val intent = if (userCount <= 2) {
                    createCommendationIntent(users)
                } else {
                    createChooseGroupUserIntent()
                }
                view.activity.startActivity(intent)
            }
        }
    }

    /**
     * Returns false and sends nothing when the compose bar is empty or the group has not loaded.
     * The request carries the text, URL preview, the pending reply and current mentions, and runs
     * on the io scheduler. The compose bar is reset immediately, without waiting for the send.
     */
    override fun onTextMessageSend(): Boolean {
        if (!view.composeView.hasMessage() || groupDB == null) {
            return false
        }
        EkoAnalytics.getInstance().sendEvent("LongPressSend")
        val messageCreateUC = MessageCreateUC()
        val requestBuilder = MessageCreateUC.Request
            .Builder(groupDB!!._id, view.tid)
            .text(view.composeView.composeText)
            .enableUrlPreview()
        replyTo?.apply {
            requestBuilder.reply(this)
        }
        messageCreateUC.execute(
            requestBuilder.userMentions(
                mentionsPresenter.fromMessage()
            )
        )
            .subscribeOn(Schedulers.io())
            .subscribe()
        view.composeView.setMessageSentState()
        return true
    }

    /**
     * Needs a non-empty id and a loaded group. Errors from the send are converted into completion,
     * so none reach a subscriber.
     */
    override fun sendRecognition(recognitionId: String) {
        if(recognitionId.isNotEmpty() && groupDB != null) {
            val messageCreateUC = MessageCreateUC()
            val requestBuilder = MessageCreateUC.Request
                .Builder(groupDB!!._id, view.tid)
                .recognition(recognitionId)
            replyTo?.apply {
                requestBuilder.reply(this)
            }
            messageCreateUC.execute(requestBuilder)
                .subscribeOn(Schedulers.io())
                .onErrorComplete { true }
                .subscribe()
            view.composeView.setMessageSentState()
        }
    }

    /**
     * Returns true only when the group type enables tasks in the compose bar and there is text to
     * send.
     */
    override fun onLongTapMessageSend(): Boolean {
        if (isSendButtonOpenable()) {
            if (view.composeView.hasMessage()) {
                return true
            }
        }
        return false
    }

    /**
     * Requires a loaded group, because the !! throws before GroupConsumer has run.
     */
    private fun isSendButtonOpenable(): Boolean {
        val groupType = GroupType.fromApiString(groupDB!!.type)
        return groupType.isEnableTaskInComposeBar
    }

    /**
     * The sticker panel collapses as soon as the send is subscribed, not when it completes.
     * Failures go to ErrorConsumer.
     */
    override fun onStickerMessageSend(path: String) {
        groupDB?.also { group ->
            MessageCreateUC()
                .execute(
                    MessageCreateUC.Request
                        .Builder(group._id, view.tid)
                        .sticker(path)
                        .also { builder ->
                            replyTo?.also { builder.reply(it) }
                        }
                )
                .subscribeOn(Schedulers.io())
                .doOnSubscribe { view.collapseStickers() }
                .subscribe(
                    NoAction(),
                    ErrorConsumer()
                )
        }
    }

    /**
     * Uses the same request shape as stickers, carrying the recorded file path and any pending
     * reply.
     */
    override fun onAudioMessageSend(path: String) {
        groupDB?.also { group ->
            MessageCreateUC()
                .execute(
                    MessageCreateUC.Request
                        .Builder(group._id, view.tid)
                        .audio(path)
                        .also { builder ->
                            replyTo?.also { builder.reply(it) }
                        }
                )
                .subscribeOn(Schedulers.io())
                .subscribe()
        }
    }

    /**
     * The Boolean returned by onTextMessageSend is not used for a button click.
     */
    override fun onSendMessageClicked() {
        onTextMessageSend()
    }

    /**
     * The message is formatted with the configured member limit for mention-all.
     */
    override fun onMentionAllError(v: View) {
        ConfirmDialogFragment.builder()
            .setTitle(v.context.getString(R.string.chat_mention_all_error_title))
            .setText(
                String.format(
                    v.context.getString(R.string.chat_mention_all_error_message),
                    EkoConfig().getFeatureConfig(EkoFeature.HOME, ChatConfig::class.java)
                        .maxMemberCountAllowMentionAll
                )
            )
            .setConfirmText(v.context.getString(R.string.accept))
            .setCancelText("")
            .build()
            .show(view.activity.supportFragmentManager)
            .confirm()
    }

    /**
     * Here the configured per-message mention limit goes into the title rather than the body.
     */
    override fun onMentionTagError(v: View) {
        ConfirmDialogFragment.builder()
            .setTitle(
                String.format(
                    v.context.getString(R.string.chat_mention_tag_error_title),
                    EkoConfig().getFeatureConfig(EkoFeature.HOME, ChatConfig::class.java).maxMentionPerMessage
                )
            )
            .setText(v.context.getString(R.string.chat_mention_tag_error_message))
            .setConfirmText(v.context.getString(R.string.accept))
            .setCancelText("")
            .build()
            .show(view.activity.supportFragmentManager)
            .confirm()
    }

    override fun onComposeViewSendRecognitionClicked() {
        openDialogCreateRecognition()
    }

    /**
     * Only groups with one or two members qualify. The dialog targets the first member who is not
     * the current user, and nothing is shown if either lookup yields null.
     */
    private fun openDialogCreateRecognition() {
        groupDB?.let {
            if(it.userCount > 0 && it.userCount <= 2) {
                User.getFirstNotSelf(it.users)?.let{ user ->
                    user.toReplyTo()?.let { replyToUser ->
                        view.showRecognitionDialog(replyToUser)
                    }
                }
            }
        }
    }

    override fun showStickerPopup(show: Boolean) {
        if (show) {
            view.showStickers()
        } else {
            view.hideStickers()
        }
    }

    /**
     * Unlike onTextMessageSend, this sends the given text without reply or mentions and leaves the
     * compose bar untouched.
     */
    override fun sendMessage(text: String) {
        groupDB?.apply {
            MessageCreateUC()
                .execute(
                    MessageCreateUC.Request
                        .Builder(_id, view.tid)
                        .text(text)
                        .enableUrlPreview()
                )
                .subscribeOn(Schedulers.io())
                .subscribe()
        }
    }

    /**
     * The group itself is not used here; it only gates the postback, which is addressed by thread
     * id.
     */
    override fun postback(data: String, displayText: String, text: String) {
        if (groupDB != null) {
            messagePostbackUC.execute(view.tid, data, displayText, text)
                .subscribeOn(Schedulers.io())
                .subscribe()
        }
    }

    override fun openWorkflow(workflowId: String) {
        view.activity.startActivity(WorkflowDetailsIntent(view.context, workflowId))
    }

    override fun openWorkflows(status: String?) {
        view.activity.startActivity(WorkflowSearchIntent(view.context).setStatus(status))
    }

    override fun openWorkflowTemplate(templateId: String) {
        view.activity.startActivity(WorkflowCreationIntent(view.context, templateId))
    }

    override fun onStickerClicked(packageId: String, sticker: StickerDB) {
        onStickerMessageSend(Stickers.reference(packageId, sticker))
    }

    /**
     * Surrounding whitespace is trimmed before the url is opened.
     */
    override fun openUrl(url: String) {
        CustomTabsHelper.openURL(view.context, url.trim())
    }

    override fun openAppLink(url: String) {
        AppLinkActionType.from(url).execute(view.context)
    }

    /**
     * Announcement groups hide the compose bar and floating send button, and every other type
     * configures the compose bar from the group. this.groupDB holds the same object, since
     * GroupConsumer assigns it just before calling here.
     */
    private fun initGroup(groupDB: GroupDB) {
        val groupType = GroupType.fromApiString(groupDB.type)
        when (groupType) {
            GroupType.ANNOUNCEMENT -> {
                view.composeView.visibility = View.GONE
                view.floatingSendButtonView?.visibility = View.GONE
            }
            else -> {
                view.composeView.initGroupSpecificProps(this.groupDB)
            }
        }
    }

    /**
     * Attaching needs the group id, so this runs only after GroupConsumer has stored the group.
     */
    private fun initMentions() {
        if (shouldMentionsBeVisible()) {
            mentionsPresenter.attachToView(groupDB!!._id, isLargeGroup())
        } else {
            mentionsPresenter.detachFromView()
        }
    }

    private fun shouldMentionsBeVisible(): Boolean =
        if (isGroupFragment()) {
            shouldMentionsForGroupBeVisible()
        } else {
            shouldMentionsForTasksBeVisible()
        }

    /**
     * In group mode, mentions need at least 3 group members. Otherwise hackyUserCount itself must
     * be 3 or more, so a value of 5 shows mentions whatever the group size.
     */
    private fun isGroupFragment(): Boolean =
        hackyUserCount == -1

    private fun shouldMentionsForTasksBeVisible(): Boolean =
        hackyUserCount >= 3

    private fun shouldMentionsForGroupBeVisible(): Boolean =
        groupDB?.run {
            userCount >= 3
        } ?: false

    /**
     * A missing group counts as 0 members. A group at or above the configured mention-all limit is
     * flagged as large for the mentions presenter.
     */
    private fun isLargeGroup(): Boolean =
        (groupDB?.userCount ?: 0) >= EkoConfig().getFeatureConfig(EkoFeature.HOME, ChatConfig::class.java)
            .maxMemberCountAllowMentionAll

    /**
     * The user extra is the first member who is not the current user, or null if there is none.
     */
    private fun createCommendationIntent(users: RealmList<UserDB>): Intent {
        val intent = Intent(view.activity, CommendationActivity::class.java)
        intent.putExtra("com.syvavia.eko.USER_ID", User.getFirstNotSelf(users)?._id)
        intent.putExtra("com.syvavia.eko.THREAD_ID", view.tid)
        return intent
    }

    /**
     * FLAG_ACTIVITY_NO_HISTORY keeps the chooser out of the back stack once the user leaves it.
     */
    private fun createChooseGroupUserIntent(): Intent {
        val intent = Intent(view.activity, ChooseGroupMembersActivity::class.java)
        intent.putExtra("com.syvavia.eko.GROUP_ID", groupDB!!._id)
        intent.putExtra("com.syvavia.eko.THREAD_ID", view.tid)
        intent.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY)
        return intent
    }

    /**
     * The draft text is applied first. Only drafts that saved a reply id then load that message,
     * take its first emission and restore the reply bar through ReplyToConsumer. The chain ends
     * when the fragment is destroyed.
     */
    private fun subscribeToSingleDraft() {
        singleDraft(view.tid)
            .observeOn(AndroidSchedulers.mainThread())
            .doOnSuccess { view.composeView.setupDraft(it) }
            .filter { it.replyToMessageId != null }
            .flatMap { getMessageAsFlowable(it.replyToMessageId!!).firstElement() }
            .observeOn(AndroidSchedulers.mainThread())
            .bindUntilEvent(view.provider, FragmentEvent.DESTROY)
            .subscribe(ReplyToConsumer(), ErrorConsumer())
    }

    override fun getReplyTo(): ReplyTo? {
        return replyTo
    }

    /**
     * Lets a stream restore a reply through the same path a user's reply request takes.
     */
    inner class ReplyToConsumer : Consumer<MessageDB> {
        override fun accept(message: MessageDB) {
            onReplyToRequested(message)
        }
    }

    /**
     * Binding to DESTROY ends each stream when the fragment is destroyed, so later emissions never
     * reach the view after that.
     */
    private fun getThreadAsFlowable(scheduler: Scheduler, threadId: String): Flowable<ThreadDB> =
        ThreadGetThreadSafeUC()
            .execute(scheduler, threadId)
            .bindUntilEvent(view.provider, FragmentEvent.DESTROY)

    private fun singleDraft(id: String): io.reactivex.Maybe<MessageDraft> =
        draftGetUC.execute(id)
            .bindUntilEvent(view.provider, FragmentEvent.DESTROY)
            .allowEmpty()

    private fun getMessageAsFlowable(messageId: String): Flowable<MessageDB> =
        messageGetUC.execute(messageId)
            .bindUntilEvent(view.provider, FragmentEvent.DESTROY)

    /**
     * Does nothing without a thread id. Consecutive messages are compared by the hash of their
     * quick-reply data, and a null value hashes to 0. A run of messages without quick replies
     * therefore updates the view only once.
     */
    private fun subscribeToLastMessage() {
        if (view.tid == null) return
        // Keep a single subscription; subscribe again only after the previous one was disposed.
        if (lastMessageDisposable?.isDisposed == false) return
        lastMessageDisposable = lastMessageGetUC.execute(view.tid)
            .distinctUntilChanged { message: MessageDB ->
                message.meta?.botMeta?.quickReply.hashCode()
            }
            .observeOn(AndroidSchedulers.mainThread())
            .doOnNext {
                view.quickReply?.setQuickReply(
                    it.meta?.botMeta?.quickReply
                )
            }
            .bindUntilEvent(view.provider, FragmentEvent.DESTROY)
            .subscribe()
    }

    /**
     * A null tid prevents the first subscription.
     */
    private fun subscribeToThreadChanges() {
        // Subscribe once per thread; resubscribe only after the previous subscription was disposed
        if (view.tid == null || threadDisposable != null) {
            if (threadDisposable?.isDisposed != true) return
        }
        // Realm objects are confined to the thread that reads them, so subscription, disposal and
        // the thread-to-group flatMap all stay on this one worker scheduler. Only the resulting
        // group hops to the main thread.
        val scheduler = RealmWorkerScheduler.rx2()
        threadDisposable = getThreadAsFlowable(scheduler, view.tid)
            .flatMap { getGroupAsFlowable(scheduler, it.gid) }
            .subscribeOn(scheduler)
            .unsubscribeOn(scheduler)
            .observeOn(AndroidSchedulers.mainThread())
            .bindUntilEvent(view.provider, FragmentEvent.DESTROY)
            .subscribe(GroupConsumer(), ErrorConsumer())
    }

    private fun getGroupAsFlowable(scheduler: Scheduler, groupId: String): Flowable<GroupDB> =
        GroupGetThreadSafeUC()
            .execute(scheduler, groupId)
            .bindUntilEvent(view.provider, FragmentEvent.DESTROY)

    /**
     * Called on reconnect, and does nothing without a thread id.
     */
    private fun retryPendingMessages() {
        view.tid?.also(retryPendingSyncMessagesUseCase::execute)
    }

    /**
     * Only the first value in each 500 ms window passes the throttle. true sends a typing alert
     * with its errors swallowed, so one failed send does not end the pipeline. switchMap cancels
     * an alert still running when a newer value arrives.
     */
    private fun observeTypingStatus() {
        textChangeRelay.onBackpressureLatest()
            .throttleFirst(500L, TimeUnit.MILLISECONDS)
            .switchMapCompletable {
                    when {
                        view.tid != null && it -> RxEkoStream.send(ThreadRequestAction.TYPE_ALERT, view.tid)
                            .ignoreElement()
                            .onErrorComplete()

                        else -> Completable.complete()
                    }
                    //it = true, user is still typing. So push event
                    // it = false, user stopped typing. So don't push event
                }
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .bindUntilEvent(view.provider, FragmentEvent.DESTROY)
            .allowInComplete()
            .subscribe(Action { }, BaseErrorConsumer())
    }

    /**
     * The camera output uri is stored in ImageService before launch. 901 is the request code the
     * activity's result callback receives.
     */
    override fun captureImage() {
        CameraIntent.builder(view.activity)
            .build()
            .also {
                ImageService.lastCameraImageUri = it.outputUri
                view.activity.startActivityForResult(it, 901)
            }
    }

    /**
     * Recording and browsing both use OpenVideoPreviewerIntent and are told apart by its type and
     * by request codes 3 and 4.
     */
    override fun recordVideo() {
        view.activity
            .startActivityForResult(
                OpenVideoPreviewerIntent(view.activity)
                    .setType("record"),
        3)
    }

    override fun browsePhoto() {
        view.activity.startActivityForResult(
            OpenImagePickerIntent(view.activity),
            69
        )
    }

    override fun browseVideo() {
        view.activity
            .startActivityForResult(
                OpenVideoPreviewerIntent(view.activity)
                    .setType("video"),
        4)
    }

    /**
     * Runs on the main thread for every group emission, so membership or type changes re-apply
     * compose bar setup and mention visibility. The field is assigned first because initGroup and
     * initMentions read it.
     */
    inner class GroupConsumer : Consumer<GroupDB> {
        override fun accept(group: GroupDB) {
            this@ChatRoomFragmentPresenter.groupDB = group
            view.composeView.enableButtons(true)
            initGroup(group)
            initMentions()
        }
    }

    companion object {
        private const val MENTION_STRING = "@"
        private const val MENTION_STRING_WITH_SPACE = " @"
    }
}
