/*
 * Queries forms of a given type over RxEkoStream with paging options. It saves the returned array
 * through FormV2.saveJsonArrayDataResultToFormDBv2 and emits that call's result.
 */
package com.syvavia.form.usecase

import android.text.TextUtils
import com.syvavia.Models.FormV2
import com.syvavia.Stream.RxEkoStream
import com.syvavia.Stream.requests.FormRequestAction
import com.syvavia.common.usecase.BaseLegacyUC
import io.reactivex.Single
import io.reactivex.schedulers.Schedulers
import org.json.JSONArray

object FormQueryHomePageLegacyUC : BaseLegacyUC {
    fun execute(filter: String, skip: Int, limit: Int, type: String): Single<JSONArray> {
        val option = getOptions(filter, skip, limit)
        return RxEkoStream.send(FormRequestAction.QUERY, type, option)
            .subscribeOn(Schedulers.io())
            .map { FormV2.saveJsonArrayDataResultToFormDBv2(it.result1.get() as JSONArray) }
    }

    fun getOptions(filter: String, skip: Int, limit: Int): Map<String, Any?> {
        if (!TextUtils.isEmpty(filter)) {
            return mapOf(
                "filter" to filter,
                "skip" to skip,
                "limit" to limit
            )
        }
        // An empty filter leaves out the filter key and falls back to the getOptions overload that
        // takes only skip and limit.
        return getOptions(skip, limit)
    }
}
