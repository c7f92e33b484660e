/*
 * Generic base for search use cases: a subclass supplies the action, the page size and the Gson
 * target class. execute sends the query with options built by the private getOptions and maps the
 * JSON reply to T on the io scheduler.
 */
package com.syvavia.search.domain

import com.syvavia.Stream.RxEkoStream
import com.syvavia.Stream.requests.RPCAction
import com.syvavia.common.usecase.BaseLegacyUC
import com.google.gson.Gson

import io.reactivex.Single
import io.reactivex.schedulers.Schedulers

import org.json.JSONObject

abstract class SearchLegacyUC<T> : BaseLegacyUC {

    /**
     * A null value leaves groupTypes out of the request.
     */
    protected open val groupType: Array<String>? = null

    @JvmOverloads
    fun execute(query: String, skip: Int, groupId : String? = null): Single<T> {
        return mapResults<JSONObject>(RxEkoStream.send(action, query, getOptions(skip, groupId)))
            .map { responseJson -> Gson().fromJson(responseJson.toString(), resultType) }
            .subscribeOn(Schedulers.io())
    }

    override fun getOptions(skip: Int, limit: Int): Map<String, Any> {
        return super.getOptions(skip, limit)
    }

    /**
     * Builds the options from scratch rather than from the base class. For example, skip 0 with a
     * null groupId and a null groupType gives {skip=0, limit=pageSize, includeArchiveStatus=true}.
     */
    private fun getOptions(skip: Int, groupId: String?): Map<String, Any> {
        val options = mutableMapOf<String, Any>()
        options["skip"] = skip
        options["limit"] = pageSize
        val groupTypes = groupType
        if (groupTypes != null) {
            options["groupTypes"] = groupTypes
        }
        if (null != groupId) {
            options["groupId"] = groupId
        }
        options["includeArchiveStatus"] = true
        return options
    }

    protected abstract val action: RPCAction
    protected abstract val pageSize: Int
    protected abstract val resultType: Class<T>
}
