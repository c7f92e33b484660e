/*
 * Finds users to suggest as mentions on a card. The card overload serializes cardId and limit into
 * a JSON options string, and the string overload sends it with the keywords as a GET_USERS_MENTION
 * request on the io scheduler, then parses the response's data array into UserDB objects.
 */
package com.syvavia.data.user

import com.syvavia.Models.UserDB
import com.syvavia.Stream.RxEkoStream
import com.syvavia.Stream.requests.CardRequestAction
import com.syvavia.common.json.EkoGsonProvider
import com.syvavia.common.usecase.BaseLegacyUC
import com.google.gson.Gson
import io.reactivex.Single
import io.reactivex.schedulers.Schedulers
import org.json.JSONObject

object GetCardUserMentionsLegacyUC : BaseLegacyUC {

    fun execute(keywords: String, cardId: String, limit: Int): Single<Array<UserDB>> {
        val options = getOptions(cardId, limit)
        val optionsString = EkoGsonProvider.get().toJson(options)
        return GetCardUserMentionsLegacyUC.execute(keywords, optionsString)
    }

    fun execute(keywords: String, optionsString: String): Single<Array<UserDB>> {
        return RxEkoStream.send(CardRequestAction.GET_USERS_MENTION, keywords, optionsString)
                .subscribeOn(Schedulers.io())
                .mapResults<JSONObject>()
                .map {
                    // If there is no data array, an empty string is parsed instead. Gson returns
                    // null for empty input, so the result falls back to an empty array rather than
                    // failing.
                    val data: Any = it.optJSONArray("data") ?: ""
                    Gson().fromJson(data.toString(), Array<UserDB>::class.java) ?: emptyArray()
                }
    }

    fun getOptions(cardId: String, limit: Int): Map<String, Any> =
            mapOf("cardId" to cardId, "limit" to limit)

}
