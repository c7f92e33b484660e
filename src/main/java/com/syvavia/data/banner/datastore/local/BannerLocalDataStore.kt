package com.syvavia.data.banner.datastore.local

import com.syvavia.presentation.chatlist.renderer.banner.ChatListBannerData
import io.reactivex.Completable
import io.reactivex.Flowable
import org.json.JSONObject

/**
 * The chat list banners in the local store.
 */
interface BannerLocalDataStore {

    fun save(json: JSONObject): Completable

    fun getAll(): Flowable<List<ChatListBannerData>>
}
