/*
 * Stores the chat-list banner from JSON in Realm and streams the stored banners back as detached
 * copies. save writes inside a transaction, while getAll opens its own Realm and closes it when
 * the stream ends.
 */
package com.syvavia.data.banner.datastore.local

import com.syvavia.App.RealmLogger
import com.syvavia.presentation.chatlist.renderer.banner.ChatListBannerData
import com.syvavia.util.realm.EkoRealmTransaction
import io.reactivex.Completable
import io.reactivex.Flowable
import org.json.JSONObject

class BannerLocalDataStoreImpl : BannerLocalDataStore {
    override fun save(json: JSONObject): Completable {
        return EkoRealmTransaction.executeAsCompletable {
            // The banner is always stored under the same fixed id
            json.put("_id", "banner")
            // Because the id is fixed, each save updates the same object instead of adding a new
            // one.
            it.createOrUpdateObjectFromJson(ChatListBannerData::class.java, json)
        }
    }

    override fun getAll(): Flowable<List<ChatListBannerData>> {
        val realm = RealmLogger.getInstance()
        return realm.where(ChatListBannerData::class.java).findAllAsync()
            .asFlowable()
            .map {
                // Copies are detached from Realm, so they stay readable after doFinally closes the
                // instance.
                return@map realm.copyFromRealm(it)
            }
            .doFinally { realm.close() }
    }
}
