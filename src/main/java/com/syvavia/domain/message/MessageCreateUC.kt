package com.syvavia.domain.message

import android.net.Uri
import android.util.Patterns
import androidx.work.Data
import androidx.work.OneTimeWorkRequest
import com.syvavia.Models.MessageType
import com.syvavia.Models.ObjectId
import com.syvavia.Models.ReplyTo
import com.syvavia.data.preferences.EkoSharedPreferencesSingleWrapper
import com.syvavia.domain.message.worker.MessageCreateRxWorker
import com.syvavia.network.s.RxSocketTimer
import com.syvavia.thread_.view.Mention
import com.google.gson.Gson
import io.reactivex.Completable
import org.json.JSONArray
import org.json.JSONObject

/**
 * Sends new chat messages: each request is stored locally at once (so the chat shows it), then a
 * worker uploads its file, if any, and syncs it with the app server.
 */
class MessageCreateUC : MessageSendingUC() {

    fun execute(request: Request): Completable = execute(listOf(request))

    /**
     * The requests travel to the worker as JSON texts under "message_request_array_key".
     */
    fun execute(requests: List<Request>): Completable {
        val data = Data.Builder()
            .putStringArray("message_request_array_key", requests.map { it.toString() }.toTypedArray())
            .build()
        val request = OneTimeWorkRequest.Builder(MessageCreateRxWorker::class.java)
            .setInputData(data)
            .build()
        return requestToCompletable(request)
    }

    /**
     * A new message as the local store and the app server read it: {_id, gid, tid, uid, type,
     * data, created, lastActivity, meta}. data is the text, the sticker path, the recognition id,
     * or the uri of the file to upload.
     */
    sealed class Request : JSONObject {

        private constructor(gid: String, tid: String, type: MessageType, data: String) {
            val now = RxSocketTimer.serverAdjustedCurrentTime()
            put("_id", ObjectId().toString())
            put("gid", gid)
            put("tid", tid)
            put("uid", EkoSharedPreferencesSingleWrapper.myUserId())
            put("type", type.apiKey)
            put("data", data)
            put("created", now)
            put("lastActivity", now)
            put("meta", JSONObject())
        }

        /**
         * Keeps the given JSON as is; throws JSONException if it cannot be parsed.
         */
        private constructor(json: String) : super(json)

        internal fun meta(): JSONObject = optJSONObject("meta") ?: JSONObject().also { put("meta", it) }

        /**
         * Marks the links of the text for a preview: meta.urls gets one {url, showPreview: true}
         * per link found in data.
         */
        fun enableUrlPreview(): Request {
            val matcher = Patterns.WEB_URL.matcher(optString("data"))
            val urls = JSONArray()
            while (matcher.find()) {
                urls.put(JSONObject().put("url", matcher.group()).put("showPreview", true))
            }
            meta().put("urls", urls)
            return this
        }

        /**
         * Makes the message a reply to another one (meta.reply: {mid, data, user}).
         */
        fun reply(replyTo: ReplyTo): Request {
            meta().put("reply", JSONObject(Gson().toJson(mapOf(
                "mid" to replyTo.mid,
                "data" to replyTo.data,
                "user" to replyTo.user
            ))))
            return this
        }

        /**
         * The users (or the whole chat) the text mentions, with their places in it.
         */
        fun userMentions(mentions: List<Mention>): Request {
            val list = JSONArray()
            mentions.forEach { mention ->
                list.put(JSONObject(Gson().toJson(mapOf(
                    "uid" to mention.uid,
                    "gid" to mention.gid,
                    "firstname" to mention.firstname,
                    "lastname" to mention.lastname,
                    "indices" to mention.indices
                ))))
            }
            meta().put("userMentions", list)
            return this
        }

        private class Text(gid: String, tid: String, data: String) : Request(gid, tid, MessageType.TEXT, data)

        private class Sticker(gid: String, tid: String, path: String) : Request(gid, tid, MessageType.STICKER, path)

        private class Recognition(gid: String, tid: String, id: String) : Request(gid, tid, MessageType.RECOGNITION, id)

        private class Audio(gid: String, tid: String, path: String) : Request(gid, tid, MessageType.AUDIO, path)

        private class Image(gid: String, tid: String, path: String) : Request(gid, tid, MessageType.IMAGE, path)

        class Json(json: String) : Request(json)

        class Builder(val gid: String, val tid: String) {

            fun text(data: String): Request = Text(gid, tid, data)

            fun sticker(path: String): Request = Sticker(gid, tid, path)

            fun recognition(recognitionId: String): Request = Recognition(gid, tid, recognitionId)

            /**
             * path is the recorded file; it is uploaded before the message is synced.
             */
            fun audio(path: String): Request = Audio(gid, tid, fileUri(path)).also { request ->
                request.meta().put("filename", Uri.parse(fileUri(path)).lastPathSegment)
            }

            /**
             * path is the image file; caption goes with it, original keeps it unscaled.
             */
            fun image(path: String, caption: String, original: Boolean): Request =
                Image(gid, tid, fileUri(path)).also { request ->
                    request.meta()
                        .put("caption", caption)
                        .put("isOriginal", original)
                        .put("filename", Uri.parse(fileUri(path)).lastPathSegment)
                }

            private fun fileUri(path: String): String =
                if (path.contains("://")) path else Uri.fromFile(java.io.File(path)).toString()
        }
    }

    /**
     * The message the app server answered with, as JSON text.
     */
    class Response(json: String) : JSONObject(json)
}
