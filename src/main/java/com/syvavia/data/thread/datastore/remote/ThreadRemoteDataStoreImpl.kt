package com.syvavia.data.thread.datastore.remote

import com.syvavia.Models.SharingInThreadResult
import com.syvavia.Models.ThreadDB
import com.syvavia.Stream.RxEkoStream
import com.syvavia.Stream.requests.ThreadRequestAction
import com.syvavia.common.model.ModelFilters
import com.syvavia.data.thread.domain.DeleteDiscoverThreadLegacyUC
import com.syvavia.data.thread.domain.SyncDiscoverThreadsLegacyUC
import com.syvavia.thread_.request.GetNetworkDataLegacyUC
import com.syvavia.thread_.request.GetThreadsForSharingInRequest
import io.reactivex.Completable
import io.reactivex.Flowable
import io.reactivex.Single
import org.json.JSONArray
import org.json.JSONObject

class ThreadRemoteDataStoreImpl : ThreadRemoteDataStore {
    /**
     * This fetches through the generic legacy network call keyed by the ThreadDB class, and the
     * first result is turned into a JSONObject.
     */
    override fun getById(threadId: String): Single<JSONObject> {
        return GetNetworkDataLegacyUC()
            .execute(ThreadDB::class.java, threadId)
            .map(ModelFilters.RX2_RESULT_1_TO_JSONOBJECT)
    }

    /**
     * The preview length is sent as the imageLength option. result1 is cast to JSONObject, so any
     * other type fails the stream. The stream emits at most one item.
     */
    override fun getById(threadId: String, imagePreviewLength: Int): Flowable<JSONObject> {
        return RxEkoStream.send(
            ThreadRequestAction.GET_BY_ID,
            threadId,
            hashMapOf("imageLength" to imagePreviewLength)
        ).map { it.result1.get() as JSONObject }.toFlowable()
    }

    override fun deleteDiscoverThread(threadId: String): Single<JSONObject> {
        return DeleteDiscoverThreadLegacyUC.execute(threadId)
    }

    override fun syncDiscoverThreads(queryParams: Map<String, String>,
                                     optionParams: Map<String,Any>)
            : Single<JSONArray> {
        return SyncDiscoverThreadsLegacyUC.execute(queryParams, optionParams)
    }

    /**
     * page and limit go to the request unchanged, with no range check here.
     */
    override fun getThreadsForSharingIn(groupId: String, page: Int, limit: Int): Single<SharingInThreadResult> {
        return GetThreadsForSharingInRequest.create(groupId, page, limit).response()
    }

    /**
     * Only completion is reported, and the server reply is dropped.
     */
    override fun markRead(threadId: String, messageId: String): Completable {
        return RxEkoStream.send(ThreadRequestAction.MARK_READ, threadId, messageId)
            .ignoreElement()
    }
}
