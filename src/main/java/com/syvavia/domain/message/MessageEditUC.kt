/*
 * Edits a message by building a JSON edit request and running it as a one-time WorkManager job,
 * waiting on the result through the inherited polling helper. `Request` is itself a `JSONObject`.
 * `Builder` picks the text or discover variant, `urls` can add link entries to its `meta` object,
 * and `execute` passes the whole object to the worker as one string.
 */
package com.syvavia.domain.message

import androidx.work.Data
import androidx.work.OneTimeWorkRequest

import com.syvavia.Models.ObjectId
import com.syvavia.Models.ThreadAttachmentDB
import com.syvavia.domain.message.worker.MessageEditRxWorker
import com.syvavia.network.s.RxSocketTimer
import com.google.common.collect.FluentIterable
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken

import io.reactivex.Completable

import java.lang.reflect.Type

import org.json.JSONArray
import org.json.JSONObject

class MessageEditUC : MessageSendingUC() {

    /**
     * The request is turned into a string at this point, so changes made to the `Request` after
     * `execute` runs never reach the worker.
     */
    fun execute(request: Request): Completable {
        val data = Data.Builder()
                .putString("message_request_key", request.toString())
                .build()
        // From here `request` is the work request; it shadows the parameter.
        val request = OneTimeWorkRequest.Builder(MessageEditRxWorker::class.java)
                .setInputData(data)
                .build()
        return requestToCompletable(request)
    }

    sealed class Request : JSONObject {

        /**
         * Sets the message id, its new content, a server-adjusted activity time and an empty
         * `meta` object, which `urls` writes into.
         */
        private constructor(mid: String, data: String) {
            put("_id", mid)
            put("data", data)
            put("lastActivity", RxSocketTimer.serverAdjustedCurrentTime())
            put("meta", JSONObject())
        }

        /**
         * Parses existing JSON as given; `urls` on such a request throws `JSONException` if the
         * JSON has no `meta` object.
         */
        private constructor(json: String) : super(json)

        /**
         * Replaces `meta.urls` with one entry per URL, each with `showPreview` true. For example,
         * two URLs give two entries. Returns the same object so calls can be chained.
         */
        fun urls(urls: List<String>): Request {
            getJSONObject("meta").put("urls", JSONArray(FluentIterable.from(urls)
                    .transform { URL ->
                        JSONObject().apply {
                            put("url", URL)
                            put("showPreview", true)
                        }
                    }.toList()))
            return this
        }

        private class Text(mid: String, data: String) : Request(mid, data)

        private class Discover(mid: String, data: String) : Request(mid, data)


        class Json(json: String) : Request(json)

        class Builder(val mid: String) {

            fun text(data: String): Request {
                return Text(mid, data)
            }


            /**
             * Attachments without an id get a new `ObjectId` on the caller's own objects. The list
             * is then serialized with Gson using the list type token and stored under
             * `attachments`.
             */
            fun discover(data: String, attachments: List<ThreadAttachmentDB>): Request {
                val discover = Discover(mid, data)
                attachments.forEach { attachmentDB ->
                    if (attachmentDB._id.isNullOrEmpty()) {
                        attachmentDB._id = ObjectId().toString()
                    }
                }
                val type: Type = object : TypeToken<List<ThreadAttachmentDB>>() {}.type
                discover.put("attachments", JSONArray(Gson().toJson(attachments, type)))
                return discover
            }
        }
    }

}
