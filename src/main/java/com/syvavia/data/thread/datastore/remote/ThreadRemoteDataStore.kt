/*
 * Declares the thread calls of the app server, which answer with raw JSON or a
 * SharingInThreadResult.
 */
package com.syvavia.data.thread.datastore.remote

import com.syvavia.data.UniqueRemoteDataStore
import com.syvavia.Models.SharingInThreadResult
import io.reactivex.Completable
import io.reactivex.Flowable
import io.reactivex.Single
import org.json.JSONArray
import org.json.JSONObject

/**
 * Thread calls of the app server.
 */
interface ThreadRemoteDataStore : UniqueRemoteDataStore {

    /**
     * Returns a Flowable rather than a Single, and sends imagePreviewLength with the thread id.
     */
    fun getById(threadId: String, imagePreviewLength: Int): Flowable<JSONObject>

    fun deleteDiscoverThread(threadId: String): Single<JSONObject>

    /**
     * Has the same parameters and JSONArray result as SyncDiscoverThreadsLegacyUC.execute:
     * queryParams select the threads and optionParams give the page.
     */
    fun syncDiscoverThreads(queryParams: Map<String, String>, optionParams: Map<String,Any>): Single<JSONArray>

    fun getThreadsForSharingIn(groupId: String, page: Int, limit: Int): Single<SharingInThreadResult>

    fun markRead(threadId: String, messageId: String): Completable
}
