/*
 * Requests a message translation over RxEkoStream, passing the payload and the device locale's
 * language code. It then maps the JSON result into a MessageTranslation and subscribes on the IO
 * scheduler.
 */
package com.syvavia.data.message.domain

import com.syvavia.Stream.RxEkoStream
import com.syvavia.Stream.requests.MessageRequestAction
import com.syvavia.common.usecase.BaseLegacyUC
import com.syvavia.thread_.model.MessageTranslation
import com.google.gson.Gson
import io.reactivex.Single
import io.reactivex.schedulers.Schedulers
import org.json.JSONObject
import java.util.Locale

object GetMessageTranslationLegacyUC : BaseLegacyUC {
    fun execute(data: String): Single<MessageTranslation> =
        RxEkoStream.send(
            MessageRequestAction.TRANSLATE,
            data,
            Locale.getDefault().language
        )
            .mapResults<JSONObject>()
            .map(::toMessageTranslation)
            .subscribeOn(Schedulers.io())

    /**
     * Serializes the JSONObject back to text so Gson can parse it into the model.
     */
    private fun toMessageTranslation(it: JSONObject): MessageTranslation {
        return Gson().fromJson(it.toString(), MessageTranslation::class.java)
    }
}
