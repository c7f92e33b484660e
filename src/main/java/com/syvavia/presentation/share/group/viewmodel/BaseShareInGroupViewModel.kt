package com.syvavia.presentation.share.group.viewmodel

import android.net.Uri
import androidx.lifecycle.ViewModel
import com.syvavia.Models.MessageType
import com.syvavia.Models.ObjectId
import com.syvavia.data.preferences.EkoSharedPreferencesSingleWrapper
import com.syvavia.domain.message.MessageCreateUC
import com.syvavia.image.picker.model.ImagePickResult
import com.syvavia.network.s.RxSocketTimer
import com.syvavia.rx.ErrorConsumer
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers
import org.json.JSONObject

/**
 * Sends what another app shared into a chat: texts, picked images and videos become new messages
 * of thread [threadId] in group [groupId]. Each message is stored locally at once and uploaded by
 * the message worker (MessageCreateUC), so the chat opened right after shows it as pending.
 */
open class BaseShareInGroupViewModel : ViewModel() {

    protected val messageCreateUC = MessageCreateUC()

    protected val disposables = CompositeDisposable()

    /** Every image of [result], each with its own caption and "original" flag. */
    open fun uploadImages(threadId: String, groupId: String, result: ImagePickResult?) {
        val builder = MessageCreateUC.Request.Builder(groupId, threadId)
        val requests = result?.imageUploadSpecs.orEmpty().map { spec ->
            builder.image(spec.uri.toString(), spec.caption.orEmpty(), spec.isOriginal)
        }
        send(requests)
    }

    /** One image, sent without caption and scaled as usual. */
    open fun uploadImage(threadId: String, groupId: String, uri: Uri) {
        send(listOf(MessageCreateUC.Request.Builder(groupId, threadId).image(uri.toString(), "", false)))
    }

    /** One video; its file is uploaded before the message is synced. */
    open fun uploadVideo(threadId: String, groupId: String, uri: Uri) {
        send(listOf(MessageCreateUC.Request.Json(videoRequest(groupId, threadId, uri).toString())))
    }

    /** A text message, with previews of the links it holds. */
    open fun uploadText(threadId: String, groupId: String, text: String) {
        send(listOf(MessageCreateUC.Request.Builder(groupId, threadId).text(text).enableUrlPreview()))
    }

    private fun send(requests: List<MessageCreateUC.Request>) {
        if (requests.isEmpty()) return
        disposables.add(
            messageCreateUC.execute(requests)
                .subscribeOn(Schedulers.io())
                .subscribe({}, ErrorConsumer())
        )
    }

    /** The same JSON MessageCreateUC.Request builds for its file types, with type "video". */
    private fun videoRequest(groupId: String, threadId: String, uri: Uri): JSONObject {
        val now = RxSocketTimer.serverAdjustedCurrentTime()
        return JSONObject()
            .put("_id", ObjectId().toString())
            .put("gid", groupId)
            .put("tid", threadId)
            .put("uid", EkoSharedPreferencesSingleWrapper.myUserId())
            .put("type", MessageType.VIDEO.apiKey)
            .put("data", uri.toString())
            .put("created", now)
            .put("lastActivity", now)
            .put("meta", JSONObject().put("filename", uri.lastPathSegment))
    }

    override fun onCleared() {
        disposables.clear()
        super.onCleared()
    }
}
