/*
 * Requests a lock on a card and records locally who holds the lock and until when. On success, the
 * current user and device are written as editor, with times taken from the reply's expiresIn. If
 * the server answers with a CARD_IS_LOCKED error, the error's refData is parsed, so the local card
 * shows the user and device that already hold the lock. Both paths compute the lock times the same
 * way, and doOnError still passes the error on to the subscriber after recording it.
 */
package com.syvavia.card.domain.legacy

import com.syvavia.Stream.RxEkoStream
import com.syvavia.Stream.requests.CardRequestAction
import com.syvavia.api.EkoClientProperties
import com.syvavia.card.model.CardError
import com.syvavia.card.util.JsonValidator
import com.syvavia.common.json.EkoGsonProvider
import com.syvavia.common.model.EkoErrorType
import com.syvavia.common.usecase.BaseLegacyUC
import com.syvavia.data.preferences.EkoSharedPreferencesSingleWrapper
import com.syvavia.realm.CardDBGetter
import com.google.gson.JsonObject
import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import org.json.JSONObject
import java.time.Duration

object LockCardLegacyUC : BaseLegacyUC {
    fun execute(cardId: String): Single<Boolean> {
        return RxEkoStream.send(CardRequestAction.LOCK_CARD, cardId)
            .subscribeOn(Schedulers.io())
            .mapResults<JSONObject>()
            .observeOn(AndroidSchedulers.mainThread())
            .map { result: JSONObject ->
                val ms: Long = result.optInt("expiresIn") * Duration.ofSeconds(1).toMillis()
                // lockUntil is set 70% of the lock period ahead. For example, expiresIn 60 gives
                // ms 60000 and lockUntil of now plus 42000.
                val expiredIn = (System.currentTimeMillis() + ms * 0.7).toLong()
                CardDBGetter.with()
                    ._idEqualTo(cardId)
                    .edit()
                    .setCurrentEditorUserId(EkoSharedPreferencesSingleWrapper.myUserId())
                    .setCurrentEditorDeviceId(EkoClientProperties().deviceId())
                    .setLockExpiresIn(ms)
                    .setLockUntil(expiredIn)
                    .execute()
                true
            }
            .doOnError { throwable: Throwable ->
                val cause = throwable.cause
                // Only a cause whose message parses as CardError JSON is inspected. Any other
                // error passes through without touching the database.
                if (cause != null
                    && cause.localizedMessage != null
                    && JsonValidator.isJSONValid(
                        cause.localizedMessage,
                        CardError::class.java
                    )
                ) {
                    val error = EkoGsonProvider.get().fromJson(
                        cause.localizedMessage,
                        CardError::class.java
                    )
                    if (EkoErrorType.fromKeyString(error.ekoCode.toString())
                        === EkoErrorType.CARD_IS_LOCKED
                    ) {
                        val result: JsonObject = error.refData
                        updateCard(cardId, result)
                    }
                }
            }
    }

    /**
     * Applies the same 70% rule as execute, but the editor user and device come from refData's
     * user._id and device.deviceId.
     */
    private fun updateCard(cardId: String, result: JsonObject) {
        val editedBy = result.getAsJsonObject("user")["_id"].asString
        val deviceId = result.getAsJsonObject("device")["deviceId"].asString
        val ms = result["expiresIn"].asInt * Duration.ofSeconds(1).toMillis()
        val expiredIn = (System.currentTimeMillis() + ms * 0.7).toLong()
        CardDBGetter.with()
            ._idEqualTo(cardId)
            .edit()
            .setCurrentEditorUserId(editedBy)
            .setCurrentEditorDeviceId(deviceId)
            .setLockExpiresIn(ms)
            .setLockUntil(expiredIn)
            .execute()
    }
}
